/*
 * Helpers for picking region files by their .yml ending and for reaching the WorldEdit plugin;
 * getWorldEdit returns null when no plugin named WorldEdit is loaded, so callers must check for
 * null.
 */
package com.EllaRen.Barriers.Utils;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.FilenameFilter;

import org.bukkit.Bukkit;

public class Utils {
	
	public static class IsRegionFile implements FilenameFilter {
		public boolean accept(File file, String s) {
			// Matches only names ending with ".yml", not backups such as "x.yml.bak".
			return s.endsWith(".yml");
		}
	}

	
	public static boolean hasWorldEdit(){
		if(Bukkit.getPluginManager().getPlugin("WorldEdit") != null) {
			return true;
		}
		return false;
	}
	
	public static WorldEditPlugin getWorldEdit(){
		if(hasWorldEdit() == false) return null;
		
		return (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
	}
}
