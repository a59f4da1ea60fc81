// Paper API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {

    /**
     * BYTE converts nothing here; Bukkit's types define primitive and complex classes and
     * conversions.
     */
    PersistentDataType<Byte, Byte> BYTE = new PersistentDataType<>() {
    };
}
