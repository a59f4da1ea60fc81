/*
 * Passes each player join to the shared RevealManager, so a reveal still running from before the
 * player left is applied again.
 */
package com.pelroLio.listeners;

import com.pelroLio.reveal.RevealManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        RevealManager.getInstance().handleJoin(event.getPlayer());
    }

}
