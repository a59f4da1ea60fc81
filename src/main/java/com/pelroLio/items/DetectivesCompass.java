/*
 * Defines a special compass that players can craft, or that operators can get by command, which
 * tracks a random other online player for a limited time. A right-click checks for the compass's
 * data marker, a shared cooldown and any hunt already running, then picks a target and starts a
 * once-per-second timer. Each timer is stored in activeTrackers under the hunter's UUID.
 * stopTracking is the single teardown path: it cancels the timer, resets the compass, clears the
 * action bar and takes one compass from the hunter. It runs when the time runs out, when either
 * player goes offline, or when the hunter quits or dies.
 */
package com.pelroLio.items;

import com.pelroLio.PelroLio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class DetectivesCompass implements Listener, CommandExecutor {

    private final PelroLio plugin;
    /**
     * One key serves as both the recipe's ID and the data-container key that marks an item as this
     * compass.
     */
    private final NamespacedKey key;

    /**
     * 36,000 ticks at 20 ticks per second is a 30-minute cooldown.
     */
    private static final int COOLDOWN_TICKS = 36_000;
    /**
     * Counted down once per timer run, and the timer runs every 20 ticks, so 300 means a
     * five-minute hunt.
     */
    private static final int TRACK_TIME = 300;

    /**
     * Holds at most one running tracker per hunter; the presence of an entry is what blocks a
     * second hunt and what the quit and death handlers check.
     */
    private final Map<UUID, BukkitRunnable> activeTrackers = new HashMap<>();

    public DetectivesCompass(PelroLio plugin) {
        this.plugin = plugin;
        this.key = new NamespacedKey(plugin, "detectives_compass");
        registerRecipe();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-players and non-operators are ignored, but the method still returns true so no usage
        // message is printed.
        if (!(sender instanceof Player player) || !player.isOp()) return true;
        player.getInventory().addItem(createCompass());
        player.sendMessage("§5§lDetective's Compass given.");
        return true;
    }

    @EventHandler
    public void onUse(PlayerInteractEvent event) {
        if (!event.getAction().isRightClick() || event.getItem() == null) return;
        ItemStack item = event.getItem();
        if (!isDetectiveCompass(item)) return;

        Player hunter = event.getPlayer();
        // The cooldown is stored per material, so it also blocks this handler while any ordinary
        // compass is on cooldown for the player.
        if (hunter.hasCooldown(Material.COMPASS)) return;
        if (activeTrackers.containsKey(hunter.getUniqueId())) return;

        Player target = getRandomTarget(hunter);
        if (target == null) {
            hunter.sendMessage(ChatColor.LIGHT_PURPLE + "There is nobody to track.");
            return;
        }

        // The cooldown starts only after a target is found, so using the compass alone costs
        // nothing.
        hunter.setCooldown(Material.COMPASS, COOLDOWN_TICKS);
        hunter.playSound(hunter.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_CHARGE, 1f, 1f);
        startTracking(hunter, target);
    }

    private void startTracking(Player hunter, Player target) {
        // The real name comes from the record written at join time, because the visible name is
        // masked; the current name is only a fallback.
        String realName = plugin.getPlayerConfig()
                .getString("players." + target.getUniqueId() + ".name", target.getName());

        BukkitRunnable task = new BukkitRunnable() {
            // Seconds remaining: the bar shows 300 first, and after the 300th run the value
            // reaches 0 and the hunt ends.
            int timeLeft = TRACK_TIME;

            @Override
            public void run() {
                // If the target leaves, the next run ends the hunt and still uses up the compass.
                if (!hunter.isOnline() || !target.isOnline()) {
                    stopTracking(hunter, true);
                    return;
                }

                // Pointing the compass at the target every second keeps the needle current as the
                // target moves.
                hunter.setCompassTarget(target.getLocation());

                // Distance across worlds throws, so another world shows "?".
                String distance = hunter.getWorld().equals(target.getWorld())
                        ? String.valueOf((int) hunter.getLocation().distance(target.getLocation())) : "?";
                hunter.sendActionBar(
                        Component.text(
                                "Hunting: " + realName +
                                        " | " + timeLeft + "s" +
                                        " | " + distance + "m",
                                NamedTextColor.LIGHT_PURPLE
                        )
                );

                timeLeft--;
                if (timeLeft <= 0) {
                    hunter.sendMessage(ChatColor.LIGHT_PURPLE + "Stopped hunting: " + realName);
                    stopTracking(hunter, true);
                }
            }
        };

        // The stored task is the one stopTracking later removes and cancels.
        task.runTaskTimer(plugin, 0L, 20L);
        activeTrackers.put(hunter.getUniqueId(), task);
    }

    /**
     * Every caller in this class passes true, so each way a hunt ends uses up one compass.
     */
    private void stopTracking(Player hunter, boolean consumeCompass) {
        BukkitRunnable task = activeTrackers.remove(hunter.getUniqueId());
        if (task != null) task.cancel();

        // Pointing back at world spawn restores the normal compass behaviour.
        hunter.setCompassTarget(hunter.getWorld().getSpawnLocation());
        hunter.sendActionBar(Component.empty());
        hunter.playSound(hunter.getLocation(), Sound.BLOCK_RESPAWN_ANCHOR_DEPLETE, 1f, 1f);

        if (consumeCompass) removeOneCompass(hunter);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (activeTrackers.containsKey(player.getUniqueId())) {
            stopTracking(player, true);
        }
    }

    @EventHandler
    public void onHunterDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (activeTrackers.containsKey(player.getUniqueId())) {
            stopTracking(player, true);
        }
    }

    /**
     * Any online player except the hunter can be chosen, even one in another world; the result is
     * null only when the hunter is alone.
     */
    private Player getRandomTarget(Player hunter) {
        List<Player> players = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (!p.equals(hunter)) players.add(p);
        }
        if (players.isEmpty()) return null;
        return players.get(new Random().nextInt(players.size()));
    }

    private void removeOneCompass(Player player) {
        // The first marked stack found loses one item, which need not be the stack that started
        // the hunt.
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && isDetectiveCompass(item)) {
                item.setAmount(item.getAmount() - 1);
                return;
            }
        }
    }

    private ItemStack createCompass() {
        ItemStack compass = new ItemStack(Material.COMPASS);
        ItemMeta meta = compass.getItemMeta();

        meta.displayName(Component.text("Detective's Compass", NamedTextColor.LIGHT_PURPLE).decorate(TextDecoration.BOLD));
        // The hidden enchantment only adds the glint; detection relies on the data marker alone.
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);

        // This byte marker is the only thing isDetectiveCompass tests, so the item's name and
        // enchantment can change without breaking detection.
        meta.getPersistentDataContainer().set(key, PersistentDataType.BYTE, (byte) 1);
        compass.setItemMeta(meta);
        return compass;
    }

    private boolean isDetectiveCompass(ItemStack item) {
        return item.hasItemMeta()
                && item.getItemMeta().getPersistentDataContainer().has(key, PersistentDataType.BYTE);
    }

    private void registerRecipe() {
        // The crafted result is a full createCompass item, so crafted compasses carry the marker
        // too.
        ShapedRecipe recipe = new ShapedRecipe(key, createCompass());
        // Amethyst shards in the corners, gold blocks at top and bottom centre, diamonds on the
        // sides and glowstone dust in the middle.
        recipe.shape("AGA","DND","AGA");
        recipe.setIngredient('A', Material.AMETHYST_SHARD);
        recipe.setIngredient('G', Material.GOLD_BLOCK);
        recipe.setIngredient('D', Material.DIAMOND);
        recipe.setIngredient('N', Material.GLOWSTONE_DUST);
        Bukkit.addRecipe(recipe);
    }

}
