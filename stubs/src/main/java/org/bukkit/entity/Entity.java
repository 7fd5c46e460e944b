// Stand-in for the Bukkit API: an entity in a world, backed by the stand-in server's proxy.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	/** The other entities of the world within x, y and z of this one on each axis. */
	List<Entity> getNearbyEntities(double x, double y, double z);

	/** Takes the entity out of its world. */
	void remove();
}
