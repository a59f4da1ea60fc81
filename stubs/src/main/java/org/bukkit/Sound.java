// Paper API stand-in.
package org.bukkit;

public enum Sound { BLOCK_RESPAWN_ANCHOR_CHARGE, BLOCK_RESPAWN_ANCHOR_DEPLETE, ENTITY_WITHER_SPAWN }
