/*
 * Tells the client model loader which model to use for six fluid blocks from BlockInit: tritium,
 * deuterium, plasma, hydrogen peroxide, sulfuric acid and composite slurry. Each block gets one
 * mapping for its item form and one for the placed block. Both return the same model location: the
 * block's name under the torvavio domain, with the variant "fluid". The method reads the BlockInit
 * block fields, so those must be set before it is called.
 */
package com.torvavio.util;

import com.torvavio.init.BlockInit;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMapperBase;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Present only on the client side, because the model classes it uses exist only there.
 */
@SideOnly(Side.CLIENT)
public class RenderHandler {
    /**
     * Each block follows the same two-step pattern. A new fluid needs both steps with the same
     * location, or only one of its two forms will use the shared model.
     */
    public static void registerCustomMeshesAndStates() {
        // The mesh definition ignores the stack, so every stack of this item renders with one
        // model, whatever its metadata or data.
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.TRITIUM_FLUID),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public net.minecraft.client.renderer.block.model.ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        // This is the "fluid" variant of the "torvavio:tritium_fluid" blockstate,
                        // and the state mapper below returns the same pair.
                        return new net.minecraft.client.renderer.block.model.ModelResourceLocation("torvavio:tritium_fluid", "fluid");
                    }
                }
        );
        // The state mapper ignores the block state, so every state of the placed block maps to one
        // variant. Without it, each combination of property values would get its own variant.
        ModelLoader.setCustomStateMapper(BlockInit.TRITIUM_FLUID, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:tritium_fluid", "fluid");
            }
        });

        // Deuterium Fluid
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.DEUTERIUM_FLUID),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        return new ModelResourceLocation("torvavio:deuterium_fluid", "fluid");
                    }
                }
        );
        ModelLoader.setCustomStateMapper(BlockInit.DEUTERIUM_FLUID, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:deuterium_fluid", "fluid");
            }
        });

        // Plasma Fluid
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.PLASMA_FLUID),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        return new ModelResourceLocation("torvavio:plasma_fluid", "fluid");
                    }
                }
        );
        ModelLoader.setCustomStateMapper(BlockInit.PLASMA_FLUID, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:plasma_fluid", "fluid");
            }
        });

        // Hydrogen peroxide uses the same two mappings as the fluids above, with its own name as
        // the location.
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.HYDROGEN_PEROXIDE),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        return new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid");
                    }
                }
        );
        ModelLoader.setCustomStateMapper(BlockInit.HYDROGEN_PEROXIDE, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:hydrogen_peroxide", "fluid");
            }
        });
        // Sulfuric acid follows the same pattern.
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.SULFURIC_ACID),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        return new ModelResourceLocation("torvavio:sulfuric_acid", "fluid");
                    }
                }
        );
        ModelLoader.setCustomStateMapper(BlockInit.SULFURIC_ACID, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:sulfuric_acid", "fluid");
            }
        });
        // Composite slurry is the last of the six. Each mapping spells its model name out in full,
        // so every item and block pair has to be kept matching by hand.
        ModelLoader.setCustomMeshDefinition(Item.func_150898_a(BlockInit.COMPOSITE_SLURRY),
                new net.minecraft.client.renderer.ItemMeshDefinition() {
                    public ModelResourceLocation func_178113_a(net.minecraft.item.ItemStack stack) {
                        return new ModelResourceLocation("torvavio:composite_slurry", "fluid");
                    }
                }
        );
        ModelLoader.setCustomStateMapper(BlockInit.COMPOSITE_SLURRY, new StateMapperBase() {
            protected ModelResourceLocation func_178132_a(IBlockState state) {
                return new ModelResourceLocation("torvavio:composite_slurry", "fluid");
            }
        });
    }
}
