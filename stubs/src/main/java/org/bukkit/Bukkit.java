// Stand-in for the Bukkit API: the static door to the running stand-in server (standin.Host).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Host;

public final class Bukkit {

	private Bukkit() {
	}

	/** A fresh array of the players in the world. */
	public static Player[] getOnlinePlayers() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : Host.current.world.getEntities()) {
			if (entity instanceof Player) {
				players.add((Player) entity);
			}
		}
		return players.toArray(new Player[0]);
	}

	/** The online player of that name, or null. */
	public static Player getPlayer(String name) {
		for (Player player : getOnlinePlayers()) {
			// Only a whole name matches here, ignoring case; Bukkit's getPlayer also matches a
			// player by the start of the name.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static BukkitScheduler getScheduler() {
		return Host.current;
	}
}
