// Stand-in for the Bukkit 1.8.8 API: enables plug-ins and hands events to their @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Plugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = method.getAnnotation(EventHandler.class);
        }
    }

    public List<JavaPlugin> getPlugins() {
        return new ArrayList<>(plugins);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here; this stub throws
            // IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
        // Stable sort: same priority keeps registration order.
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /** Stand-in only: what HandlerList.unregisterAll does. */
    public void unregisterEvents(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // Bukkit skips handlers whose plug-in is disabled; this stub does not check.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                        + " to " + handler.plugin.getName(), e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add((JavaPlugin) plugin);
        }
        // No PluginEnableEvent is fired, unlike Bukkit.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        // Unlike Bukkit, fires no PluginDisableEvent and leaves the plug-in's messenger channels
        // and services registered.
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
    }
}
