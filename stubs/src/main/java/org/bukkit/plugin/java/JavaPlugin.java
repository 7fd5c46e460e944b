// Stand-in for the Bukkit API: the base class of a plug-in's main class, with its config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private final List<PluginCommand> commands = new ArrayList<>();
	private FileConfiguration config;

	/**
	 * The host's part: reads plugin.yml through the loader, makes its main class with the name and
	 * commands given there, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public static JavaPlugin enable(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
			plugin.commands.add(new PluginCommand(command.getKey(), (List<String>) command.getValue().get("aliases")));
		}
		plugin.onEnable();
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** plugins/name/config.yml, read on first use. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Only the file is read; Bukkit's reloadConfig also sets the jar's own config.yml as
		// defaults, so here a key missing from the file reads as 0, false or null.
		config = FileConfiguration.load(new File("plugins/" + name + "/config.yml"));
	}

	/** The plug-in's command of that name or alias, or null. */
	public PluginCommand getCommand(String name) {
		for (PluginCommand command : commands) {
			if (command.getName().equalsIgnoreCase(name) || command.getAliases().contains(name.toLowerCase())) {
				return command;
			}
		}
		return null;
	}
}
