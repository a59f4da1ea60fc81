// Paper API stand-in.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    /**
     * Casts a single server plugin, unlike Bukkit's lookup by class.
     */
    public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.getServer().plugin); }

    public void onEnable() { }

    // The data folder is named after the plug-in.
    @Override
    public String getName() { return getDataFolder().getName(); }
    public File getDataFolder() { return Bukkit.getServer().dataFolder; }
    public Command getCommand(String name) { return Bukkit.getServer().commands.get(name); }
}
