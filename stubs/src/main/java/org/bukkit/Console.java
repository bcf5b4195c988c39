/*
 * Stand-in console: starts the stand-in server with the plug-in, the world "world" and one player,
 * reads lines from standard input and prints after each what the player received.
 */
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
    private static final String HELP = "Lines: /barriers ... | /barrier ... | console barriers ... | perm <node>"
            + " | select <x1> <y1> <z1> <x2> <y2> <z2> | move <x> <y> <z> [yaw] [pitch] | click <slot>";

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        World world = server.addWorld("world");
        Player player = new Player(new Location(world, 0, 64, 0, 0, 0));
        server.loadPlugin();
        WorldEditPlugin worldEdit = (WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit");
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            Inventory shown = player.openInventory;
            player.velocity = null;
            System.out.println("> " + line);
            try {
                if (w[0].startsWith("/")) {
                    server.dispatch(player, line);
                } else if (w[0].equals("console")) {
                    server.dispatch(server.console, line.trim().substring("console".length()));
                } else if (w[0].equals("perm")) {
                    player.permissions.add(w[1]);
                } else if (w[0].equals("select")) {
                    worldEdit.setSelection(player, new Selection(at(world, w, 1, 0, 0), at(world, w, 4, 0, 0)));
                } else if (w[0].equals("move")) {
                    player.location = at(world, w, 1, w.length > 4 ? Float.parseFloat(w[4]) : 0, w.length > 5 ? Float.parseFloat(w[5]) : 0);
                    server.getPluginManager().callEvent(new PlayerMoveEvent(player));
                } else if (w[0].equals("click")) {
                    server.getPluginManager().callEvent(new InventoryClickEvent(player, player.openInventory, Integer.parseInt(w[1])));
                } else {
                    System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println(e + "\n" + HELP);
            }
            for (String message : player.messages) {
                System.out.println("  chat: " + ChatColor.stripColor(message));
            }
            player.messages.clear();
            if (player.velocity != null) {
                System.out.printf("  velocity: %.2f, %.2f, %.2f%n", player.velocity.getX(), player.velocity.getY(), player.velocity.getZ());
            }
            if (player.openInventory != shown) {
                System.out.println("  inventory: " + ChatColor.stripColor(player.openInventory.getTitle()));
                for (int slot = 0; slot < player.openInventory.getSize(); slot++) {
                    ItemStack item = player.openInventory.getItem(slot);
                    if (item != null) {
                        System.out.println("    slot " + slot + ": " + item.getType() + " " + ChatColor.stripColor(item.getItemMeta().getDisplayName()));
                    }
                }
            }
        }
    }

    private static Location at(World world, String[] w, int from, float yaw, float pitch) {
        return new Location(world, Double.parseDouble(w[from]), Double.parseDouble(w[from + 1]), Double.parseDouble(w[from + 2]), yaw, pitch);
    }
}
