/*
 * Held in the main hand, it makes every mob its holder kills also drop an ItemMobCard for that
 * mob (EventHandlerMobCapture tests for this class). It does nothing on its own.
 */
package com.torvavio.objects.items.tool;

import com.torvavio.objects.items.ItemBase;

public class ItemMobExtractor extends ItemBase {

    public ItemMobExtractor(String name) {
        super(name);
        func_77625_d(1);
    }
}
