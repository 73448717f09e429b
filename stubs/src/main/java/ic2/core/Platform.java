// Stand-in for IC2's Platform: the side checks and GUI launching. The stand-in host simulates the
// world (server logic runs); it renders only if the host says so. launchGui builds the container
// and the screen and records both, on the player and here, for the host or a test to read.
package ic2.core;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;

public class Platform {
    private boolean rendering;

    /** The container and screen of the last launchGui, and the player who opened them. */
    public ContainerBase<?> lastContainer;
    public GuiScreen lastGui;
    public EntityPlayer lastGuiPlayer;

    public boolean isSimulating() {
        return true;
    }

    public boolean isRendering() {
        return rendering;
    }

    /** Host hook: whether client-only code (sounds, screens) runs. */
    public void setRendering(boolean rendering) {
        this.rendering = rendering;
    }

    /**
     * Opens the GUI of {@code inventory} for {@code player}: the open container is closed first,
     * the server container becomes the player's open container, and the client screen is built
     * over it.
     */
    public boolean launchGui(EntityPlayer player, IHasGui inventory) {
        player.func_71053_j();
        ContainerBase<?> container = inventory.getGuiContainer(player);
        if (container == null) return false;
        player.field_71070_bA = container;
        lastContainer = container;
        lastGuiPlayer = player;
        lastGui = inventory.getGui(player, false);
        return true;
    }

    /** Closes the last launched GUI: tells its owner, and gives the player back his own container. */
    public void closeGui(EntityPlayer player, IHasGui inventory) {
        inventory.onGuiClosed(player);
        player.field_71070_bA = player.field_71069_bz;
        lastContainer = null;
        lastGui = null;
        lastGuiPlayer = null;
    }
}
