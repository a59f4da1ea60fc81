// Paper API stand-in.
package org.bukkit.scoreboard;

import java.util.HashSet;

import net.kyori.adventure.text.format.NamedTextColor;

/**
 * Ignores setOption, which Bukkit's Team stores.
 */
public class Team extends HashSet<String> {

    public enum Option { NAME_TAG_VISIBILITY }
    public enum OptionStatus { ALWAYS }

    private NamedTextColor color;

    public NamedTextColor color() { return color; }
    public void color(NamedTextColor color) { this.color = color; }

    // Only the client shows name tags.
    public void setOption(Option option, OptionStatus status) { }

    public void addEntry(String entry) { add(entry); }
    public void removeEntry(String entry) { remove(entry); }
}
