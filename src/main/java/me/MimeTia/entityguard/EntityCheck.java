/*
 * Counts entities around players and reports them. checkEntity checks that a player name is online
 * and that a radius string falls within the allow_check_radius config value. It then sorts each
 * entity in a box around that player into one of the counter fields and sends one multi-line
 * report listing only the nonzero counters and a total. The counters are instance state that is
 * never reset, so a report is only correct from a fresh instance. checkEntityAll instead returns a
 * raw count summed over every online player.
 */
package me.MimeTia.entityguard;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.MushroomCow;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Pig;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Snowman;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Squid;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;

public class EntityCheck {

	/**
	 * checkEntity reads config through this field, so it must hold the plugin before that method
	 * runs; nothing in this class assigns it.
	 */
	public static Main plugin;
	
	/**
	 * Per-category tallies filled by checkEntity's loop; each entity raises exactly one of them
	 * plus the local total.
	 */
	int spider = 0;
	int cave_spider = 0;
	int skeleton = 0;
	int zombie = 0;
	int zombie_pigman = 0;
	int blaze = 0;
	int silverfish = 0;
	int wild_wolf = 0;
	int wild_ocelot = 0;
	int squid = 0;
	int bat = 0;
	int enderman = 0;
	int ghast = 0;
	int slime = 0;
	int magma_cube = 0;
	int creeper = 0;
	int witch = 0;
	int wither = 0;
	int ender_dragon = 0;
	int giant = 0;
	
	int pig = 0;
	int cow = 0;
	int sheep = 0;
	int chicken = 0;
	int mooshroom = 0;
	int tamed_wolf = 0;
	int tamed_ocelot = 0;
	int snow_golem = 0;
	int horse = 0;
	int villager = 0;
	int pet_iron_golem = 0;
	int wild_iron_golem = 0;
	int other = 0;
	
	/**
	 * Returns whether Bukkit.getPlayer finds an online player for the name; checkEntity looks the
	 * player up again afterward rather than keeping the result.
	 */
	public boolean checkPlayerOnline(String player){
		
		Player onlinePlayer = Bukkit.getPlayer(player);
		if(onlinePlayer != null){
			// the player is online
			return true;
		}else{
			return false;
		}
		
	}
	
	public void checkEntity(CommandSender sender,String player,String radius){

		// check player is online
		boolean online = checkPlayerOnline(player);
		
		if(online){
			// found player online
			
			// check radius parameter
			int radiusInt = 0;
			
			try {
				// A non-numeric value such as "ten" throws here and is answered by the catch
				// below, with no count taken.
				radiusInt = Integer.parseInt(radius);
				
				int allow_check_radius = plugin.getConfig().getInt("allow_check_radius");
				
				// With allow_check_radius at 50, "0" and "51" are rejected while "1" through "50"
				// pass; if the config value is 0 or below, every radius is rejected.
				if(radiusInt > 0 && radiusInt <= allow_check_radius){
					
					// p is non-null here only because the same name was found online just before,
					// within the same call.
					Player p = Bukkit.getPlayer(player);
					Location loc = p.getLocation();

					String world = loc.getWorld().getName();
					Double x = loc.getX();
					Double y = loc.getY();
					Double z = loc.getZ();
					
					int total = 0;
					
					// The arguments are half-extents of a box centred on the player, so radius 10
					// covers x−10 to x+10, z−10 to z+10 and 255 blocks above and below. The player
					// itself is excluded, but other players are not and land in other.
					List<Entity> ents = p.getNearbyEntities(radiusInt, 255, radiusInt);
					Iterator<Entity> entityIterator = ents.iterator();
					while(entityIterator.hasNext()){
						Entity e = entityIterator.next();
						
						// subtypes are checked before their parent types
						if(e instanceof CaveSpider){
							cave_spider++;
							total++;
						}else if(e instanceof Spider){
							spider++;
							total++;
						}else if(e instanceof Skeleton){
							skeleton++;
							total++;
						}else if(e instanceof PigZombie){
							zombie_pigman++;
							total++;
						}else if(e instanceof Zombie){
							zombie++;
							total++;
						}else if(e instanceof Blaze){
							blaze++;
							total++;
						}else if(e instanceof Silverfish){
							silverfish++;
							total++;
						}else if((e instanceof Wolf) && (!((Wolf)e).isTamed())){
							wild_wolf++;
							total++;
						}else if((e instanceof Ocelot) && (!((Ocelot)e).isTamed())){
							wild_ocelot++;
							total++;
						}else if(e instanceof Squid){
							squid++;
							total++;
						}else if(e instanceof Bat){
							bat++;
							total++;
						}else if(e instanceof Enderman){
							enderman++;
							total++;
						}else if(e instanceof Ghast){
							ghast++;
							total++;
						}else if(e instanceof MagmaCube){
							magma_cube++;
							total++;
						}else if(e instanceof Slime){
							slime++;
							total++;
						}else if(e instanceof Creeper){
							creeper++;
							total++;
						}else if(e instanceof Witch){
							witch++;
							total++;
						}else if(e instanceof Wither){
							wither++;
							total++;
						}else if(e instanceof EnderDragon){
							ender_dragon++;
							total++;
						}else if(e instanceof Giant){
							giant++;
							total++;
						}else if(e instanceof Pig){
							pig++;
							total++;
						}else if(e instanceof MushroomCow){
							mooshroom++;
							total++;
						}else if(e instanceof Cow){
							cow++;
							total++;
						}else if(e instanceof Chicken){
							chicken++;
							total++;
						}else if(e instanceof Sheep){
							sheep++;
							total++;
						}else if((e instanceof Wolf) && ((Wolf)e).isTamed()){
							tamed_wolf++;
							total++;
						}else if((e instanceof Ocelot) && ((Ocelot)e).isTamed()){
							tamed_ocelot++;
							total++;
						}else if(e instanceof Snowman){
							snow_golem++;
							total++;
						}else if(e instanceof Horse){
							horse++;
							total++;
						}else if(e instanceof Villager){
							villager++;
							total++;
						}else if(e instanceof IronGolem){
							// Golems built by players count as pet, naturally spawned ones as
							// wild.
							if(((IronGolem)e).isPlayerCreated()){
								pet_iron_golem++;
								total++;
							}else{
								wild_iron_golem++;
								total++;
							}
						}else{
							// Anything not matched above, including players, dropped items and
							// projectiles, is counted here.
							other++;
							total++;
						}
						
					}
					
					// Coordinates are truncated with intValue, so an x of -3.7 prints as -3, and
					// the radius line echoes the raw argument string.
					String m = "------ EntityGuard : Entity Info ------" +
							"\nPlayer: " + p.getName() + 
							"\nLocation: " + world + ", " + x.intValue() + ", " + y.intValue() + ", " + z.intValue() +
							"\nRadius: " + radius;
					
					// Zero counters are left out, so a report around an empty area holds only the
					// header lines and a total of 0.
					if(spider > 0){
						m += "\nSpider: " + spider;
					}
					if(cave_spider > 0){
						m += "\nCave Spider: " + cave_spider;
					}
					if(skeleton > 0){
						m += "\nSkeleton: " + skeleton;
					}
					if(zombie > 0){
						m += "\nZombie: " + zombie;
					}
					if(zombie_pigman > 0){
						m += "\nZombie Pigman: " + zombie_pigman;
					}
					if(blaze > 0){
						m += "\nBlaze: " + blaze;
					}
					if(silverfish > 0){
						m += "\nSilverfish: " + silverfish;
					}
					if(wild_wolf > 0){
						m += "\nWild_Wolf: " + wild_wolf;
					}
					if(wild_ocelot > 0){
						m += "\nWild Ocelot: " + wild_ocelot;
					}
					if(squid > 0){
						m += "\nSquid: " + squid;
					}
					if(bat > 0){
						m += "\nBat: " + bat;
					}
					if(enderman > 0){
						m += "\nEnderman: " + enderman;
					}
					if(ghast > 0){
						m += "\nGhast: " + ghast;
					}
					if(slime > 0){
						m += "\nSlime: " + slime;
					}
					if(magma_cube > 0){
						m += "\nMagma Cube: " + magma_cube;
					}
					if(creeper > 0){
						m += "\nCreeper: " + creeper;
					}
					if(witch > 0){
						m += "\nWitch: " + witch;
					}
					
					if(wither > 0){
						m += "\nWither: " + wither;
					}
					if(ender_dragon > 0){
						m += "\nEnder Dragon: " + ender_dragon;
					}
					if(giant > 0){
						m += "\nGiant: " + giant;
					}
					if(pig > 0){
						m += "\nPig: " + pig;
					}
					if(cow > 0){
						m += "\nCow: " + cow;
					}
					if(chicken > 0){
						m += "\nChicken: " + chicken;
					}
					if(sheep > 0){
						m += "\nSheep: " + sheep;
					}
					if(mooshroom > 0){
						m += "\nMooshroom: " + mooshroom;
					}
					if(tamed_wolf > 0){
						m += "\nTamed Wolf: " + tamed_wolf;
					}
					if(tamed_ocelot > 0){
						m += "\nTamed Ocelot: " + tamed_ocelot;
					}
					if(snow_golem > 0){
						m += "\nSnow Golem: " + snow_golem;
					}
					if(horse > 0){
						m += "\nHorse: " + horse;
					}
					if(villager > 0){
						m += "\nVillager: " + villager;
					}
					if(pet_iron_golem > 0){
						m += "\nPet Iron Golem: " + pet_iron_golem;
					}
					if(wild_iron_golem > 0){
						m += "\nWild Iron Golem: " + wild_iron_golem;
					}
					if(other > 0){
						m += "\nOther: " + other;
					}
					m += "\n------    Total Entity: " + total + "    ------";
					sender.sendMessage(m);
					 

				}else{
					sender.sendMessage("Error: Please enter an integer value between 1 - " + allow_check_radius + " for Radius");
				}
								
			} catch(NumberFormatException nfe){
				sender.sendMessage("Error: Radius argument is not an integer");
			}
			
		}else{
			// can't find player
			sender.sendMessage("Player not found!");
		}
		
	}
	
	/**
	 * Counts every entity near each online player and sums them, so one cow within range of two
	 * players adds 2. The result is therefore not a count of distinct entities, and it never reads
	 * the plugin config.
	 */
	public int checkEntityAll(int radius){
		
		int i = 0;
		
		Player[] players = Bukkit.getOnlinePlayers();
		for(Player p : players){
			
			List<Entity> ents = p.getNearbyEntities(radius, 255, radius);
			Iterator<Entity> entityIterator = ents.iterator();
			while(entityIterator.hasNext()){
				entityIterator.next();
				i++;
			}
			
		}
		
		return i;
	}
	
}
