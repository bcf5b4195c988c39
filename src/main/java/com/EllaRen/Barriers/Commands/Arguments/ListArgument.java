/*
 * Sends the player one line listing every region file in plugins/Barriers/Regions accepted by the
 * Utils filter, colored by its enabled flag, or the No Regions message when none are found.
 */
package com.EllaRen.Barriers.Commands.Arguments;

import com.EllaRen.Barriers.Barriers;
import com.EllaRen.Barriers.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ListArgument {
    public static void getList(Player p) {
        List<String> results = new ArrayList<>();

        // listFiles returns null while the Regions folder does not exist yet
        File[] files = new File("plugins/Barriers/Regions").listFiles(new Utils.IsRegionFile());
        if (files != null) {
            for (File region : files) {
                if (region.isFile()) {
                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(region);

                    // A missing enabled key reads as false, so such a region is listed with &c
                    // like a disabled one; enabled regions get &a.
                    if (cfg.getBoolean("region.enabled")) {
                        results.add("&a" + region.getName().replace(".yml", ""));
                    }
                    else if (!cfg.getBoolean("region.enabled")) {
                        results.add("&c" + region.getName().replace(".yml", ""));
                    }
                }
            }
        }

        if (results.size() == 0) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.No Regions").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
            return;
        }

        // For an enabled spawn and a disabled mine the line becomes &fList: &aspawn&f, &cmine&f.
        // before color translation.
        String regions = StringUtils.join(results, "&f, ");
        p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&fList: " + regions + "&f."));
        results.clear();
    }
}
