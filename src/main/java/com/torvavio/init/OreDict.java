/*
 * Files BlockInit.THORIUM_ORE under the shared ore dictionary name oreThorium.
 */
package com.torvavio.init;

import net.minecraftforge.oredict.OreDictionary;

public class OreDict {
    public static void registerOres() {
        OreDictionary.registerOre("oreThorium", BlockInit.THORIUM_ORE);
    }
}
