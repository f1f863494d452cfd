// Stand-in for the Bukkit 1.8.8 API: a named world holding its spawned entities and a log of its effects.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Sheep;

public class World {
    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    /** Stand-in only: the sounds and explosions the world played, in order. */
    public final List<String> effects = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The spawn point is fixed; Bukkit returns the world's own spawn, which setSpawnLocation can
     * move.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /**
     * This returns the live list that Entity.remove edits; Bukkit's world builds a new list on
     * each call.
     */
    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return add(type == EntityType.CHICKEN ? new Chicken(location) : new Sheep(location));
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return add(type.getConstructor(Location.class).newInstance(location));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    public FallingBlock spawnFallingBlock(Location location, Material material, byte data) {
        return add(new FallingBlock(location, material, data));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        effects.add("sound " + sound);
    }

    public boolean createExplosion(Location location, float power) {
        effects.add("explosion " + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
        return true;
    }

    private <T extends Entity> T add(T entity) {
        entities.add(entity);
        return entity;
    }
}
