// Paper API stand-in.
package org.bukkit.scoreboard;

import java.util.HashMap;

public class Scoreboard extends HashMap<String, Team> {

    public Team getTeam(String name) { return get(name); }

    /**
     * Returns the existing team for a repeated name, where Bukkit throws IllegalArgumentException.
     */
    public Team registerNewTeam(String name) { return computeIfAbsent(name, team -> new Team()); }
}
