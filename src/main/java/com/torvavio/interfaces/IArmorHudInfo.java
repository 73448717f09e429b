/*
 * Optional hooks an armor item implements to feed the HUD: a list of HudStatus entries and an
 * optional mode name. Both methods have defaults, so an implementing item overrides only what it
 * shows; otherwise callers get an empty list and a null mode.
 */
package com.torvavio.interfaces;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

// ============================================================
// IToolHudInfo  — para tools genéricos (minerador, etc)
// IArmorHudInfo — para armaduras
// ============================================================
// Implementar no item:
//   implements IToolHudInfo
//   ou
//   implements IArmorHudInfo
// ============================================================
//
// TIPO      | usado quando...
// ON        | módulo/upgrade está ativo e ligado
// OFF       | módulo/upgrade está instalado mas desligado
// WARN      | condição crítica (energia baixa, overheat)
// INFO      | informação neutra (modo atual da armadura)
//
// Se não tiver o upgrade instalado, não adicione na lista.
// ============================================================

public interface IArmorHudInfo {

    // Status dos módulos/atributos da armadura.
    // Use HudStatus.info() para exibir o modo atual sem cor de ON/OFF.
    //   ex: HudStatus.info("MODE: FIRE RES")
    default List<HudStatus> getHudStatuses(
            ItemStack piece, EntityPlayer player) {
        // Returns the shared immutable empty list, so callers must not add to it.
        return Collections.emptyList();
    }

    // Nome do modo atual da armadura, ou null se não houver.
    //   ex: "JETPACK", "HOVER", "PARACHUTE"
    default String getSuitMode(ItemStack piece, EntityPlayer player) {
        // null means there is no mode to show, so callers have to check for it.
        return null;
    }
}
