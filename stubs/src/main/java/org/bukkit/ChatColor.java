// Paper API stand-in.
package org.bukkit;

/**
 * Only three Bukkit colors.
 */
public enum ChatColor {
    YELLOW('e'), DARK_RED('4'), LIGHT_PURPLE('d');
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
