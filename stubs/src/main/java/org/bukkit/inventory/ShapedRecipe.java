// Paper API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    public final ItemStack result;
    public final Map<Character, Material> ingredients = new HashMap<>();
    public String[] shape;

    /**
     * The key is dropped, so a duplicate key is never refused as Bukkit refuses it.
     */
    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.result = result;
    }

    public void shape(String... rows) { shape = rows; }
    public void setIngredient(char symbol, Material material) { ingredients.put(symbol, material); }
}
