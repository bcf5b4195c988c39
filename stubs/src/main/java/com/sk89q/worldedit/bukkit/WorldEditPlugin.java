/* Stand-in for WorldEdit: holds each player's selection. */
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WorldEditPlugin implements Plugin {
    private final Map<Player, Selection> selections = new HashMap<>();

    /** The player's selection, null when it has none. */
    public Selection getSelection(Player player) {
        return selections.get(player);
    }

    /** What the player selected with the wand. */
    public void setSelection(Player player, Selection selection) {
        selections.put(player, selection);
    }
}
