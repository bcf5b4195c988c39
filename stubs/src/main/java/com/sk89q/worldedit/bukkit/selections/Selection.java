/* Stand-in for WorldEdit: a cuboid selection between two corners in one world. */
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {
    private final Location first;
    private final Location second;

    public Selection(Location first, Location second) {
        this.first = first;
        this.second = second;
    }

    public World getWorld() {
        return first.getWorld();
    }

    /**
     * Fractions such as 0.5 stay here, unlike WorldEdit, whose corners are whole blocks.
     */
    public Location getMinimumPoint() {
        return new Location(getWorld(), Math.min(first.getX(), second.getX()), Math.min(first.getY(), second.getY()),
                Math.min(first.getZ(), second.getZ()), 0, 0);
    }

    public Location getMaximumPoint() {
        return new Location(getWorld(), Math.max(first.getX(), second.getX()), Math.max(first.getY(), second.getY()),
                Math.max(first.getZ(), second.getZ()), 0, 0);
    }
}
