// Stand-in for Minecraft 1.12.2's MaterialLiquid: a liquid, not solid, replaceable material.
package net.minecraft.block.material;

public class MaterialLiquid extends Material {
    public MaterialLiquid(MapColor color) {
        super(color);
        replaceable();
    }

    @Override
    public boolean func_76224_d() {
        return true;
    }

    @Override
    public boolean func_76220_a() {
        return false;
    }
}
