// Stand-in for IC2's Keyboard: which IC2 keys a player holds; the host sets them.
package ic2.core.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;

public class Keyboard {
    private final Set<EntityPlayer> boosting = Collections.newSetFromMap(new IdentityHashMap<>());

    public boolean isBoostKeyDown(EntityPlayer player) {
        return boosting.contains(player);
    }

    /** Host hook: presses or releases the boost key for a player. */
    public void setBoostKeyDown(EntityPlayer player, boolean down) {
        if (down) boosting.add(player);
        else boosting.remove(player);
    }
}
