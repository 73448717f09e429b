/*
 * Optional hooks a tool item implements to feed the HUD: status entries, the energy cost per use
 * and the label of its use counter. Every method has a default, so an item with nothing to show
 * needs no overrides.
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

public interface IToolHudInfo {

    // Status dos upgrades/módulos instalados.
    //   ex: HudStatus.info("SILK TOUCH")
    default List<HudStatus> getHudStatuses(
            ItemStack tool, EntityPlayer player) {
        // Immutable empty default; an override must return its own list to show entries.
        return Collections.emptyList();
    }

    // Energia gasta por uso; 0 por padrão.
    default double getEnergyPerUse(ItemStack tool, EntityPlayer player) {
        // 0 means no energy cost is reported for the tool.
        return 0;
    }

    // Nome do sistema de usos.
    // Padrão: "USES".
    //   ex: "EU", "CHARGES", "LEVEL"
    default String getUseLabel(ItemStack tool, EntityPlayer player) {
        // Label used when the item does not name its own counter.
        return "USES";
    }
}
