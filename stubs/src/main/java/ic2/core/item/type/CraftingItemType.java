// Stand-in for IC2's CraftingItemType: the variants (metadata) of IC2's "crafting" item the mod names.
package ic2.core.item.type;

public enum CraftingItemType {
    circuit(1),
    advanced_circuit(2),
    alloy(3),
    iridium(4),
    coil(5),
    fuel_rod(6),
    carbon_plate(7),
    heat_conductor(8),
    industrial_diamond(9),
    scrap_box(10),
    steel_shaft(11),
    coal_chunk(12),
    steam_turbine(13),
    rubber(14);

    private final int id;

    CraftingItemType(int id) {
        this.id = id;
    }

    /** The item metadata of this variant. */
    public int getId() {
        return id;
    }
}
