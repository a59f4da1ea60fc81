// Paper API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager extends ArrayList<Listener> {

    public void registerEvents(Listener listener, Plugin plugin) { add(listener); }

    // Hands the event to every handler whose parameter type takes it.
    public void callEvent(Object event) {
        // No priorities, and a failing handler throws and stops the rest, where Bukkit logs it and
        // continues.
        for (Listener listener : List.copyOf(this)) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
    }
}
