/* Stand-in for the Bukkit server API: the materials the plug-in uses. */
package org.bukkit;

public enum Material {
    EMERALD_BLOCK, REDSTONE_BLOCK
}
