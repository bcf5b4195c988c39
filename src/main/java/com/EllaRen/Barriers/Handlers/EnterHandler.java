/*
 * Pushes players away from enabled regions they lack the bypass permission for. On each player
 * move, onMove reads every .yml file in plugins/Barriers/Regions, copies that region's bounds and
 * world into the shared static fields, then calls isInside, which reads those fields. The fields
 * must therefore be set before isInside runs, and they are shared by all players and events.
 */
package com.EllaRen.Barriers.Handlers;

import com.EllaRen.Barriers.Barriers;
import com.EllaRen.Barriers.Utils.Utils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class EnterHandler implements Listener {
	
	/**
	 * Bounds of the region currently being checked; each loop pass in onMove overwrites them, so
	 * afterwards they hold the last file read.
	 */
	public static int minx;
	public static int miny;
	public static int minz;
	public static int maxx;
	public static int maxy;
	public static int maxz;
	public static int resettimer;
	public static int timer;
	public static World world;
	
	
	@SuppressWarnings("deprecation")
	public static boolean isInside(Player p) {
		Location l = p.getLocation();
		// Max bounds get one block added so a player standing anywhere on the top, east or south
		// edge blocks (fractional coordinates up to max+1) still counts as inside.
		// The world check comes first, so a player in another world with matching coordinates is
		// never inside.
		if (l.getWorld().equals(world) && l.getX() >= minx  && l.getX() <= maxx + 1 && l.getY() >= miny && l.getY() <= maxy + 1
		        && l.getZ() >= minz && l.getZ() <= maxz + 1)
		    return true;
		else
		    return false;
	}
	
	 @EventHandler
	 public void onMove(PlayerMoveEvent e){
		 Player p = e.getPlayer();
	
		 
		 	// The path is relative to the server's working directory; listFiles gives null when
		 	// the folder is missing or unreadable.
		 	File[] regionFiles = new File("plugins/Barriers/Regions").listFiles(new Utils.IsRegionFile());
	        
	        
	        if(regionFiles == null || regionFiles.length == 0) return;
	        
	        for (File file : regionFiles) {
	              	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	              	
	              	// Missing keys read as 0, so an incomplete file puts that bound at 0.
	              	maxx = cfg.getInt("region.location.max.x");
	              	maxy = cfg.getInt("region.location.max.y");
	              	maxz = cfg.getInt("region.location.max.z");
	              	minx = cfg.getInt("region.location.min.x");
	              	miny = cfg.getInt("region.location.min.y");
	              	minz = cfg.getInt("region.location.min.z");
	              	// An unknown or unloaded world gives null here, and isInside then never
	              	// matches.
	              	world = Bukkit.getWorld(cfg.getString("region.location.world"));
	              	
	              	if (cfg.getBoolean("region.enabled") && isInside(p)) {
	              		// The bypass prefix and region name are joined directly, e.g. prefix
	              		// "barriers.bypass." with region "spawn" gives "barriers.bypass.spawn".
	              		if(!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Region Bypass") +  cfg.getString("region.name"))){
	              			
							Vector dir = p.getLocation().getDirection();
							// The push is opposite to where the player faces, not opposite to
							// their motion.
							p.setVelocity(dir.multiply(-1));
							// This runs on every move event while the player stays inside.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Tried To Enter Region").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix")).replace("%region%", cfg.getString("region.name"))));
	              			
	              		}
	                }
	        }
	 }
}
