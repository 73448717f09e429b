/*
 * Immutable pair of a label and one of four display states, used as the entries of the HUD status
 * lists. The static factories are shorthands for the common cases.
 */
package com.torvavio.interfaces;

// ============================================================
// HudStatus — um status exibido no HUD
// ============================================================
// Para mostrar um status novo: 1 linha na lista do item.
//   ex: new HudStatus("FLY", State.ON)
// ============================================================

public final class HudStatus {

    public enum State { ON, OFF, WARN, INFO }

    public final String label;
    public final State  state;

    public HudStatus(String label, State state) {
        this.label = label;
        this.state = state;
    }

    // Atalho: baseado em boolean
    public static HudStatus of(String label, boolean on) {
        // true maps to ON and false to OFF; WARN and INFO come only from their own factories or
        // from the constructor.
        return new HudStatus(label, on ? State.ON : State.OFF);
    }

    // Atalho: aviso (ex: pouca energia, overheat)
    public static HudStatus warn(String label) {
        return new HudStatus(label, State.WARN);
    }

    // Atalho: informação neutra (ex: modo atual)
    public static HudStatus info(String label) {
        return new HudStatus(label, State.INFO);
    }
}
