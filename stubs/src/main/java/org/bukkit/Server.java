/*
 * Stand-in for a server hosting one plug-in, used by the console start and the tests: loads the
 * plug-in that plugin.yml on the classpath names, dispatches commands and holds the worlds.
 */
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    /** The server console: what it is sent goes to standard output. */
    public final CommandSender console = message -> System.out.println(message);
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server() {
        Bukkit.setServer(this);
        pluginManager.addPlugin("WorldEdit", new WorldEditPlugin());
    }

    /** Creates the main class of plugin.yml, registers its commands by name and alias, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand((String) entry.getValue().get("usage"));
            commands.put(entry.getKey().toLowerCase(), command);
            Object aliases = entry.getValue().get("aliases");
            if (aliases != null) {
                for (String alias : (List<String>) aliases) {
                    commands.put(alias.toLowerCase(), command);
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
        plugin.init(this, description, new File("plugins", description.getName()));
        pluginManager.addPlugin(description.getName(), plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Runs a command line such as "/barriers list" as sender would type it. */
    public void dispatch(CommandSender sender, String line) {
        // This drops a leading slash, which Bukkit's dispatchCommand does not accept.
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public World addWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        // This matches the name as given; Bukkit lowercases it first, so here only lower-case
        // names are found.
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
