/*
 * Punishes a player who is killed by a weapon named after them. The killer's main-hand item must
 * have a display name containing the victim's real name, matched regardless of case. The real name
 * is read from the record made at join. For example, a victim recorded as "Alex" killed with a
 * sword named "Bane of alex" gets a ban with no expiry and is kicked. Every online player then
 * hears a wither sound and sees a broadcast naming the victim.
 */
package com.pelroLio.listeners;

import com.pelroLio.PelroLio;

import java.util.Date;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.ban.ProfileBanList;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathListener implements Listener {

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getPlayer();
        Player killer = victim.getKiller();
        // Deaths with no player killer, such as falls or mobs, never trigger the penalty.
        if (killer == null) return;

        PelroLio plugin = PelroLio.getPlugin(PelroLio.class);

        String realName = plugin.getPlayerConfig().getString(
                "players." + victim.getUniqueId() + ".name",
                victim.getName()
        );

        ItemStack weapon = killer.getInventory().getItemInMainHand();

        if (!weapon.hasItemMeta() || !weapon.getItemMeta().hasDisplayName()) return;

        String weaponName = weapon.getItemMeta().getDisplayName();

        if (!weaponName.toLowerCase().contains(realName.toLowerCase())) return;

        String reason = ChatColor.DARK_RED + "Your cover was blown.";

        for (Player online : Bukkit.getOnlinePlayers()) {
            online.playSound(
                    online.getLocation(),
                    Sound.ENTITY_WITHER_SPAWN,
                    1f,
                    1f
            );
        }

        ProfileBanList banList =
                Bukkit.getBanList(BanList.Type.PROFILE);

        // A null expiry makes the ban permanent.
        banList.addBan(
                victim.getPlayerProfile(),
                reason,
                (Date) null,
                null
        );

        victim.kickPlayer(reason);

        Bukkit.broadcastMessage(
                ChatColor.DARK_RED + realName + " has been caught."
        );
    }

}
