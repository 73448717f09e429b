// Stand-in for IC2's TeBlockFinalCallEvent: the last moment to register tile-entity block types
// (TeBlockRegistry.addAll); the host's loader posts it during block registration.
package ic2.api.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class TeBlockFinalCallEvent extends Event {
}
