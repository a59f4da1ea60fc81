// Paper API stand-in.
package org.bukkit;

public record Location(double x, double y, double z) {

    public double distance(Location o) { return Math.hypot(x - o.x, Math.hypot(y - o.y, z - o.z)); }
}
