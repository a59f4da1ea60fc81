/*
 * Enables the plug-in: it loads the per-player YAML store from players.yml in the data folder,
 * creates the RevealManager, binds the detectivescompass command to a DetectivesCompass and
 * registers that compass and three listeners for events. getPlayerConfig hands out the loaded
 * configuration for reading and changing, and changes reach the file only when savePlayerConfig is
 * called. A failed write comes back as an UncheckedIOException, so callers need no checked
 * IOException.
 */
package com.pelroLio;

import com.pelroLio.items.DetectivesCompass;
import com.pelroLio.listeners.JoinListener;
import com.pelroLio.listeners.PlayerDeathListener;
import com.pelroLio.listeners.PlayerJoinListener;
import com.pelroLio.reveal.RevealManager;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PelroLio extends JavaPlugin {

    private File playerFile;
    private YamlConfiguration playerConfig;

    @Override
    public void onEnable() {
        playerFile = new File(getDataFolder(), "players.yml");
        // A missing players.yml loads as an empty configuration, so the first start needs no file
        // and the file only appears after a save.
        playerConfig = YamlConfiguration.loadConfiguration(playerFile);

        // JoinListener reads this instance on every join.
        new RevealManager(this);

        DetectivesCompass compass = new DetectivesCompass(this);
        getCommand("detectivescompass").setExecutor(compass);

        PluginManager manager = Bukkit.getPluginManager();
        manager.registerEvents(compass, this);
        // Masks before JoinListener, so a reveal comes back on the masked name.
        manager.registerEvents(new PlayerJoinListener(), this);
        manager.registerEvents(new PlayerDeathListener(), this);
        manager.registerEvents(new JoinListener(), this);
    }

    public YamlConfiguration getPlayerConfig() {
        return playerConfig;
    }

    public void savePlayerConfig() {
        try {
            playerConfig.save(playerFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
