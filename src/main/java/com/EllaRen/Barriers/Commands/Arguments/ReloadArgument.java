/*
 * Reloads the plugin config between two messages; the first is read before the reload and the
 * second after, so Completed and its prefix come from the freshly loaded file.
 */
package com.EllaRen.Barriers.Commands.Arguments;

import com.EllaRen.Barriers.Barriers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ReloadArgument {
    public static void reloadConfig(Player p) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Reload.In Progress").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
        Barriers.getInstance().reloadConfig();
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.Reload.Completed").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
    }
}
