package com.EllaRen.Barriers.Commands.Arguments;

import com.EllaRen.Barriers.Barriers;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Handles the delete subcommand; a missing region, a path outside Regions and a file that could not
 * be removed get the same "Region Invalid" message.
 */
public class DeleteArgument {
    public static void deleteRegion(String region, Player p) {
        File regionfile = new File("plugins/Barriers/Regions/", region + ".yml");

        // "Deleted" is sent only when the file was removed.
        if (regionfile.exists() && isInRegionsFolder(regionfile) && regionfile.delete()) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Deleted").replace("%region%", region).replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
        }
        else {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Invalid").replace("%region%", region).replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
        }
    }

    private static boolean isInRegionsFolder(File file) {
        try {
            String base = new File("plugins/Barriers/Regions/").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }
        catch (IOException e) {
            return false;
        }
    }
}
