/* Stand-in for the Bukkit server API: a player, keeping what it receives so it can be read. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    public Location location;
    public Vector velocity;
    public Inventory openInventory;

    public Player(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        // Only records the message; Bukkit delivers it to the player.
        messages.add(message);
    }

    public boolean hasPermission(String node) {
        // Bukkit also weighs operator status and defaults.
        return permissions.contains(node);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }
}
