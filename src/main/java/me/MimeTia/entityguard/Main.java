/*
 * Enables in a set order: the default config first, then its own reference in the static plugin
 * fields of EntityGuard and EntityCheck, then the command's executor, and last the repeating trim,
 * whose stored id onDisable uses to cancel it.
 */
package me.MimeTia.entityguard;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: writes the default config, wires the command and runs both trim
 * passes every auto_run_delay minutes.
 */
public class Main extends JavaPlugin {

	public EntityGuard eg = new EntityGuard();

	private int autoRunTask;

	@Override
	public void onEnable() {
		new ConfigWriter().createDefaultConfig();
		EntityGuard.plugin = this;
		EntityCheck.plugin = this;
		getCommand("entityguard").setExecutor(new Commands(this));
		startScheduler();
	}

	@Override
	public void onDisable() {
		stopScheduler();
	}

	/**
	 * Runs both passes, in the order /eg run uses, every auto_run_delay minutes of 20 ticks a
	 * second.
	 */
	public void startScheduler() {
		// Minutes become ticks as a long: a delay of 10 gives 10 * 60 * 20 = 12000 ticks, used
		// both for the first wait and for each period after it.
		long period = getConfig().getInt("auto_run_delay") * 60L * 20L;
		autoRunTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				String one = eg.trimMobMethodOne();
				String two = eg.trimMobMethodTwo();
				// Read on every run, so console_msg only hides these two lines; the trims run
				// either way.
				if (getConfig().getBoolean("console_msg")) {
					System.out.println(one);
					System.out.println(two);
				}
			}
		}, period, period);
	}

	public void stopScheduler() {
		Bukkit.getScheduler().cancelTask(autoRunTask);
	}
}
