// Stand-in for Minecraft 1.12.2's Minecraft: the client singleton, obtainable headless; the host sets its player and world.
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.color.ItemColors;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player: the local player, null until the host sets one */
    public EntityPlayer field_71439_g;
    /** world: the client world, null until the host sets one */
    public World field_71441_e;
    /** fontRenderer */
    public FontRenderer field_71466_p = new FontRenderer();
    /** gameSettings */
    public GameSettings field_71474_y = new GameSettings();
    /** currentScreen */
    public GuiScreen field_71462_r;
    /** ingameGUI */
    public GuiIngame field_71456_v = new GuiIngame();
    /** displayWidth / displayHeight, in pixels */
    public int field_71443_c = 854;
    public int field_71440_d = 480;

    private final TextureManager textureManager = new TextureManager();
    private final TextureMap textureMap = new TextureMap();
    private final IResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final RenderItem renderItem = new RenderItem();
    private final ItemColors itemColors = new ItemColors();

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** getResourceManager */
    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    /** getTextureMapBlocks */
    public TextureMap func_147117_R() {
        return textureMap;
    }

    /** getRenderItem */
    public RenderItem func_175599_af() {
        return renderItem;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    /** displayGuiScreen: closes the open screen, then opens and lays out the new one (null closes). */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null && field_71462_r != screen) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution sr = new ScaledResolution(this);
            screen.func_146280_a(this, sr.func_78326_a(), sr.func_78328_b());
        }
    }
}
