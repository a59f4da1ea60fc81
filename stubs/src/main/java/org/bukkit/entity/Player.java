// Paper API stand-in. What the player sees is shown as "NAME> ..." lines.
package org.bukkit.entity;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String joinName;
    private final UUID id;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Material, Long> cooldownEnds = new HashMap<>();
    private PlayerProfile profile;
    // Set by the host or the plug-in.
    public Player killer;
    public boolean op;
    public Location location = new World("world").getSpawnLocation();
    public Location compassTarget;
    public String playerListName;
    public String displayName;
    public boolean glowing;

    public Player(String joinName, UUID id) {
        this.joinName = joinName;
        this.id = id;
        profile = Bukkit.createProfileExact(id, joinName);
    }

    public String getName() { return profile.getName(); }
    public UUID getUniqueId() { return id; }
    public PlayerProfile getPlayerProfile() { return profile; }
    public void setPlayerProfile(PlayerProfile profile) { this.profile = profile; }
    public boolean isOnline() { return Bukkit.getOnlinePlayers().contains(this); }
    public boolean isOp() { return op; }
    public PlayerInventory getInventory() { return inventory; }
    public World getWorld() { return location.world(); }
    public Location getLocation() { return location; }
    public void setCompassTarget(Location compassTarget) { this.compassTarget = compassTarget; }
    public void setPlayerListName(String playerListName) { this.playerListName = playerListName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
    public boolean hasCooldown(Material material) { return cooldownEnds.getOrDefault(material, 0L) > Bukkit.getServer().currentTick; }
    public void setCooldown(Material material, int ticks) { cooldownEnds.put(material, Bukkit.getServer().currentTick + ticks); }
    public Player getKiller() { return killer; }

    @Override
    public void sendMessage(String message) { show("chat: " + message); }
    public void sendActionBar(Component message) { show("actionbar: " + LegacyComponentSerializer.legacySection().serialize(message)); }
    /**
     * Only the sound's name is shown; the location, volume and pitch are ignored.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    public void kickPlayer(String reason) {
        show("kicked: " + reason);
        // No kick event is fired, only the quit event, where Bukkit fires PlayerKickEvent before
        // the player leaves.
        Bukkit.getServer().quit(this);
    }

    // Shown under the name the player joined with, and only while online.
    private void show(String line) {
        if (isOnline()) Bukkit.getServer().out.accept(joinName + "> " + line);
    }
}
