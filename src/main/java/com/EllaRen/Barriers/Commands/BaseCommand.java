/*
 * Handles the barriers command for players only. It first requires at least one of the configured
 * permission nodes. It then dispatches on the first argument, matched case-insensitively, to the
 * static helpers for create, delete, panel, list, setregion and reload, or prints help, version or
 * a credits banner itself. Each guarded subcommand accepts its own node or the Admin node, and
 * those taking a region name pass args[1] on, ignoring any further words. Every node name and
 * message text is read from the plugin configuration through the static Barriers instance on each
 * check, so onEnable must have run first.
 */
package com.EllaRen.Barriers.Commands;

import com.EllaRen.Barriers.Barriers;
import com.EllaRen.Barriers.Commands.Arguments.CreateArgument;
import com.EllaRen.Barriers.Commands.Arguments.DeleteArgument;
import com.EllaRen.Barriers.Commands.Arguments.ListArgument;
import com.EllaRen.Barriers.Commands.Arguments.PanelArgument;
import com.EllaRen.Barriers.Commands.Arguments.RegionArgument;
import com.EllaRen.Barriers.Commands.Arguments.ReloadArgument;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;

public class BaseCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Console and other non-player senders get a line on standard output instead of a chat
        // reply, and returning true keeps Bukkit from also sending the usage text.
        if (!(sender instanceof Player)) {
            System.out.println("[Barriers] Console cannot use this command.");
            return true;
        }

        // Always true at this point, because non-players have already returned.
        if (sender instanceof Player) {
            Player p = (Player) sender;

            // Entry gate: a player holding any one of these seven nodes may reach the subcommands.
            if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Create"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Panel"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Delete"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.List"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Set Region"))
                    && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Reload"))) {
                // This branch is reached only when Admin is already missing, so the player always
                // receives the no-permission message. That message is the configured text with
                // %prefix% replaced by Messages.Prefix, after which the &-codes become colours.
                // For example, a prefix of &8[B] and a message of %prefix% &cDenied show a dark
                // grey [B] followed by red Denied.
                if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                    return true;
                }
            } else {
                // With no arguments the help list goes to anyone past the entry gate, whatever
                // subcommand nodes they hold; the empty-string messages act as spacers around the
                // list.
                if (args.length == 0) {

                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&lBarriers"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier create (region name) | &7Create a region"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier delete (region name) | &7Delete a region"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier panel (region name) | &7Access region's panel"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier list | &7View enabled/disabled regions"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier setregion (region name) | &7Set region of region."));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier reload | &7Reload configuration."));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier version | &7View the version you are running."));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&b/barrier dev | &7View the developer(s) of Barriers."));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                    return true;

                    // CREATE ARGUMENT
                } else if (args[0].equalsIgnoreCase("create")) {
                    // Passing the entry gate is not enough, because create needs the Create node
                    // or Admin. When both are missing, the nested checks below are necessarily
                    // true, so the player is refused with the no-permission message.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Create")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))
                    ) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Create"))) {
                            if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                                return true;
                            }
                        }
                    } else {
                        // args[0] is the subcommand, so a length of 1 means the region name is
                        // missing. With /barriers create spawn extra, args is [create, spawn,
                        // extra] and only spawn reaches createRegion.
                        if (args.length == 1) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    "&fUsage: &b/barrier create (region name)"));
                            return true;
                        }

                        CreateArgument.createRegion(args[1], p);
                        return true;
                    }
                    // DELETE ARGUMENT
                } else if (args[0].equalsIgnoreCase("delete")) {
                    // Same rule as create, using the Delete node or Admin; the inner check repeats
                    // the outer condition, so a player lacking both is always refused.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Delete")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Delete"))
                                && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }
                    } else {
                        if (args.length == 1) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                    "&fUsage: &b/barrier delete (region name)"));
                            return true;
                        }

                        // The name is only checked for presence here and is passed on exactly as
                        // typed.
                        DeleteArgument.deleteRegion(args[1], p);
                        return true;
                    }
                    // PANEL ARGUMENT
                } else if (args[0].equalsIgnoreCase("panel")) {
                    // Panel needs the Panel node or Admin. Because the outer test already means
                    // both are missing, the inner test is always true and the refusal always
                    // fires.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Panel")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))

                    ) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Panel"))
                                || !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }
                    } else {
                        // Reached only when the player holds Panel or Admin, so this repeated test
                        // always passes and the usage or panel path runs.
                        if (p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Panel"))
                                || p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            if (args.length == 1) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                        "&fUsage: &b/barrier panel (region name)"));
                                return true;
                            }
                            PanelArgument.openPanel(args[1], p);
                            return true;
                        }
                    }
                    // LIST ARGUMENT
                } else if (args[0].equalsIgnoreCase("list")) {
                    // List takes no region name, so any extra arguments are ignored and only the
                    // List node or Admin is needed.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.List")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.List")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }
                    } else {
                        ListArgument.getList(p);
                        return true;
                    }
                    // SETREGION ARGUMENT
                } else if (args[0].equalsIgnoreCase("setregion")) {
                    // The configuration key Permissions.Set Region contains a space and is looked
                    // up exactly as written; as with panel, the nested test is always true once
                    // both nodes are missing.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Set Region")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Set Region")) || !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }
                    } else {
                        // Always passes here for the same reason as the panel branch; args[1]
                        // becomes the region name given to setRegion.
                        if (p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Set Region")) || p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            if (args.length == 1) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fUsage: &b/barrier setregion (region name)"));
                                return true;
                            }

                            RegionArgument.setRegion(args[1], p);
                            return true;
                        }
                    }
                    // RELOAD ARGUMENT
                } else if (args[0].equalsIgnoreCase("reload")) {
                    // Reload requires the Reload node or Admin and reads no further arguments.
                    if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Reload")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                        if (!p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Reload")) && !p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Barriers.getInstance().getConfig().getString("Messages.No Permission").replace("%prefix%", Barriers.getInstance().getConfig().getString("Messages.Prefix"))));
                            return true;
                        }
                    } else {
                        // Always passes in this else branch, since the outer test has already
                        // shown one of the two nodes is held.
                        if (p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Reload")) || p.hasPermission(Barriers.getInstance().getConfig().getString("Permissions.Admin"))) {
                            ReloadArgument.reloadConfig(p);
                            return true;
                        }
                    }
                    // VERSION ARGUMENT
                } else if (args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version")) {
                    // Version and ver need nothing beyond the entry gate. The version string is
                    // the one declared in the plugin descriptor, and it replaces %version% before
                    // the colour codes are translated, so the number shows in aqua.
                    PluginDescriptionFile pdf = Barriers.getInstance().getDescription();
                    String version = pdf.getVersion();
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fYou are running version &b%version%&f.".replace("%version%", version)));
                    return true;
                    // DEV ARGUMENT
                } else if (args[0].equalsIgnoreCase("dev")) {
                    // The credits banner is also open to anyone past the entry gate; the leading
                    // spaces indent each line so the banner's lines sit under one another.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "                   &b&l»&3&l»       &bBarriers         &3&l«&b&l«"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "                    &fThis plugin was developed"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "                     &fby &bNorthMaple&f & &bQuietRiver&f."));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "                   &b&l»&3&l»       &bBarriers         &3&l«&b&l«"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
                    return true;
                }
            }
        }
        // Reached for unknown subcommands. A false result makes Bukkit also send the command's
        // usage message from plugin.yml.
        return false;
    }
}
