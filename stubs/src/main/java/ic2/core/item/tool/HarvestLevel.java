// Stand-in for IC2's HarvestLevel: the mining levels IC2 tools are given.
package ic2.core.item.tool;

public enum HarvestLevel {
    Wood(0),
    Stone(1),
    Iron(2),
    Diamond(3),
    Iridium(100);

    /** The vanilla harvest level number. */
    public final int level;

    HarvestLevel(int level) {
        this.level = level;
    }
}
