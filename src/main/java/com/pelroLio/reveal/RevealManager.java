/*
 * Marks players as revealed for a set number of seconds: they glow and join a dark-red scoreboard
 * team, and a per-second action bar counts down. End times are stored as absolute milliseconds
 * keyed by UUID and survive a quit, so handleJoin can reapply a reveal that has not expired. Each
 * timer clears the effects and its own entry once the end time passes. The class is used through a
 * static instance set by its constructor.
 */
package com.pelroLio.reveal;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public final class RevealManager {

    /**
     * Overwritten by every construction; getInstance returns the most recently built manager, or
     * null before one exists.
     */
    private static RevealManager instance;

    private final Plugin plugin;
    private final HashMap<UUID, Long> revealEndTimes = new HashMap<>();
    private final Team revealedTeam;

    public RevealManager(Plugin plugin) {
        this.plugin = plugin;

        Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
        Team team = board.getTeam("revealed_red");

        // Team colour and name-tag options are set only when the team is first created; an
        // existing team of that name keeps its settings.
        if (team == null) {
            team = board.registerNewTeam("revealed_red");
            team.color(NamedTextColor.DARK_RED);
            team.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.ALWAYS);
        }

        revealedTeam = team;
        instance = this;
    }

    public static RevealManager getInstance() {
        return instance;
    }

    public void revealPlayer(Player player, int seconds) {
        // Multiplying by 1000L makes the arithmetic long, so large second counts do not overflow
        // an int; a second call for the same player replaces the end time.
        revealEndTimes.put(
                player.getUniqueId(),
                System.currentTimeMillis() + (seconds * 1000L)
        );

        apply(player);
        startTimer(player);
    }

    public void handleJoin(Player player) {
        if (!revealEndTimes.containsKey(player.getUniqueId())) return;
        apply(player);
        startTimer(player);
    }

    private void apply(Player player) {
        // Team entries are keyed by the player's name rather than by UUID.
        revealedTeam.addEntry(player.getName());
        player.setGlowing(true);
    }

    private void cleanup(Player player) {
        revealedTeam.removeEntry(player.getName());
        player.setGlowing(false);
        player.sendActionBar(Component.empty());
    }

    private void startTimer(Player player) {
        new BukkitRunnable() {
            @Override
            public void run() {
                Long end = revealEndTimes.get(player.getUniqueId());

                // An entry that is missing or past its end ends the reveal and stops this timer.
                if (end == null || end <= System.currentTimeMillis()) {
                    cleanup(player);
                    revealEndTimes.remove(player.getUniqueId());
                    cancel();
                    return;
                }

                // Integer division drops fractions, so 9.6 seconds remaining shows as "9s".
                long sec =
                        (end - System.currentTimeMillis()) / 1000L;

                player.sendActionBar(
                        Component.text(
                                "Reveal Duration: " + sec + "s",
                                NamedTextColor.DARK_RED
                        )
                );
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }
}
