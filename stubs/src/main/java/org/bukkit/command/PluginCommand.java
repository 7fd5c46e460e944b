// Stand-in for the Bukkit API: a command from plugin.yml, run by the executor the plug-in sets.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, List<String> aliases) {
		super(name, aliases);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit's also checks permission and prints usage on false.
		return executor.onCommand(sender, this, label, args);
	}
}
