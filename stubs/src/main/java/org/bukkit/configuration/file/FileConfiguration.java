/*
 * Stand-in for the Bukkit server API: a configuration of nested sections addressed by paths split
 * on '.', with defaults, read from and saved to YAML through SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final Options options = new Options();

    /** The value at path, else the default's, else null. */
    public Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = values;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                section.put(keys[i], child);
            }
            section = (Map<String, Object>) child;
        }
        // A null value is stored under its key here, unlike Bukkit, where setting null removes the
        // key.
        section.put(keys[keys.length - 1], value);
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(path, value);
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return options;
    }

    /** Writes the values, with the defaults they lack when copyDefaults is on. */
    public void save(File file) throws IOException {
        if (options.copyDefaults && defaults != null) {
            copyMissing(defaults.values, values);
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // A missing parent folder makes this write fail here, unlike Bukkit, which creates parent
        // folders before saving.
        Files.write(file.toPath(), new Yaml(dumperOptions).dump(values).getBytes(StandardCharsets.UTF_8));
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    @SuppressWarnings("unchecked")
    public void load(Reader reader) throws InvalidConfigurationException {
        try {
            Object loaded = new Yaml().load(reader);
            // A top level that is not a map gives an empty configuration here, unlike Bukkit,
            // which throws InvalidConfigurationException.
            values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<String, Object>();
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object present = to.get(entry.getKey());
            if (present instanceof Map && entry.getValue() instanceof Map) {
                copyMissing((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
            } else if (present == null) {
                to.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static class Options {
        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
