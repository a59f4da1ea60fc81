// Paper API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    public int heldSlot;

    public void addItem(ItemStack item) {
        // Never merges stacks and throws on a full inventory; Bukkit merges and returns what did
        // not fit.
        contents[Arrays.asList(getContents()).indexOf(null)] = item;
    }

    public ItemStack[] getContents() {
        // A stack whose amount reaches 0 leaves its slot empty.
        Arrays.asList(contents).replaceAll(item -> item != null && item.getAmount() > 0 ? item : null);
        return contents;
    }

    public ItemStack getItemInMainHand() {
        ItemStack held = getContents()[heldSlot];
        return held != null ? held : new ItemStack(Material.AIR);
    }
}
