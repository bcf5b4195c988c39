/*
 * Opens a 27-slot editor inventory titled with the region name, holding a single toggle button in
 * slot 13, the middle of the three rows. The button offers the opposite of the region file's
 * current enabled flag: a redstone block to disable an enabled region, an emerald block to enable
 * a disabled one. A name resolving outside the Regions folder opens nothing and sends no message.
 */
package com.EllaRen.Barriers.Commands.Arguments;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PanelArgument {
    public static void openPanel(String region, Player p) {
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.translateAlternateColorCodes('&',"&7Region Editor: &b" + region));

        File regionfile = new File("plugins/Barriers/Regions/", region + ".yml");
        if (!isInRegionsFolder(regionfile)) {
            return;
        }
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(regionfile);

        // Both buttons are built on every call, though only one is placed.
        ItemStack enabled = new ItemStack(Material.EMERALD_BLOCK);
        ItemMeta enabledmeta = enabled.getItemMeta();
        enabledmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&a&lENABLE REGION"));
        enabled.setItemMeta(enabledmeta);

        ItemStack disabled = new ItemStack(Material.REDSTONE_BLOCK);
        ItemMeta disabledmeta = disabled.getItemMeta();
        disabledmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&c&lDISABLE REGION"));
        disabled.setItemMeta(disabledmeta);

        // A missing file or key reads as disabled, so such a region gets the enable button.
        if (cfg.getBoolean("region.enabled")) {
            inv.setItem(13, disabled);
        }
        else if (!cfg.getBoolean("region.enabled")) {
            inv.setItem(13, enabled);
        }

        p.openInventory(inv);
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
