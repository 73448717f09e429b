/*
 * Fluid block that looks up its own still and flowing textures from a base texture name and hands
 * both to the fluid it was built for. The constructor passes the name and the mod's creative tab
 * to the block. Icon registration must run before any face icon is requested, since both icon
 * fields stay null until it does.
 */
package com.torvavio.objects.fluids;

import com.torvavio.init.TorvaVioCreativeTabs;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;
import net.minecraftforge.fluids.BlockFluidClassic;
import net.minecraftforge.fluids.Fluid;

public class BlockFluidGeneric extends BlockFluidClassic {

	private final String textureName;
	private IIcon stillIcon;
	private IIcon flowIcon;

	public BlockFluidGeneric(final String name, final String textureName, final Fluid fluid, final Material material) {
		super(fluid, material);
		this.textureName = textureName;
		func_149663_c(name);
		func_149647_a(TorvaVioCreativeTabs.tab);
	}

	@Override
	public void func_149651_a(final IIconRegister iconRegister) {
		// The base name picks the pair of textures: for example, "oxygen" gives
		// "torvavio:fluids/oxygen_still" and "torvavio:fluids/oxygen_flow".
		stillIcon = iconRegister.func_94245_a("torvavio:fluids/" + textureName + "_still");
		flowIcon = iconRegister.func_94245_a("torvavio:fluids/" + textureName + "_flow");
		definedFluid.setIcons(stillIcon, flowIcon);
	}

	@Override
	public IIcon func_149691_a(final int side, final int meta) {
		// Sides 0 and 1 (bottom and top) show the still texture, and the four side faces show the
		// flowing one; meta plays no part.
		return side <= 1 ? stillIcon : flowIcon;
	}

}
