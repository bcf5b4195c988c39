/*
 * Creates a new region file named after the given region inside plugins/Barriers/Regions and tells
 * the player the outcome through messages from the plugin config. A name that resolves outside
 * that folder is refused, and an existing file is reported rather than overwritten. The new file
 * gets the region name, enabled set to false, and bounds taken from the player's WorldEdit
 * selection when one exists, or all-zero bounds in the player's current world otherwise.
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

public class CreateArgument {
    public static void createRegion(String region, Player p) {
        File regionfile = new File("plugins/Barriers/Regions/", region + ".yml");
        // The name comes from the player, so a name such as ../config would point outside Regions;
        // that case stops here with the Region Invalid message.
        if (!isInRegionsFolder(regionfile)) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Invalid").replace("%region%", region).replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
            return;
        }
        // Loading a file that does not exist yet gives an empty configuration, which the defaults
        // below fill.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(regionfile);

        if (!regionfile.exists()) {
            try {
                if (!regionfile.getParentFile().exists()) {
                    regionfile.getParentFile().mkdirs();
                }
                // The file is created empty before any values are known; if a later step throws,
                // the catch below removes it so the next create does not report it as existing.
                regionfile.createNewFile();

                World world = null;
                Vector p1 = null;
                Vector p2 = null;

                cfg.addDefault("region.name", region);
                cfg.addDefault("region.enabled", false);
                // The selection is used only when WorldEdit is present and the player has one;
                // otherwise the else branch writes placeholder bounds.
                if (Utils.hasWorldEdit() && Utils.getWorldEdit().getSelection(p) != null) {
                    WorldEditPlugin worldEdit = Utils.getWorldEdit();
                    Selection selection = worldEdit.getSelection(p);
                    world = selection.getWorld();
                    p1 = selection.getMinimumPoint().toVector();
                    p2 = selection.getMaximumPoint().toVector();
                    // Each axis is swapped on its own so p1 ends with the smaller and p2 with the
                    // larger value, e.g. x 10 and 4 become min 4 and max 10.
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
                    cfg.addDefault("region.location.world", world.getName());
                    // getBlockX and its siblings floor the coordinate, so -3.5 is stored as -4.
                    cfg.addDefault("region.location.max.x", p2.getBlockX());
                    cfg.addDefault("region.location.max.y", p2.getBlockY());
                    cfg.addDefault("region.location.max.z", p2.getBlockZ());
                    cfg.addDefault("region.location.min.x", p1.getBlockX());
                    cfg.addDefault("region.location.min.y", p1.getBlockY());
                    cfg.addDefault("region.location.min.z", p1.getBlockZ());
                }

                else {
                    // Without a selection the bounds are all zero in the world the player stands
                    // in; RegionArgument.setRegion can overwrite them from a selection.
                    cfg.addDefault("region.location.world", p.getWorld().getName());
                    cfg.addDefault("region.location.max.x", 0);
                    cfg.addDefault("region.location.max.y", 0);
                    cfg.addDefault("region.location.max.z", 0);
                    cfg.addDefault("region.location.min.x", 0);
                    cfg.addDefault("region.location.min.y", 0);
                    cfg.addDefault("region.location.min.z", 0);
                }

                // Values given only through addDefault are not written by save; copying defaults
                // turns them into real values so they appear in the saved file.
                cfg.options().copyDefaults(true);
                cfg.save(regionfile);

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Created").replace("%region%", region).replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
            }
            catch (IOException e) {
                regionfile.delete();
                e.printStackTrace();
            }
        }
        else if (regionfile.exists()) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Region.Region Exists").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", region)));
        }
    }

    /**
     * Canonical paths resolve .. and links, and the trailing separator keeps the Regions folder
     * itself and sibling names like Regions2 from matching; a path that cannot be resolved counts
     * as outside.
     */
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
