/*
 * Replaces the stored bounds of an existing region with the player's current WorldEdit selection.
 * The name must resolve inside plugins/Barriers/Regions and the file must already exist, otherwise
 * the Region Invalid message is sent; without WorldEdit or a selection the Region Selection
 * Invalid message is sent and nothing is written. Only the location keys are overwritten, so the
 * name and enabled flag already in the file are kept on save.
 */
package com.EllaRen.Barriers.Commands.Arguments;

import com.EllaRen.Barriers.Barriers;
import com.EllaRen.Barriers.Utils.Utils;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class RegionArgument {
    public static void setRegion(String region, Player p) {
        File regionfile = new File("plugins/Barriers/Regions/", region + ".yml");
        // Checked before touching the file, so a name like ../config is never loaded or saved.
        if (!isInRegionsFolder(regionfile)) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Invalid").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", region)));
            return;
        }
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(regionfile);

        World world = null;
        Vector p1 = null;
        Vector p2 = null;

        if (regionfile.exists()) {
            // getSelection is asked twice, once here as a guard and again below to read it.
            if (Utils.hasWorldEdit() && Utils.getWorldEdit().getSelection(p) != null) {
                WorldEditPlugin worldEdit = Utils.getWorldEdit();
                Selection selection = worldEdit.getSelection(p);
                world = selection.getWorld();
                p1 = selection.getMinimumPoint().toVector();
                p2 = selection.getMaximumPoint().toVector();
                // Per-axis swaps leave p1 with the smaller and p2 with the larger value, e.g. y 80
                // and 60 become min 60 and max 80, matching the min and max keys written below.
                if (p1.getX() > p2.getX()) {
                    double x = p1.getX();
                    p1.setX(p2.getX());
                    p2.setX(x);
                }
                if (p1.getY() > p2.getY()) {
                    double y = p1.getY();
                    p1.setY(p2.getY());
                    p2.setY(y);
                }
                if (p1.getZ() > p2.getZ()) {
                    double z = p1.getZ();
                    p1.setZ(p2.getZ());
                    p2.setZ(z);
                }

                // set is used rather than addDefault because these keys already hold values, from
                // creation or an earlier set, that must be replaced.
                cfg.set("region.location.world", world.getName());
                // Block coordinates floor each value, so 12.7 is stored as 12.
                cfg.set("region.location.max.x", p2.getBlockX());
                cfg.set("region.location.max.y", p2.getBlockY());
                cfg.set("region.location.max.z", p2.getBlockZ());
                cfg.set("region.location.min.x", p1.getBlockX());
                cfg.set("region.location.min.y", p1.getBlockY());
                cfg.set("region.location.min.z", p1.getBlockZ());

                // Sent only after saving, so a failed save prints a stack trace and no success.
                try {
                    cfg.save(regionfile);
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Set Region").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", region)));
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Selection Invalid").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", region)));
            }
        }

        else if (!regionfile.exists()) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Invalid").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", region)));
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
