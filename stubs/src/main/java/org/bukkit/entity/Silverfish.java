// Stand-in for the Bukkit API: a mob type, backed by the stand-in server's proxy.
package org.bukkit.entity;

public interface Silverfish extends LivingEntity {
}
