/*
 * Sets the plugin up when the server enables it: stores the running instance in a static field,
 * registers the barriers command executor and two event listeners, creates the Regions folder if
 * absent, and loads config.yml from the data folder.
 */
package com.EllaRen.Barriers;

import com.EllaRen.Barriers.Commands.BaseCommand;
import com.EllaRen.Barriers.Handlers.EnterHandler;
import com.EllaRen.Barriers.Handlers.PanelHandler;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Barriers extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so getInstance returns null until enable has begun; the
     * command and listeners rely on it.
     */
    public static Barriers instance;

    private File customConfigFile;
    private FileConfiguration customConfig;

    @Override
    public void onEnable() {
        instance = this;
        this.getCommand("barriers").setExecutor(new BaseCommand());
        this.getServer().getPluginManager().registerEvents(new EnterHandler(), this);
        this.getServer().getPluginManager().registerEvents(new PanelHandler(), this);

        File regionsfolder = new File("plugins/Barriers/Regions");
        if (!regionsfolder.exists()) {
            regionsfolder.mkdirs();
        }

        customConfigFile = new File(getDataFolder(), "config.yml");
        // On first start the bundled config.yml is copied out without overwriting, after creating
        // the data folder.
        if (!customConfigFile.exists()) {
            customConfigFile.getParentFile().mkdirs();
            saveResource("config.yml", false);
        }

        customConfig = new YamlConfiguration();
        try {
            customConfig.load(customConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            // An unreadable or malformed file is only logged; enable carries on with customConfig
            // empty or partly loaded.
            e.printStackTrace();
        }
    }

    public static Barriers getInstance() {
        return instance;
    }
}
