/* Stand-in for the Bukkit server API: a player has moved to its current location. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * This carries no from or to locations, unlike Bukkit's PlayerMoveEvent.
 */
public class PlayerMoveEvent {
    private final Player player;

    public PlayerMoveEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
