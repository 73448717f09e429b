package com.torvavio.objects.items;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.init.ItemInit;

import net.minecraft.item.Item;

/**
 * Every instance adds itself to ItemInit.ITEMS while being constructed, so each constructor call
 * adds exactly one more entry to that list.
 */
public class ItemBase extends Item {

    /**
     * Optional sub-folder path inside
     * {@code models/item/<modelFolder>/} holding this item's model.
     * Empty string ({@code ""}) means no sub-folder is used.
     *
     * <p>Defaults to {@code ""} (flat, no sub-folder).</p>
     */
    private String modelFolder = "";

    public ItemBase(String name) {
        func_77655_b(name);
        setRegistryName(name);
        func_77637_a(TorvaVioCreativeTabs.tab);
        ItemInit.ITEMS.add(this);
    }

    /**
     * Chainable setter — sets the sub-folder (under {@code models/item/}) that
     * this item's model lives in.
     *
     * <p>Passing {@code null} or {@code ""} resets to the flat directory.
     * The value is trimmed of leading/trailing whitespace automatically.</p>
     *
     * @param folder sub-folder name
     * @return {@code this} — enables fluent {@code .setModelFolder()} chaining
     */
    public ItemBase setModelFolder(String folder) {
        // A null folder becomes "" and whitespace is trimmed, so modelFolder is never null and "
        // " counts as no sub-folder.
        this.modelFolder = (folder == null) ? "" : folder.trim();
        return this;
    }

    /**
     * @return the sub-folder path (relative to {@code models/item/}) that this
     *         item's model is stored in, or {@code ""} for the flat directory.
     */
    public String getModelFolder() {
        return modelFolder;
    }

    /**
     * @return {@code true} if this item has a non-empty model sub-folder set
     *         via {@link #setModelFolder(String)}.
     */
    public boolean hasCustomModelFolder() {
        // Whitespace-only folders were trimmed to "" by the setter, so they report false here.
        return !modelFolder.isEmpty();
    }
}
