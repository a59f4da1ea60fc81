/*
 * On each join, stores the player's real name under their UUID and saves it, then hides their
 * identity. The name is stored before the profile is replaced, so the compass and death handlers
 * can still look it up. The replacement profile keeps the UUID but is named "Player" and uses one
 * fixed skin texture. The tab list name, display name and join message are all set to "Player" as
 * well. As a result, everyone looks and reads the same to other players.
 */
package com.pelroLio.listeners;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;
import com.pelroLio.PelroLio;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {

        Player player = event.getPlayer();

        PelroLio plugin = PelroLio.getPlugin(PelroLio.class);
        plugin.getPlayerConfig().set("players." + player.getUniqueId() + ".name", player.getName());
        plugin.savePlayerConfig();

        // Mask every player behind the same name and skin
        PlayerProfile profile = Bukkit.createProfileExact(player.getUniqueId(), "Player");
        // A profile's textures property carries the skin value and its signature; one shared value
        // gives every player the same skin.
        profile.setProperties(
                List.of(new ProfileProperty(
                        "textures",
                        "<STEVE_TEXTURE>",
                        "<STEVE_SIGNATURE>"
                ))
        );

        player.setPlayerProfile(profile);

        // Hide the real name in the tab list and chat
        player.setPlayerListName("Player");
        player.setDisplayName("Player");

        event.setJoinMessage(ChatColor.YELLOW + "Player joined the game");
    }
}
