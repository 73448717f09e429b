// Stand-in for Forge 1.12.2's BlockFluidBase: a block that is the placed form of a fluid.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public abstract class BlockFluidBase extends Block {
    protected final Fluid definedFluid;

    /** The fluid gets this block as its placed form unless it already has one. */
    public BlockFluidBase(Fluid fluid, Material material) {
        super(material);
        this.definedFluid = fluid;
        if (fluid.getBlock() == null) {
            fluid.setBlock(this);
        }
    }

    public Fluid getFluid() {
        return definedFluid;
    }
}
