// Stand-in for the Bukkit API: a loaded plug-in, as the scheduler knows it.
package org.bukkit.plugin;

public interface Plugin {
}
