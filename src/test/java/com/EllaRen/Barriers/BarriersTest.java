/*
 * Drives the Barriers plug-in end to end by typing commands, setting WorldEdit selections,
 * clicking inventory slots and moving the player, then checking the chat replies and the region
 * YAML files. Before each test, start deletes the plugins folder and builds a fresh server with
 * one world and one player, so no test sees files or state from another. The instance helpers
 * share the server, world and player fields set there. run clears the player's messages before
 * each command, so a result holds only that command's replies. Region state is read straight from
 * disk with region, and enable switches a region on by editing its file.
 */
package com.EllaRen.Barriers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in in the stand-in server as the console does: plugin.yml, onEnable, then a
 * player's commands and events. The working directory is under target/.
 */
public class BarriersTest {
    /**
     * The path is relative, so it resolves against the working directory, where the plug-in writes
     * one YAML file per region.
     */
    private static final File REGIONS = new File("plugins/Barriers/Regions");

    private Server server;
    private World world;
    private Player player;

    @Before
    public void start() throws Exception {
        // Removing the tree first means onEnable writes a fresh config.yml and no region survives
        // from an earlier test, so the tests do not depend on their order.
        if (new File("plugins").exists()) {
            try (Stream<Path> files = Files.walk(new File("plugins").toPath())) {
                // Reverse path order puts each file before the folder that holds it, because
                // File.delete fails on a folder that is not empty.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        server = new Server();
        world = server.addWorld("world");
        player = new Player(new Location(world, 0, 64, 0, 0, 0));
        // loadPlugin registers the plugin.yml commands and aliases and then calls onEnable, so
        // commands work only after this line.
        server.loadPlugin();
    }

    /**
     * The replies are joined by newlines with colour codes removed. For example, the reload test
     * expects exactly two prefixed lines joined by "\n".
     */
    private String run(String line) {
        player.messages.clear();
        server.dispatch(player, line);
        return ChatColor.stripColor(String.join("\n", player.messages));
    }

    /**
     * Corners may be given in any order, because the selection takes the minimum and the maximum
     * per axis. For example, (10, 70, 20) and (0.5, 60, 10) give a minimum of (0.5, 60, 10).
     */
    private void select(double x1, double y1, double z1, double x2, double y2, double z2) {
        Selection selection = new Selection(new Location(world, x1, y1, z1, 0, 0), new Location(world, x2, y2, z2, 0, 0));
        ((WorldEditPlugin) server.getPluginManager().getPlugin("WorldEdit")).setSelection(player, selection);
    }

    /**
     * Each call rereads the file, so it sees what the plug-in last saved. A missing file gives an
     * empty configuration, where getBoolean is false and getInt is 0.
     */
    private static YamlConfiguration region(String name) {
        return YamlConfiguration.loadConfiguration(new File(REGIONS, name + ".yml"));
    }

    /**
     * Editing the file directly sets up an enabled region without going through the panel.
     */
    private static void enable(String name) throws Exception {
        YamlConfiguration cfg = region(name);
        cfg.set("region.enabled", true);
        cfg.save(new File(REGIONS, name + ".yml"));
    }

    /**
     * getInt gives 0 for a missing key, so all-zero bounds also pass when the location keys are
     * absent.
     */
    private void assertBounds(String name, String world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        YamlConfiguration cfg = region(name);
        assertEquals(world, cfg.getString("region.location.world"));
        assertEquals(minX, cfg.getInt("region.location.min.x"));
        assertEquals(minY, cfg.getInt("region.location.min.y"));
        assertEquals(minZ, cfg.getInt("region.location.min.z"));
        assertEquals(maxX, cfg.getInt("region.location.max.x"));
        assertEquals(maxY, cfg.getInt("region.location.max.y"));
        assertEquals(maxZ, cfg.getInt("region.location.max.z"));
    }

    /**
     * The check runs after callEvent returns and compares whether a listener cancelled the click
     * with the expected value.
     */
    private void click(Inventory inventory, int slot, boolean cancelled) throws Exception {
        InventoryClickEvent click = new InventoryClickEvent(player, inventory, slot);
        server.getPluginManager().callEvent(click);
        assertEquals(cancelled, click.isCancelled());
    }

    /**
     * Messages and velocity are reset before the event, so a non-null velocity afterwards means
     * the plug-in pushed the player during this move. The event carries only the player, whose
     * location is already the destination.
     */
    private void move(World in, double x, double y, double z, float yaw) throws Exception {
        player.messages.clear();
        player.velocity = null;
        player.location = new Location(in, x, y, z, yaw, 0);
        server.getPluginManager().callEvent(new PlayerMoveEvent(player));
    }

    @Test
    public void enableWritesConfigAndRegionsFolder() {
        assertTrue(new File("plugins/Barriers/config.yml").isFile());
        assertTrue(REGIONS.isDirectory());
    }

    @Test
    public void helpListsTheSubcommandsThroughTheAlias() {
        player.permissions.add("barriers.list");
        String help = run("/barrier");
        assertTrue(help, help.contains("/barrier create (region name)"));
        assertTrue(help, help.contains("/barrier dev"));
    }

    @Test
    public void eachSubcommandNeedsItsOwnNodeOrAdmin() {
        // With no permission node at all, even the bare command is refused.
        assertEquals("[Barriers] You do not have permission to do that.", run("/barriers"));
        player.permissions.add("barriers.list");
        // barriers.list is enough for help, but not for create, and a refused create must leave no
        // file behind.
        assertTrue(run("/barriers create spawn").contains("You do not have permission"));
        assertFalse(new File(REGIONS, "spawn.yml").exists());
        assertTrue(run("/barriers delete spawn").contains("You do not have permission"));
        assertTrue(run("/barriers panel spawn").contains("You do not have permission"));
        assertTrue(run("/barriers setregion spawn").contains("You do not have permission"));
        assertTrue(run("/barriers reload").contains("You do not have permission"));
        player.permissions.clear();
        // barriers.panel alone opens the 27-slot panel, even for a region that was never created,
        // yet it does not allow list. barriers.admin then covers list as well.
        player.permissions.add("barriers.panel");
        run("/barriers panel spawn");
        assertEquals(27, player.openInventory.getSize());
        assertTrue(run("/barriers list").contains("You do not have permission"));
        player.permissions.add("barriers.admin");
        assertTrue(run("/barriers list").contains("There are no regions"));
    }

    @Test
    public void consoleIsToldOnStandardOutput() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured in a buffer and System.out is restored in finally, so a failing
        // dispatch cannot leave later tests printing into the buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            // No leading slash here: dispatch strips a slash only when one is present, so both
            // forms reach the same command.
            server.dispatch(server.console, "barriers list");
        } finally {
            System.setOut(out);
        }
        // trim drops the line separator that println adds.
        assertEquals("[Barriers] Console cannot use this command.", new String(printed.toByteArray(), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void createWritesDisabledRegionFromTheSelection() {
        player.permissions.add("barriers.create");
        // The corners are reversed and x is fractional. The stored minimum and maximum per axis
        // read back through getInt as 0,60,10 and 10,70,20, so x 0.5 reads as 0.
        select(10, 70, 20, 0.5, 60, 10);
        assertEquals("[Barriers] Region spawn created.", run("/barriers create spawn"));
        assertEquals("spawn", region("spawn").getString("region.name"));
        assertFalse(region("spawn").getBoolean("region.enabled"));
        assertBounds("spawn", "world", 0, 60, 10, 10, 70, 20);
    }

    @Test
    public void createWithoutSelectionTakesThePlayersWorldAndZeroBounds() {
        player.permissions.add("barriers.create");
        // Without a selection, the region takes the world the player stands in, and every bound
        // reads 0.
        player.location = new Location(server.addWorld("nether"), 5, 5, 5, 0, 0);
        run("/barriers create spawn");
        assertBounds("spawn", "nether", 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void createRefusesAnExistingRegionAnEscapingNameAndNoName() {
        player.permissions.add("barriers.create");
        run("/barriers create spawn");
        assertEquals("[Barriers] Region spawn already exists.", run("/barriers create spawn"));
        assertEquals("[Barriers] Region ../x is invalid or does not exist.", run("/barriers create ../x"));
        assertFalse(new File("plugins/Barriers/x.yml").exists());
        // With no name, the reply is the command's usage text from plugin.yml rather than a
        // [Barriers] message.
        assertEquals("Usage: /barrier create (region name)", run("/barriers create"));
    }

    @Test
    public void deleteRemovesTheFileAndRefusesAMissingRegion() {
        player.permissions.add("barriers.admin");
        run("/barriers create spawn");
        assertEquals("[Barriers] Region spawn deleted.", run("/barriers delete spawn"));
        assertFalse(new File(REGIONS, "spawn.yml").exists());
        // The file is gone, so a second delete is refused.
        assertEquals("[Barriers] Region spawn is invalid or does not exist.", run("/barriers delete spawn"));
    }

    @Test
    public void listColoursEachRegionByItsState() throws Exception {
        player.permissions.add("barriers.admin");
        assertEquals("[Barriers] There are no regions.", run("/barriers list"));
        run("/barriers create north");
        run("/barriers create south");
        enable("south");
        run("/barriers list");
        // The raw first message is read instead of run's stripped text, because the check concerns
        // the colour codes: §c before a disabled region and §a before an enabled one.
        String list = player.messages.get(0);
        assertTrue(list, list.contains("\u00A7cnorth") && list.contains("\u00A7asouth"));
    }

    @Test
    public void panelShowsTheButtonOppositeToTheState() throws Exception {
        player.permissions.add("barriers.admin");
        run("/barriers create spawn");
        run("/barriers panel spawn");
        // The title is compared raw, colour codes included.
        assertEquals("\u00A77Region Editor: \u00A7bspawn", player.openInventory.getTitle());
        // Slot 13 holds the button for the opposite state: an emerald block while the region is
        // disabled and a redstone block once it is enabled.
        assertEquals(Material.EMERALD_BLOCK, player.openInventory.getItem(13).getType());
        enable("spawn");
        run("/barriers panel spawn");
        assertEquals(Material.REDSTONE_BLOCK, player.openInventory.getItem(13).getType());
    }

    @Test
    public void clickOnTheButtonFlipsTheRegionAndReopensThePanel() throws Exception {
        player.permissions.add("barriers.admin");
        run("/barriers create spawn");
        run("/barriers panel spawn");
        // The click is cancelled, the flipped state is saved to the file, and the panel is
        // reopened, so player.openInventory now shows the redstone block.
        click(player.openInventory, 13, true);
        assertTrue(region("spawn").getBoolean("region.enabled"));
        assertEquals(Material.REDSTONE_BLOCK, player.openInventory.getItem(13).getType());
        click(player.openInventory, 13, true);
        assertFalse(region("spawn").getBoolean("region.enabled"));
    }

    @Test
    public void clicksElsewhereAreLeftAlone() throws Exception {
        player.permissions.add("barriers.admin");
        run("/barriers create spawn");
        run("/barriers panel spawn");
        Inventory panel = player.openInventory;
        click(panel, 12, false);
        // This chest has the panel's size and an emerald block in slot 13 but a different title.
        // The listener must tell the two apart by something other than the size and the item.
        Inventory chest = Bukkit.createInventory(null, 27, "Chest spawn");
        chest.setItem(13, new ItemStack(Material.EMERALD_BLOCK));
        click(chest, 13, false);
        assertFalse(region("spawn").getBoolean("region.enabled"));
        // The open inventory is the same object, so no click reopened the panel.
        assertSame(panel, player.openInventory);
    }

    @Test
    public void setRegionReplacesTheBoundsWithTheSelection() {
        player.permissions.add("barriers.setregion");
        player.permissions.add("barriers.create");
        run("/barriers create spawn");
        // The reversed corners cross negative x: the minimum becomes -20,40,1 and the maximum
        // -5,80,3.
        select(-5, 80, 3, -20, 40, 1);
        assertEquals("[Barriers] Region spawn set to your selection.", run("/barriers setregion spawn"));
        assertBounds("spawn", "world", -20, 40, 1, -5, 80, 3);
    }

    @Test
    public void setRegionRefusesNoSelectionAMissingRegionAndAnEscapingName() {
        player.permissions.add("barriers.admin");
        run("/barriers create spawn");
        // No selection exists yet, so this refusal is about the missing selection. The two
        // refusals after it happen with a selection present, and spawn keeps the zero bounds from
        // create.
        assertEquals("[Barriers] Make a WorldEdit selection for spawn first.", run("/barriers setregion spawn"));
        select(1, 2, 3, 4, 5, 6);
        assertEquals("[Barriers] Region ghost is invalid or does not exist.", run("/barriers setregion ghost"));
        assertFalse(new File(REGIONS, "ghost.yml").exists());
        assertEquals("[Barriers] Region ../x is invalid or does not exist.", run("/barriers setregion ../x"));
        assertBounds("spawn", "world", 0, 0, 0, 0, 0, 0);
    }

    @Test
    public void reloadRereadsTheConfigBeforeTheSecondMessage() throws Exception {
        player.permissions.add("barriers.reload");
        Path config = new File("plugins/Barriers/config.yml").toPath();
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        // Only the file on disk changes, so the second reply line shows "Fresh." only if reload
        // rereads config.yml between its two messages.
        Files.write(config, text.replace("Configuration reloaded.", "Fresh.").getBytes(StandardCharsets.UTF_8));
        assertEquals("[Barriers] Reloading the configuration...\n[Barriers] Fresh.", run("/barriers reload"));
    }

    @Test
    public void versionComesFromPluginYml() {
        player.permissions.add("barriers.list");
        assertEquals("You are running version 1.0.", run("/barriers version"));
    }

    @Test
    public void devShowsTheCreditsWithoutUsageWhichOnlyUnknownSubcommandsGet() {
        player.permissions.add("barriers.list");
        String dev = run("/barriers dev");
        assertTrue(dev, dev.contains("This plugin was developed"));
        // The usage text names the label that was typed. dev must not print it, while an unknown
        // subcommand through the alias gets usage starting with "/barrier [create".
        assertFalse(dev, dev.contains("/barriers ["));
        assertTrue(run("/barrier nothing").startsWith("/barrier [create"));
    }

    /** Creates the disabled region spawn from x 0, y 60, z 10 to x 10, y 70, z 20. */
    private void createSpawn() {
        player.permissions.add("barriers.create");
        select(0, 60, 10, 10, 70, 20);
        run("/barriers create spawn");
    }

    @Test
    public void enabledRegionPushesThePlayerBack() throws Exception {
        createSpawn();
        enable("spawn");
        // The point 10.9, 70.9, 20.9 lies past the maximum corner 10,70,20 and still counts as
        // inside, so the bounds include the whole block up to 11. With yaw 0 the player faces +z,
        // and the push is the opposite: z -1, x 0.
        move(world, 10.9, 70.9, 20.9, 0);
        assertEquals("[Barriers] You may not enter spawn.", ChatColor.stripColor(player.messages.get(0)));
        assertEquals(-1, player.velocity.getZ(), 1e-9);
        assertEquals(0, player.velocity.getX(), 1e-9);
        // x 11.1 is beyond that block, so no push happens.
        move(world, 11.1, 65, 15, 0);
        assertNull(player.velocity);
    }

    @Test
    public void bypassNodeOtherWorldAndDisabledRegionDoNotBlock() throws Exception {
        createSpawn();
        // The region is still disabled, so nothing is sent.
        move(world, 5, 65, 15, 0);
        assertTrue(player.messages.isEmpty());
        enable("spawn");
        // The same coordinates in another world do not count as inside.
        move(server.addWorld("nether"), 5, 65, 15, 0);
        assertNull(player.velocity);
        // The bypass node carries the region's name, so it lets the player through spawn only.
        player.permissions.add("barriers.bypass.spawn");
        move(world, 5, 65, 15, 0);
        assertTrue(player.messages.isEmpty());
        assertNull(player.velocity);
    }
}
