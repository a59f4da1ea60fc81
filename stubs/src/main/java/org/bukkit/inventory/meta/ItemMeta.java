// Paper API stand-in.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {

    private final PersistentDataContainer data = new PersistentDataContainer();
    private Component displayName;

    public void displayName(Component displayName) { this.displayName = displayName; }
    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return LegacyComponentSerializer.legacySection().serialize(displayName); }

    // Only the client shows these.
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { }
    /**
     * Like addEnchant, this keeps nothing, where Bukkit's meta stores flags and enchantments for
     * later reads.
     */
    public void addItemFlags(ItemFlag... itemFlags) { }

    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
