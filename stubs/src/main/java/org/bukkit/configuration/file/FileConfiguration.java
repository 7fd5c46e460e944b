// Stand-in for the Bukkit API: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	public FileConfiguration(Map<?, ?> values) {
		super(values);
	}

	/** Reads the file; a missing or empty file gives an empty configuration. */
	public static FileConfiguration load(File file) {
		Map<?, ?> values = null;
		if (file.exists()) {
			try (Reader reader = new FileReader(file)) {
				values = new Yaml().load(reader);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new FileConfiguration(values == null ? new HashMap<>() : values);
	}
}
