/*
 * Removes surplus living entities around each online player who lacks the entityguard.bypass
 * permission, using limits read from the configuration of the static plugin reference.
 * trimMobMethodOne applies one total cap to all non-player living entities, while trimMobMethodTwo
 * applies a separate cap to each listed mob category. Both scan the same box around the player:
 * once to count, then again to remove the excess in the order the entities are returned. Each
 * player who had entities removed is then warned or kicked depending on the action setting. The
 * method returns a one-line summary naming those players.
 */
package me.MimeTia.entityguard;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
import org.bukkit.entity.LivingEntity;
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

public class EntityGuard {
	/**
	 * Shared by both methods for every configuration read; it must be assigned before either
	 * method runs, or the first getConfig call throws a NullPointerException.
	 */
	public static Main plugin;

	/**
	 * Caps the total number of living entities other than players around each player who lacks
	 * entityguard.bypass, whatever their type.
	 */
	public String trimMobMethodOne() {
		// Reset to zero for each player further down, so one player's count never carries over to
		// the next.
		int amount = 0;
		// The mob_control.method.method_01 section must exist, or this call fails. A missing
		// allowed_amount key reads as 0, which removes every living entity in range but players.
		int allowed = plugin.getConfig().getConfigurationSection("mob_control.method.method_01").getInt("allowed_amount");
		// Used as the horizontal half-width of the search box; the vertical half-height is fixed
		// at 255, so the box covers nearly the full world height above and below the player.
		int radius = plugin.getConfig().getInt("mob_control.check_radius");

		// Running total across all players, reported in the returned summary.
		int killed = 0;
		// Space-separated names of players who went over the cap, each followed by a trailing
		// space.
		String players = "";
		for (Player p : Bukkit.getOnlinePlayers()) {
			// Players holding the bypass permission are skipped entirely: nothing around them is
			// counted or removed, and they are neither warned nor kicked.
			if (!p.hasPermission("entityguard.bypass")) {
				amount = 0;
				// First pass only counts, so the surplus is known before anything is removed.
				for (Entity s : p.getNearbyEntities(radius, 255, radius)) {
					if (s instanceof LivingEntity && !(s instanceof Player)) {
						amount++;
					}
				}
				// At or below the cap nothing happens for this player, including no warning or
				// kick.
				if (amount > allowed) {
					// For example, with allowed_amount 20 and 27 qualifying entities in range, dif
					// is 7, so the first 7 living non-player entities met in the second pass are
					// removed.
					int dif = amount - allowed;
					// Second query of the same box; once dif reaches zero the remaining entities
					// are still iterated but skipped.
					for (Entity s : p.getNearbyEntities(radius, 255, radius)) {
						if (dif > 0) {
							if (s instanceof LivingEntity && !(s instanceof Player)) {
								s.remove();
								dif--;
								killed++;
							}
						}
					}
					players += p.getName() + " ";
					// An action value of 1 only warns; any other value, including a missing key
					// that reads as 0, kicks the player.
					if (plugin.getConfig().getInt("action") == 1) {
						p.sendMessage(ChatColor.RED + plugin.getConfig().getString("warn_message"));
					} else {
						p.kickPlayer(plugin.getConfig().getString("kick_message"));
					}
				}
			}
		}
		// The player list keeps its trailing space, so the parentheses read like "(Steve )", or
		// "()" when no one was over the cap.
		return "[EntityGuard] Method 1 has killed " + killed + " mob(s) for player (" + players + ")";
	}

	/**
	 * Caps each mob category separately using limits in the mob_control.method.method_02 section.
	 * It counts entities per category, turns each count into the number over its limit, then
	 * removes that many of the matching category in a second pass. The player is warned or kicked
	 * only if at least one entity was removed near them.
	 */
	public String trimMobMethodTwo() {
		int killed = 0;
		String players = "";
		int radius = plugin.getConfig().getInt("mob_control.check_radius");
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!p.hasPermission("entityguard.bypass")) {
				// Number of entities removed around the current player alone; it decides whether
				// this player is warned or kicked.
				int k = 0;
				// One counter per category, all reset for each player; after the limits are
				// subtracted, each holds how many of that category still need removing.
				int Pig = 0;
				int Sheep = 0;
				int Chicken = 0;
				int MushroomCow = 0;
				int Cow = 0;
				int Tamed_Wolf = 0;
				int Tamed_Ocelot = 0;
				int Wild_Ocelot = 0;
				int Tamed_Horse = 0;
				int Wild_Horse = 0;
				int Snow_Golem = 0;
				int Villager = 0;
				int Pet_Iron_Golem = 0;

				int Squid = 0;
				int Bat = 0;
				int Cave_Spider = 0;
				int Enderman = 0;
				int Spider = 0;
				int Wild_Wolf = 0;
				int Zombie_Pigman = 0;
				int Wild_Iron_Golem = 0;

				int Skeleton = 0;
				int Zombie = 0;
				int Blaze = 0;
				int Silverfish = 0;
				int Ghast = 0;
				int Slime = 0;
				int Magma_Cube = 0;
				int Creeper = 0;
				int Witch = 0;

				int Ender_Dragon = 0;
				int Wither = 0;
				int Giant = 0;
				// Living entities outside the listed types, players included, fall through every
				// branch and are neither counted nor removed.
				for (Entity s : p.getNearbyEntities(radius, 255, radius)) {
					if (s instanceof LivingEntity) {
						// The else-if order matters where one Bukkit type extends another.
						// MushroomCow must come before Cow, CaveSpider before Spider,
						// PigZombie before Zombie, and MagmaCube before Slime, or the subtype
						// would be counted under its parent.
						if (s instanceof Pig) {
							Pig++;
						} else if (s instanceof Sheep) {
							Sheep++;
						} else if (s instanceof Chicken) {
							Chicken++;
						} else if (s instanceof MushroomCow) {
							MushroomCow++;
						} else if (s instanceof Cow) {
							Cow++;
						} else if (s instanceof Wolf) {
							// Wolves, ocelots and horses are split by tamed state, and each state
							// has its own limit key.
							if (((Wolf) s).isTamed()) {
								Tamed_Wolf++;
							} else {
								Wild_Wolf++;
							}
						} else if (s instanceof Ocelot) {
							if (((Ocelot) s).isTamed()) {
								Tamed_Ocelot++;
							} else {
								Wild_Ocelot++;
							}
						} else if (s instanceof Horse) {
							if (((Horse) s).isTamed()) {
								Tamed_Horse++;
							} else {
								Wild_Horse++;
							}
						} else if (s instanceof Snowman) {
							Snow_Golem++;
						} else if (s instanceof Villager) {
							Villager++;
						} else if (s instanceof IronGolem) {
							// Iron golems are split by whether a player built them, counted as
							// Pet_Iron_Golem when true and Wild_Iron_Golem otherwise.
							if (((IronGolem) s).isPlayerCreated()) {
								Pet_Iron_Golem++;
							} else {
								Wild_Iron_Golem++;
							}
						} else if (s instanceof Squid) {
							Squid++;
						} else if (s instanceof Bat) {
							Bat++;
						} else if (s instanceof CaveSpider) {
							Cave_Spider++;
						} else if (s instanceof Enderman) {
							Enderman++;
						} else if (s instanceof Spider) {
							Spider++;
						} else if (s instanceof PigZombie) {
							Zombie_Pigman++;
						} else if (s instanceof Skeleton) {
							Skeleton++;
						} else if (s instanceof Zombie) {
							Zombie++;
						} else if (s instanceof Blaze) {
							Blaze++;
						} else if (s instanceof Silverfish) {
							Silverfish++;
						} else if (s instanceof Ghast) {
							Ghast++;
						} else if (s instanceof MagmaCube) {
							Magma_Cube++;
						} else if (s instanceof Slime) {
							Slime++;
						} else if (s instanceof Creeper) {
							Creeper++;
						} else if (s instanceof Witch) {
							Witch++;
						} else if (s instanceof EnderDragon) {
							Ender_Dragon++;
						} else if (s instanceof Wither) {
							Wither++;
						} else if (s instanceof Giant) {
							Giant++;
						}
					}
				}
				// The section is looked up again for each key, and it must exist or the call
				// fails; any missing key reads as 0, which removes every mob of that category in
				// range.
				int M02_Pig = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Pig");
				int M02_Sheep = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Sheep");
				int M02_Chicken = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Chicken");
				int M02_MushroomCow = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("MushroomCow");
				int M02_Cow = plugin.getConfig().getConfigurationSection("mob_control.method.method_02").getInt("Cow");
				int M02_Tamed_Wolf = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Tamed_Wolf");
				int M02_Tamed_Ocelot = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Tamed_Ocelot");
				int M02_Wild_Ocelot = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Wild_Ocelot");
				int M02_Tamed_Horse = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Tamed_Horse");
				int M02_Wild_Horse = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Wild_Horse");
				int M02_Snow_Golem = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Snow_Golem");
				int M02_Villager = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Villager");
				int M02_Pet_Iron_Golem = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Pet_Iron_Golem");
				int M02_Squid = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Squid");
				int M02_Bat = plugin.getConfig().getConfigurationSection("mob_control.method.method_02").getInt("Bat");
				int M02_Cave_Spider = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Cave_Spider");
				int M02_Enderman = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Enderman");
				int M02_Spider = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Spider");
				int M02_Wild_Wolf = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Wild_Wolf");
				int M02_Zombie_Pigman = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Zombie_Pigman");
				int M02_Wild_Iron_Golem = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Wild_Iron_Golem");

				int M02_Skeleton = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Skeleton");
				int M02_Zombie = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Zombie");
				int M02_Blaze = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Blaze");
				int M02_Silverfish = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Silverfish");
				int M02_Ghast = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Ghast");
				int M02_Slime = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Slime");
				int M02_Magma_Cube = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Magma_Cube");
				int M02_Creeper = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Creeper");
				int M02_Witch = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Witch");

				int M02_Ender_Dragon = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Ender_Dragon");
				int M02_Wither = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Wither");
				int M02_Giant = plugin.getConfig().getConfigurationSection("mob_control.method.method_02")
						.getInt("Giant");
				// Each counter becomes the surplus over its limit. For example, 5 pigs with a Pig
				// limit of 3 leaves 2, so the first two pigs met below are removed; a result of
				// zero or less removes none.
				Pig -= M02_Pig;
				Sheep -= M02_Sheep;
				Chicken -= M02_Chicken;
				MushroomCow -= M02_MushroomCow;
				Cow -= M02_Cow;
				Tamed_Wolf -= M02_Tamed_Wolf;
				Tamed_Ocelot -= M02_Tamed_Ocelot;
				Wild_Ocelot -= M02_Wild_Ocelot;
				Tamed_Horse -= M02_Tamed_Horse;
				Wild_Horse -= M02_Wild_Horse;
				Snow_Golem -= M02_Snow_Golem;
				Villager -= M02_Villager;
				Pet_Iron_Golem -= M02_Pet_Iron_Golem;
				Squid -= M02_Squid;
				Bat -= M02_Bat;
				Cave_Spider -= M02_Cave_Spider;
				Enderman -= M02_Enderman;
				Spider -= M02_Spider;
				Wild_Wolf -= M02_Wild_Wolf;
				Zombie_Pigman -= M02_Zombie_Pigman;
				Wild_Iron_Golem -= M02_Wild_Iron_Golem;
				Skeleton -= M02_Skeleton;
				Zombie -= M02_Zombie;
				Blaze -= M02_Blaze;
				Silverfish -= M02_Silverfish;
				Ghast -= M02_Ghast;
				Slime -= M02_Slime;
				Magma_Cube -= M02_Magma_Cube;
				Creeper -= M02_Creeper;
				Witch -= M02_Witch;
				Ender_Dragon -= M02_Ender_Dragon;
				Wither -= M02_Wither;
				Giant -= M02_Giant;
				// Second query of the same box, removing matching entities while their category's
				// surplus is still above zero.
				for (Entity s : p.getNearbyEntities(radius, 255, radius)) {
					if (s instanceof LivingEntity) {
						// The chain repeats the counting pass's order and its tamed and
						// player-built checks, so each entity is checked against the same counter
						// it was counted under.
						if (s instanceof Pig) {
							if (Pig > 0) {
								s.remove();
								Pig--;
								k++;
								killed++;
							}
						} else if (s instanceof Sheep) {
							if (Sheep > 0) {
								s.remove();
								Sheep--;
								k++;
								killed++;
							}
						} else if (s instanceof Chicken) {
							if (Chicken > 0) {
								s.remove();
								Chicken--;
								k++;
								killed++;
							}
						} else if (s instanceof MushroomCow) {
							if (MushroomCow > 0) {
								s.remove();
								MushroomCow--;
								k++;
								killed++;
							}
						} else if (s instanceof Cow) {
							if (Cow > 0) {
								s.remove();
								Cow--;
								k++;
								killed++;
							}
						} else if (s instanceof Wolf) {
							if (((Wolf) s).isTamed()) {
								if (Tamed_Wolf > 0) {
									s.remove();
									Tamed_Wolf--;
									k++;
									killed++;
								}
							} else {
								if (Wild_Wolf > 0) {
									s.remove();
									Wild_Wolf--;
									k++;
									killed++;
								}
							}
						} else if (s instanceof Ocelot) {
							if (((Ocelot) s).isTamed()) {
								if (Tamed_Ocelot > 0) {
									s.remove();
									Tamed_Ocelot--;
									k++;
									killed++;
								}
							} else {
								if (Wild_Ocelot > 0) {
									s.remove();
									Wild_Ocelot--;
									k++;
									killed++;
								}
							}
						} else if (s instanceof Horse) {
							if (((Horse) s).isTamed()) {
								if (Tamed_Horse > 0) {
									s.remove();
									Tamed_Horse--;
									k++;
									killed++;
								}
							} else {
								if (Wild_Horse > 0) {
									s.remove();
									Wild_Horse--;
									k++;
									killed++;
								}
							}
						} else if (s instanceof Snowman) {
							if (Snow_Golem > 0) {
								s.remove();
								Snow_Golem--;
								k++;
								killed++;
							}
						} else if (s instanceof Villager) {
							if (Villager > 0) {
								s.remove();
								Villager--;
								k++;
								killed++;
							}
						} else if (s instanceof IronGolem) {
							if (((IronGolem) s).isPlayerCreated()) {
								if (Pet_Iron_Golem > 0) {
									s.remove();
									Pet_Iron_Golem--;
									k++;
									killed++;
								}
							} else {
								if (Wild_Iron_Golem > 0) {
									s.remove();
									Wild_Iron_Golem--;
									k++;
									killed++;
								}
							}
						} else if (s instanceof Squid) {
							if (Squid > 0) {
								s.remove();
								Squid--;
								k++;
								killed++;
							}
						} else if (s instanceof Bat) {
							if (Bat > 0) {
								s.remove();
								Bat--;
								k++;
								killed++;
							}
						} else if (s instanceof CaveSpider) {
							if (Cave_Spider > 0) {
								s.remove();
								Cave_Spider--;
								k++;
								killed++;
							}
						} else if (s instanceof Enderman) {
							if (Enderman > 0) {
								s.remove();
								Enderman--;
								k++;
								killed++;
							}
						} else if (s instanceof Spider) {
							if (Spider > 0) {
								s.remove();
								Spider--;
								k++;
								killed++;
							}
						} else if (s instanceof PigZombie) {
							if (Zombie_Pigman > 0) {
								s.remove();
								Zombie_Pigman--;
								k++;
								killed++;
							}
						} else if (s instanceof Skeleton) {
							if (Skeleton > 0) {
								s.remove();
								Skeleton--;
								k++;
								killed++;
							}
						} else if (s instanceof Zombie) {
							if (Zombie > 0) {
								s.remove();
								Zombie--;
								k++;
								killed++;
							}
						} else if (s instanceof Blaze) {
							if (Blaze > 0) {
								s.remove();
								Blaze--;
								k++;
								killed++;
							}
						} else if (s instanceof Silverfish) {
							if (Silverfish > 0) {
								s.remove();
								Silverfish--;
								k++;
								killed++;
							}
						} else if (s instanceof Ghast) {
							if (Ghast > 0) {
								s.remove();
								Ghast--;
								k++;
								killed++;
							}
						} else if (s instanceof MagmaCube) {
							if (Magma_Cube > 0) {
								s.remove();
								Magma_Cube--;
								k++;
								killed++;
							}
						} else if (s instanceof Slime) {
							if (Slime > 0) {
								s.remove();
								Slime--;
								k++;
								killed++;
							}
						} else if (s instanceof Creeper) {
							if (Creeper > 0) {
								s.remove();
								Creeper--;
								k++;
								killed++;
							}
						} else if (s instanceof Witch) {
							if (Witch > 0) {
								s.remove();
								Witch--;
								k++;
								killed++;
							}
						} else if (s instanceof EnderDragon) {
							if (Ender_Dragon > 0) {
								s.remove();
								Ender_Dragon--;
								k++;
								killed++;
							}
						} else if (s instanceof Wither) {
							if (Wither > 0) {
								s.remove();
								Wither--;
								k++;
								killed++;
							}
						} else if (s instanceof Giant) {
							if (Giant > 0) {
								s.remove();
								Giant--;
								k++;
								killed++;
							}
						}
					}
				}
				// A player whose categories were all within their limits is neither listed, warned
				// nor kicked.
				if (k > 0) {
					players += p.getName() + " ";
					// As in method one, only an action value of 1 warns, and every other value
					// kicks.
					if (plugin.getConfig().getInt("action") == 1) {
						p.sendMessage(ChatColor.RED + plugin.getConfig().getString("warn_message"));
					} else {
						p.kickPlayer(plugin.getConfig().getString("kick_message"));
					}
				}
			}
		}
		// Same summary shape as method one, with the total removed across all players and the
		// names of those who triggered removals.
		return "[EntityGuard] Method 2 has killed " + killed + " mob(s) for player (" + players + ")";
	}
}
