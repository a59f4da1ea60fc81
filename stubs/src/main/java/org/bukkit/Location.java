// Paper API stand-in.
package org.bukkit;

/**
 * Immutable, unlike Bukkit's Location.
 */
public record Location(World world, double x, double y, double z) {

    public double distance(Location o) {
        if (!world.equals(o.world)) throw new IllegalArgumentException("different worlds");
        return Math.hypot(x - o.x, Math.hypot(y - o.y, z - o.z));
    }
}
