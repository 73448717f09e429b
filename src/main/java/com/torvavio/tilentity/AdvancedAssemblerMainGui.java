/*
 * Client-side main screen of the advanced assembler. On top of the layout built from the GuiParser
 * node, it adds one 16x16 button at (93, 63). Pressing the button sends event 2 through
 * createEventSender. The button gets its icon from currentSelectRecipeIcon, which reads the tile's
 * selected recipe output and falls back to DEFAULT_ICON when that stack is flagged by
 * func_190926_b.
 */
package com.torvavio.tilentity;

import ic2.core.gui.VanillaButton;
import ic2.core.gui.dynamic.DynamicGui;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.init.Localization;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class AdvancedAssemblerMainGui extends DynamicGui<AdvancedAssemblerContainer> {
  private static final int SELECT_RECIPE_X = 93;
  private static final int SELECT_RECIPE_Y = 63;
  private static final int SELECT_RECIPE_WIDTH = 16;
  private static final int SELECT_RECIPE_HEIGHT = 16;
  /**
   * This id is carried by the button's event, and what it triggers is decided wherever these
   * events are handled.
   */
  private static final int EVENT_OPEN_RECIPE_PICKER = 2;

  private static final ItemStack DEFAULT_ICON = new ItemStack(Blocks.field_150462_ai);

  public AdvancedAssemblerMainGui(
      EntityPlayer player, AdvancedAssemblerContainer container, GuiParser.GuiNode node) {
    super(player, container, node);

    VanillaButton selectRecipeButton =
        new VanillaButton(
            this,
            SELECT_RECIPE_X,
            SELECT_RECIPE_Y,
            SELECT_RECIPE_WIDTH,
            SELECT_RECIPE_HEIGHT,
            createEventSender(EVENT_OPEN_RECIPE_PICKER));
    // The icon is given as a method reference rather than a fixed stack, so it is read from the
    // tile whenever the button asks for it.
    selectRecipeButton.withIcon(this::currentSelectRecipeIcon);
    selectRecipeButton.withTooltip(Localization.translate("gui.torvavio.select_recipe_button"));
    addElement(selectRecipeButton);
  }

  private ItemStack currentSelectRecipeIcon() {
    ItemStack selected = container.base.getSelectedRecipeOutputIcon();
    return selected.func_190926_b() ? DEFAULT_ICON : selected;
  }
}
