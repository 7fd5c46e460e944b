/*
 * Handles /entityguard and its alias eg for ops or holders of entityguard.admin, sending the first
 * argument to check, run, reload or help. Check hands off to a new EntityCheck, run sends the two
 * strings built by the plugin's eg object, and reload refreshes config and restarts the scheduler.
 */
package me.MimeTia.entityguard;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {

	/**
	 * Static, so each new Commands overwrites it for every instance.
	 */
	public static Main plugin;
	
	public Commands(Main instance) {
		plugin = instance;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		
		if(commandLabel.equalsIgnoreCase("entityguard") || commandLabel.equalsIgnoreCase("eg")){
			
			if(sender.isOp() || sender.hasPermission("entityguard.admin")){
				// console can access
				
				if(args.length >= 1){
					
					if(args[0].equalsIgnoreCase("check")){
						// /eg check [Player] [Radius]
						
						if(args.length == 3){
							// A fresh EntityCheck per call keeps its counter fields at zero, since
							// checkEntity only ever increments them.
							EntityCheck ec = new EntityCheck();
							ec.checkEntity(sender,args[1],args[2]);
						}else{
							sender.sendMessage("/eg check [Player] [Radius]");
						}
						
					}else if(args[0].equalsIgnoreCase("run")){
						sender.sendMessage(plugin.eg.trimMobMethodOne());
						sender.sendMessage(plugin.eg.trimMobMethodTwo());
					}else if(args[0].equalsIgnoreCase("reload")){
						
						// Config is reloaded before the scheduler restarts, so the new values are
						// already loaded when it starts again.
						plugin.reloadConfig();
						plugin.stopScheduler();
						plugin.startScheduler();
						sender.sendMessage(ChatColor.GREEN + "EntityGuard Config Reloaded!");
						
					}else if(args[0].equalsIgnoreCase("help")){
						
						sender.sendMessage("----- EntityGuard Command List ------");
						sender.sendMessage("/eg check [player] [radius] --> Check entities around a player.");
						sender.sendMessage("/eg run --> Kill entities that are over the limit.");
						sender.sendMessage("/eg reload --> Reload configuration file.");
						
					}
				}else{
					sender.sendMessage("Type: /eg help");
				}
				
			}else{
				sender.sendMessage(ChatColor.RED + "You don't have permission to do this!");
			}
			
		}
		// Always true, so Bukkit never prints usage text, and unknown subcommands get no reply at
		// all.
		return true;
	}

}
