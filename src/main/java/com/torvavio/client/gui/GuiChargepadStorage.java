/*
 * Screen for IC2's chargepad block container. It shows a title chosen by tier, the stored energy
 * and capacity as text, a charge bar, and a 20x20 button that sends client tile entity event 0,
 * with the current redstone mode's name shown while the mouse is over it. The labels are localized
 * once in the constructor, so they reflect the language active when the screen was built.
 */
package com.torvavio.client.gui;

import ic2.core.IC2;
import ic2.core.block.wiring.ContainerChargepadBlock;
import ic2.core.block.wiring.TileEntityChargepadBlock;
import ic2.core.network.NetworkManager;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;

public class GuiChargepadStorage extends GuiContainer
{
  private static final ResourceLocation BACKGROUND = new ResourceLocation("ic2", "textures/gui/GUIChargepadBlock.png");
  private final ContainerChargepadBlock container;
  private final String level;
  private final String name;

  public GuiChargepadStorage(ContainerChargepadBlock container)
  {
    super(container);
    this.container = container;
    this.level = I18n.func_135052_a("ic2.EUStorage.gui.info.level");
    this.name = nameForTier(container.base.tier);
  }
  
  /**
   * Tiers 5 to 8 each map to one name key; any other tier gives an empty title with no lookup.
   */
  private static String nameForTier(int tier) {
    String key;
    switch (tier) {
    case 5: key = "tile.plasmatron_chargepad.name"; break;
    case 6: key = "tile.auraton_chargepad.name"; break;
    case 7: key = "tile.quantum_chargepad.name"; break;
    case 8: key = "tile.photon_chargepad.name"; break;
    default: return "";
    }
    return I18n.func_135052_a(key);
  }

  public void func_73866_w_()
  {
    super.func_73866_w_();

    // Positioned from the centred panel's corner, 152 right and 4 down, with no label text.
    field_146292_n.add(new GuiButton(
      0, (this.field_146294_l - this.field_146999_f) / 2 + 152, (this.field_146295_m - this.field_147000_g) / 2 + 4, 20, 20,
      ""));
  }

  protected void func_146979_b(int mouseX, int mouseY)
  {
    TileEntityChargepadBlock te = this.container.base;
    this.field_146289_q.func_78276_b(this.name, (this.field_146999_f - this.field_146289_q.func_78256_a(this.name)) / 2, 6, 4210752);
    this.field_146289_q.func_78276_b(this.level, 79, 25, 4210752);
    // Clamped to capacity so the number never exceeds the "/capacity" line below it; both values
    // are truncated to int.
    int stored = (int) Math.min(te.energy.getEnergy(), te.energy.getCapacity());
    this.field_146289_q.func_78276_b(stored + "", 110, 35, 4210752);
    this.field_146289_q.func_78276_b("/" + (int) te.energy.getCapacity(), 110, 45, 4210752);

    // The redstone mode's name shows while the mouse is over the button (153,3 to 172,22).
    int relX = mouseX - this.field_147003_i, relY = mouseY - this.field_147009_r;
    if (relX >= 153 && relX <= 172 && relY >= 3 && relY <= 22)
      this.field_146289_q.func_78276_b(I18n.func_135052_a("ic2.EUStorage.gui.mod.redstone" + te.redstoneMode), relX, relY - 10, 4210752);
  }

  protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
  {
    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    this.field_146297_k.func_110434_K().func_110577_a(BACKGROUND);
    int x = (this.field_146294_l - this.field_146999_f) / 2;
    int y = (this.field_146295_m - this.field_147000_g) / 2;
    func_73729_b(x, y, 0, 0, this.field_146999_f, this.field_147000_g);

    TileEntityChargepadBlock te = this.container.base;

    if (te.energy.getEnergy() > 0.0D)
    {
      // Truncates: a fill ratio of 0.5 gives 12.
      int barHeight = (int)(24.0F * te.energy.getFillRatio());
      // The value is drawn as the width, plus one, so any stored energy shows at least one column;
      // a ratio of 0.03 truncates to 0 and still draws 1.
      func_73729_b(x + 79, y + 34, 176, 14, barHeight + 1, 16);
    }
  }

  protected void func_146284_a(GuiButton button) throws IOException
  {
    super.func_146284_a(button);

    if (button.field_146127_k == 0)
    {
      NetworkManager network = IC2.network.get(false);
      // Sends event 0; the screen does not change te itself.
      network.initiateClientTileEntityEvent(this.container.base, 0);
    }
  }
}
