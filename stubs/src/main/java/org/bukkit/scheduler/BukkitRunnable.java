// Paper API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    // A delay of 0 runs on the next tick.
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getServer().tasks.put(this, new long[] {Bukkit.getServer().currentTick + Math.max(delay, 1), period});
    }

    public void cancel() { Bukkit.getServer().tasks.remove(this); }
    public boolean isCancelled() { return !Bukkit.getServer().tasks.containsKey(this); }
}
