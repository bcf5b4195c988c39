/*
 * Handles clicks in the region editor inventory, recognised by the coloured "Region Editor: " text
 * in its title, with the region name as the last word. All clicks there are cancelled. A click on
 * slot 13 flips the region file's enabled flag, saves the file and reopens the panel through
 * PanelArgument.openPanel, so the panel shows the new state.
 */
package com.EllaRen.Barriers.Handlers;

import com.EllaRen.Barriers.Commands.Arguments.PanelArgument;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class PanelHandler implements Listener {
	
	@EventHandler
	public void onInteract(InventoryClickEvent e){

		Player p = (Player) e.getWhoClicked();

		if(e.getCurrentItem() == null) return;
		if(e.getClickedInventory() == null) return;
		if (e.getClickedInventory().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&7Region Editor: &b"))) {
			int slot = e.getSlot();
			String gui = e.getClickedInventory().getName();
			e.setCancelled(true);
			
			if (slot == 13) {
				// Toggle the region's enabled state and reopen the panel
				String regionname = ChatColor.stripColor(gui.substring(gui.lastIndexOf(" ") + 1));
				
				 // For an inventory name ending in "&bspawn", the name is "spawn" and the file is
				 // plugins/Barriers/Regions/spawn.yml.
				 File regionfile = new File("plugins/Barriers/Regions/", regionname+".yml");
				 FileConfiguration cfg = YamlConfiguration.loadConfiguration(regionfile);
				 // An absent key reads as false, so the first click enables the region.
				 if(cfg.getBoolean("region.enabled")) {
					 cfg.set("region.enabled", false);
					 try {
						// The panel reopens only after a successful save; on failure the stack
						// trace is printed and no panel is opened.
						cfg.save(regionfile);
						PanelArgument.openPanel(regionname, p);
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				 } else if (!cfg.getBoolean("region.enabled")){
					 cfg.set("region.enabled", true);
					 try {
							cfg.save(regionfile);
							PanelArgument.openPanel(regionname, p);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
				 }
			}
				
		}
	}
}
