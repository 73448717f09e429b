// Stand-in for Minecraft 1.12.2's IAttribute: a named entity attribute with a default value.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    /** getName */
    String func_111108_a();

    /** getDefaultValue */
    double func_111110_b();
}
