// Stand-in for the Bukkit API: a named world that holds its entities, players among them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

	private final String name;
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Entity> getEntities() {
		// This is the live list; a server's getEntities returns a new list.
		return entities;
	}
}
