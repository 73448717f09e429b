// Stand-in for Minecraft 1.12.2's NBTBase: a tag with its type id (1 byte .. 11 int array) that can copy itself.
package net.minecraft.nbt;

public abstract class NBTBase {
    /** getId */
    public abstract byte func_74732_a();

    /** copy: a deep copy */
    public abstract NBTBase func_74737_b();

    /** hasNoTags */
    public boolean func_82582_d() {
        return false;
    }
}
