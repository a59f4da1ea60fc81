/*
 * Runs the plug-in inside the stub Server and checks it through the "NAME> ..." lines that
 * Server.out collects in seen. Before each test, start builds a fresh server in a temporary
 * folder, joins Alex and then Bob, and makes Alex an operator. run feeds console action lines in
 * order, and saw checks that all given lines appeared, in any order. Time passes only through
 * "tick" lines, so every timing in these tests is a count of server ticks.
 */
package com.pelroLio;

import com.destroystokyo.paper.profile.ProfileProperty;
import com.pelroLio.reveal.RevealManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class PelroLioTest {

    @TempDir
    File folder;
    Server server;
    List<String> seen = new ArrayList<>();
    Player alex;
    Player bob;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new Server(folder);
        server.out = seen::add;
        alex = server.join("Alex");
        bob = server.join("Bob");
        // Only Alex is an operator; commandGivesOnlyAnOpOneCompass counts on Bob not being one.
        run("op Alex");
    }

    void run(String... lines) {
        Arrays.stream(lines).forEach(server::run);
    }

    boolean saw(String... lines) {
        // containsAll ignores order and repeats, so one matching line is enough for each argument.
        return seen.containsAll(List.of(lines));
    }

    // Stacks hold one item each.
    long items(Player player) {
        return Arrays.stream(player.getInventory().getContents()).filter(item -> item != null).count();
    }

    // Alex gets two compasses and hunts Bob.
    void hunt() {
        // Two compasses, so the one a finished hunt uses up still leaves one to count; "tick 1"
        // lets the hunt's first update run.
        run("cmd Alex detectivescompass", "cmd Alex detectivescompass", "use Alex", "tick 1");
    }

    @Test
    void commandGivesOnlyAnOpOneCompass() {
        run("cmd Alex detectivescompass", "cmd Bob detectivescompass");
        // The lambda is a CommandSender that is not a Player, and the test fails if the command
        // sends it any message.
        server.command(message -> fail(message), "detectivescompass");
        // Alex gets exactly one compass and Bob, who is no operator, none.
        assertEquals(List.of(1L, 0L), List.of(items(alex), items(bob)));
        assertTrue(saw("Alex> chat: §5§lDetective's Compass given."));
    }

    @Test
    void craftedCompassStartsAHunt() {
        run("craft Bob AMETHYST_SHARD GOLD_BLOCK AMETHYST_SHARD DIAMOND GLOWSTONE_DUST DIAMOND AMETHYST_SHARD GOLD_BLOCK AMETHYST_SHARD",
                "use Bob", "tick 1");
        // Alex is the only other online player and both stand at the world spawn, so the distance
        // reads 0m.
        assertTrue(saw("Bob> actionbar: §dHunting: Alex | 300s | 0m"));
    }

    @Test
    void useHuntsTheOtherPlayer() {
        // From the spawn at (0, 64, 0) to (30, 64, 40) is hypot(30, 40) = 50, the 50m expected
        // below.
        run("tp Bob 30 64 40");
        hunt();
        assertEquals(bob.getLocation(), alex.compassTarget);
        assertTrue(saw("Alex> sound: BLOCK_RESPAWN_ANCHOR_CHARGE", "Alex> actionbar: §dHunting: Bob | 300s | 50m"));
    }

    @Test
    void huntStopsOnItsThreeHundredthRun() {
        hunt();
        // Even with Bob in another world.
        run("tp Bob 0 64 0 nether", "tick 5979");
        assertEquals(2, items(alex));
        run("tick 1");
        assertTrue(saw("Alex> chat: §dStopped hunting: Bob", "Alex> sound: BLOCK_RESPAWN_ANCHOR_DEPLETE"));
        // On tick 5981 the hunt ends; 5981 is 1 + 20 × 299, the three hundredth run if runs start
        // on tick 1 and repeat every 20 ticks, and the compass then points at the world spawn
        // again.
        assertEquals(alex.getWorld().getSpawnLocation(), alex.compassTarget);
        assertEquals(1, items(alex));
    }

    @Test
    void usesThatStartNothing() {
        run("cmd Alex detectivescompass", "quit Bob", "use Alex");
        assertTrue(saw("Alex> chat: §dThere is nobody to track."));
        // A hunt, then uses under the cooldown and during a hunt without it.
        run("join Bob", "use Alex", "tick 6000", "cmd Alex detectivescompass", "use Alex");
        alex.setCooldown(Material.COMPASS, 0);
        run("use Alex");
        alex.setCooldown(Material.COMPASS, 0);
        run("use Alex");
        // Only the use after Bob rejoins and the first use after the cooldown is cleared start
        // hunts; the use right after the new compass hits the cooldown and the last one comes
        // during the second hunt, so two charge sounds.
        assertEquals(2, seen.stream().filter("Alex> sound: BLOCK_RESPAWN_ANCHOR_CHARGE"::equals).count());
    }

    @Test
    void huntEndsAndConsumesACompassWhenEitherSideLeavesOrTheHunterDies() throws ReflectiveOperationException {
        // start is called again so each ending gets a fresh server, players and inventory.
        for (String end : List.of("quit Bob", "quit Alex", "kill Alex")) {
            start();
            hunt();
            // Twenty ticks give the hunt time to notice the end; one of the two compasses must be
            // used up.
            run(end, "tick 20");
            assertEquals(1, items(alex));
        }
    }

    @Test
    void joinStoresTheRealNameAndMasks() throws ReflectiveOperationException {
        assertEquals(List.of("Player", "Player", "Player"), List.of(alex.getName(), alex.playerListName, alex.displayName));
        assertEquals(List.of(new ProfileProperty("textures", "<STEVE_TEXTURE>", "<STEVE_SIGNATURE>")), alex.getPlayerProfile().getProperties());
        // Alex joined while alone, so the first captured line is Alex's own broadcast, already
        // under the masked name.
        assertEquals("Alex> chat: §ePlayer joined the game", seen.get(0));
        // A restarted server reads the name back from players.yml.
        assertEquals("Alex", ((PelroLio) new Server(folder).plugin).getPlayerConfig().getString("players." + alex.getUniqueId() + ".name", ""));
    }

    @Test
    void killWithAWeaponNamedAfterTheVictimBansThem() {
        // The weapon spells the victim in capitals, so this passes only if the name match ignores
        // case; the refused rejoin shows the ban lasts.
        run("give Bob DIAMOND_SWORD Sword of ALEX", "kill Alex Bob", "join Alex");
        assertTrue(saw("Alex> kicked: §4Your cover was blown.", "Bob> sound: ENTITY_WITHER_SPAWN", "Bob> chat: §4Alex has been caught.",
                "Alex> refused: §4Your cover was blown."));
    }

    @Test
    void deathsThatExposeNobody() {
        // No killer, an unnamed weapon, and a name that is not the victim's.
        run("kill Alex", "give Bob DIAMOND_SWORD", "kill Alex Bob", "give Alex DIAMOND_SWORD Sword of Alex", "kill Bob Alex");
        assertTrue(alex.isOnline() && bob.isOnline());
    }

    @Test
    void revealMakesThePlayerGlowRedUntilItsTimeIsPast() throws InterruptedException {
        RevealManager.getInstance().revealPlayer(alex, 1);
        run("tick 1");
        var team = server.scoreboard.getTeam("revealed_red");
        assertEquals("dark_red", team.color().toString());
        assertTrue(alex.glowing && team.contains(alex.getName()));
        assertTrue(seen.stream().anyMatch(line -> line.matches("Alex> actionbar: §4Reveal Duration: [01]s")));
        // The reveal lasts one second of wall-clock time, so the test sleeps before ticking; the
        // ticks alone would not end it.
        Thread.sleep(1000);
        run("tick 20");
        assertFalse(alex.glowing || team.contains(alex.getName()));
    }

    @Test
    void rejoinDuringARevealGetsItBack() {
        RevealManager.getInstance().revealPlayer(alex, 60);
        run("quit Alex");
        // join builds a new Player with the same UUID, so the glow here must be applied again on
        // the rejoin.
        assertTrue(server.join("Alex").glowing);
    }
}
