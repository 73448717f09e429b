// Stand-in for Minecraft 1.12.2's StateMapperBase: a state mapper that names one model per block state.
package net.minecraft.client.renderer.block.statemap;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public abstract class StateMapperBase implements IStateMapper {
    /** getModelResourceLocation */
    protected abstract ModelResourceLocation func_178132_a(IBlockState state);
}
