// Paper server stand-in: loads the plug-in that plugin.yml names and runs console actions.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;

import org.bukkit.ban.ProfileBanList;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final File dataFolder;
    public final JavaPlugin plugin;
    public final Map<String, Command> commands = new LinkedHashMap<>();
    public final List<ShapedRecipe> recipes = new ArrayList<>();
    public final ProfileBanList bans = new ProfileBanList();
    public final Scoreboard scoreboard = new Scoreboard();
    public final PluginManager pluginManager = new PluginManager();
    public Consumer<String> out = System.out::println;

    // Online players by the name they joined under.
    final Map<String, Player> online = new LinkedHashMap<>();
    // Each task's next tick and period.
    public final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    public long currentTick;

    public Server(File root) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        dataFolder = new File(root, "plugins/" + description.get("name"));
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put((String) name, new Command()));
        Bukkit.server = this;
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("."));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine();
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("cannot run '" + line + "': " + e);
            }
        }
    }

    // An action, a player's join name, then its arguments.
    public void run(String line) {
        String[] words = line.split(" ");
        Player player = online.get(words[1]);
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "quit" -> quit(player);
            case "op" -> player.op = true;
            case "cmd" -> command(player, line.split(" ", 3)[2]);
            case "give" -> {
                ItemMeta meta = words.length > 3 ? new ItemMeta() : null;
                // The words after the material name the item, as an anvil does.
                if (meta != null) meta.displayName(Component.text(line.split(" ", 4)[3]));
                give(player, Material.valueOf(words[2]), meta);
            }
            case "hold" -> player.getInventory().heldSlot = Integer.parseInt(words[2]);
            case "use" -> {
                // A right click with the main-hand item, or with an empty hand.
                ItemStack item = player.getInventory().getItemInMainHand();
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item.getType() == Material.AIR ? null : item));
            }
            case "craft" -> {
                // The cells row by row, AIR for an empty one.
                for (ShapedRecipe recipe : recipes) {
                    String cells = "";
                    for (char cell : String.join("", recipe.shape).toCharArray()) cells += " " + recipe.ingredients.getOrDefault(cell, Material.AIR);
                    if (cells.equals(line.substring(line.indexOf(' ', 6)))) give(player, recipe.result.getType(), recipe.result.getItemMeta());
                }
            }
            case "tp" -> player.location = new Location(new World(words.length > 5 ? words[5] : "world"),
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "kill" -> {
                player.killer = words.length > 2 ? online.get(words[2]) : null;
                pluginManager.callEvent(new PlayerDeathEvent(player));
            }
        }
    }

    private void give(Player player, Material type, ItemMeta meta) {
        ItemStack item = new ItemStack(type);
        item.setItemMeta(meta);
        player.getInventory().addItem(item);
    }

    public Player join(String name) {
        // The same name always gives the same UUID, built from its bytes, so a rejoin or a ban
        // finds the player again; Paper takes the UUID from the player's account instead.
        Player player = new Player(name, UUID.nameUUIDFromBytes(name.getBytes()));
        String banReason = bans.get(player.getUniqueId());
        if (banReason != null) {
            out.accept(name + "> refused: " + banReason);
            return null;
        }
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        // A null join message is still broadcast here, each player showing "chat: null", whereas
        // Bukkit sends nothing when the message is null.
        Bukkit.broadcastMessage(event.joinMessage);
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.values().remove(player);
    }

    public void command(CommandSender sender, String line) {
        String[] words = line.split(" ");
        Command command = commands.get(words[0]);
        // The executor's result is dropped, while Bukkit shows the command's usage message when
        // onCommand returns false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            new LinkedHashMap<>(tasks).forEach((task, timing) -> {
                if (!task.isCancelled() && timing[0] == currentTick) {
                    timing[0] += timing[1];
                    task.run();
                }
            });
        }
    }
}
