// Paper API stand-in.
package org.bukkit;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }
    public static List<Player> getOnlinePlayers() { return List.copyOf(server.online.values()); }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static ScoreboardManager getScoreboardManager() { return () -> server.scoreboard; }
    public static <T extends BanList> T getBanList(BanList.Type type) { return (T) server.bans; }
    /**
     * Only online players get the message here; Bukkit also sends it to the console.
     */
    public static void broadcastMessage(String message) { getOnlinePlayers().forEach(player -> player.sendMessage(message)); }
    public static PlayerProfile createProfileExact(UUID id, String name) { return new PlayerProfile(id, name, new ArrayList<>()); }
    public static void addRecipe(ShapedRecipe recipe) { server.recipes.add(recipe); }
}
