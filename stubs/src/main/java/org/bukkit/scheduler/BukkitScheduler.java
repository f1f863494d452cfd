// Stand-in for the Bukkit 1.8.8 API: the tick scheduler that runs plug-in tasks on the server thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask task : tasks) {
            if (task.owner == plugin) {
                task.cancel();
            }
        }
    }

    /** Stand-in only: one server tick, running every task that is due. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.nextRun > currentTick) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable e) {
                Bukkit.getLogger().log(Level.WARNING, "Task of " + task.owner.getName() + " threw an exception", e);
            }
            // A period of 0 makes this stub run the task only once, whereas Bukkit's scheduler
            // treats a period of 0 as every tick.
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                task.cancel();
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
