// Stand-in for the Bukkit 1.8.8 API: a configuration kept in a file, with defaults behind it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationOptions;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final ConfigurationOptions options = new ConfigurationOptions();

    protected FileConfiguration() {
        super(new LinkedHashMap<String, Object>());
    }

    public ConfigurationOptions options() {
        return options;
    }

    public void setDefaults(ConfigurationSection defaults) {
        // A null is kept and just turns the fallback off; Bukkit rejects null defaults with an
        // exception.
        this.defaults = defaults;
    }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** What a save writes: the values, over the defaults when copyDefaults is on. */
    protected Map<String, Object> valuesToSave() {
        return options.copyDefaults() && defaults != null ? merge(defaults.getValues(false), values) : values;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
        Map<String, Object> merged = new LinkedHashMap<>(under);
        for (Map.Entry<String, Object> entry : over.entrySet()) {
            Object below = merged.get(entry.getKey());
            merged.put(entry.getKey(), below instanceof Map && entry.getValue() instanceof Map
                    ? merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue()) : entry.getValue());
        }
        return merged;
    }
}
