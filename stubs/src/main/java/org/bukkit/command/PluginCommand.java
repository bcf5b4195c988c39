/* Stand-in for the Bukkit server API: a plug-in's command with the executor it set. */
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage, with its label. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Bukkit first tests the command's permission; this stub never does.
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }
}
