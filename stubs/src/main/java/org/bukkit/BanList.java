// Paper API stand-in.
package org.bukkit;

public interface BanList {

    enum Type { PROFILE }
}
