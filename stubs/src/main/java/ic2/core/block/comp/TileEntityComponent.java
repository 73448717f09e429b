// Stand-in for IC2's TileEntityComponent: a part (energy buffer, tanks, redstone) of a TileEntityBlock.
package ic2.core.block.comp;

import ic2.core.block.TileEntityBlock;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public abstract class TileEntityComponent {
    protected final TileEntityBlock parent;

    public TileEntityComponent(TileEntityBlock parent) {
        this.parent = parent;
    }

    public TileEntityBlock getParent() {
        return parent;
    }

    public void readFromNbt(NBTTagCompound nbt) {
    }

    /** The component's saved state, or null when it saves nothing. */
    public NBTTagCompound writeToNbt() {
        return null;
    }

    public void onLoaded() {
    }

    public void onUnloaded() {
    }

    public void onNeighborChange(Block srcBlock, BlockPos srcPos) {
    }

    /** Whether onWorldTick runs each server tick of the parent. */
    public boolean enableWorldTick() {
        return false;
    }

    public void onWorldTick() {
    }
}
