// Paper API stand-in.
package org.bukkit;

public enum Material { AIR, COMPASS, AMETHYST_SHARD, GOLD_BLOCK, DIAMOND, GLOWSTONE_DUST, DIAMOND_SWORD }
