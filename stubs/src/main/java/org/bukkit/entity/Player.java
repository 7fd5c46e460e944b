// Stand-in for the Bukkit API: an online player, backed by the stand-in server's proxy.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends LivingEntity, CommandSender {

	/** Takes the player offline with the message as reason. */
	void kickPlayer(String message);
}
