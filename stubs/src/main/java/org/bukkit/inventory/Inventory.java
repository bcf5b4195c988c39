/* Stand-in for the Bukkit server API: a titled chest inventory of slots. */
package org.bukkit.inventory;

/**
 * A plain array-backed class here; Bukkit's Inventory is an interface the server creates.
 */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }
}
