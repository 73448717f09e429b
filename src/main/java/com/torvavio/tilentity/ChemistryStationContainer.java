/*
 * Container for TileEntityChemistryStation, built from a parsed GUI node; getCallback exposes the
 * tile's onRecipeHologramClicked, bound to this container's tile instance, as a SlotHologramSlot
 * change callback.
 */
package com.torvavio.tilentity;

import ic2.core.gui.dynamic.DynamicContainer;
import ic2.core.gui.dynamic.GuiParser;
import ic2.core.slot.SlotHologramSlot;

import net.minecraft.entity.player.EntityPlayer;

public class ChemistryStationContainer
    extends DynamicContainer<TileEntityChemistryStation>
{

   public ChemistryStationContainer(
      TileEntityChemistryStation base, EntityPlayer player, GuiParser.GuiNode node
   )
   {
      super(base, player, node);
   }

   protected SlotHologramSlot.ChangeCallback getCallback()
   {
      return base::onRecipeHologramClicked;
   }

}
