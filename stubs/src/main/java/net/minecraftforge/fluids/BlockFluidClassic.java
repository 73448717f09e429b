// Stand-in for Forge 1.12.2's BlockFluidClassic: the usual source-and-flow fluid block.
package net.minecraftforge.fluids;

import net.minecraft.block.material.Material;

public class BlockFluidClassic extends BlockFluidBase {

    public BlockFluidClassic(Fluid fluid, Material material) {
        super(fluid, material);
    }
}
