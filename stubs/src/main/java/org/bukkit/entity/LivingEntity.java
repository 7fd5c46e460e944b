// Stand-in for the Bukkit API: any living entity, backed by the stand-in server's proxy.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
