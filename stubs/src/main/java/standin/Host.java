/*
 * Stand-in for a Minecraft server, the host that loads EntityGuard: one world named "world", a
 * console, the scheduler and a loop of 20 ticks a second. Entities are proxies with one handler.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Host implements BukkitScheduler {

	/** The running server, which Bukkit's static methods serve. */
	public static Host current;

	public final World world = new World("world");
	private JavaPlugin plugin;
	private final Map<Integer, Task> tasks = new TreeMap<>();
	private int lastTaskId;
	private long ticks;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	/** Makes plugins/ in the current folder and becomes the current server. */
	public Host() {
		new File("plugins").mkdirs();
		current = this;
	}

	/** Loads and enables the plug-in whose plugin.yml the loader finds. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		plugin = JavaPlugin.enable(loader);
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
		// This always gives a new id; Bukkit's returns -1 when the task cannot be scheduled.
		tasks.put(++lastTaskId, new Task(task, ticks + delay, period));
		return lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/** Advances the server by count ticks, running the tasks that fall due. */
	public void tick(long count) {
		for (long i = 0; i < count; i++) {
			ticks++;
			for (Task task : new ArrayList<>(tasks.values())) {
				if (task.next <= ticks) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	/**
	 * Runs one console line: join, summon, op, perm, as, stop, or else a plug-in command run by the
	 * console. Returns false after stop.
	 */
	public boolean console(String line) throws ClassNotFoundException {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "stop":
			// Only onDisable is called; Bukkit's disablePlugin also cancels the plug-in's tasks,
			// so here a task lives on unless the plug-in cancels it itself.
			plugin.onDisable();
			return false;
		case "join":
			spawn("Player", words[1], words, false);
			System.out.println(words[1] + " joined the game");
			break;
		case "summon":
			spawn(words[1], null, words, words.length > 5 && words[5].equals("tamed"));
			break;
		case "op":
			body(words[1]).op = true;
			break;
		case "perm":
			body(words[1]).permissions.add(words[2]);
			break;
		case "as":
			command(Bukkit.getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
			break;
		default:
			command(console, words);
		}
		return true;
	}

	private void command(CommandSender sender, String[] words) {
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/** Puts an entity of the named org.bukkit.entity type at the coordinates in words[2..4]. */
	private void spawn(String type, String name, String[] words, boolean tamed) throws ClassNotFoundException {
		Location location = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
				Double.parseDouble(words[4]));
		Class<?> kind = Class.forName("org.bukkit.entity." + type);
		world.getEntities().add((Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] { kind },
				new Body(name, location, tamed)));
	}

	private Body body(String player) {
		return (Body) Proxy.getInvocationHandler(Bukkit.getPlayer(player));
	}

	/** The state behind one entity proxy, a player's or a mob's. */
	private class Body implements InvocationHandler {
		final String name;
		final Location location;
		final boolean tamed;
		final Set<String> permissions = new HashSet<>();
		boolean op;

		Body(String name, Location location, boolean tamed) {
			this.name = name;
			this.location = location;
			this.tamed = tamed;
		}

		@Override
		public Object invoke(Object self, Method method, Object[] args) {
			switch (method.getName()) {
			case "getName":
				return name;
			case "getLocation":
				return location;
			case "getNearbyEntities":
				return nearby(self, (Double) args[0], (Double) args[1], (Double) args[2]);
			case "remove":
				world.getEntities().remove(self);
				return null;
			case "isTamed":
			case "isPlayerCreated":
				return tamed;
			case "isOp":
				return op;
			case "hasPermission":
				return op || permissions.contains(args[0]);
			case "sendMessage":
				System.out.println("[" + name + "] " + args[0]);
				return null;
			case "kickPlayer":
				world.getEntities().remove(self);
				System.out.println(name + " was kicked: " + args[0]);
				return null;
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			default:
				// Every other method, toString included, answers with the type name, even where a
				// server's entity would return a number or a boolean.
				return self.getClass().getInterfaces()[0].getSimpleName() + (name == null ? "" : " " + name);
			}
		}

		private List<Entity> nearby(Object self, double x, double y, double z) {
			List<Entity> found = new ArrayList<>();
			for (Entity other : world.getEntities()) {
				Location at = other.getLocation();
				if (other != self && Math.abs(at.getX() - location.getX()) <= x
						&& Math.abs(at.getY() - location.getY()) <= y && Math.abs(at.getZ() - location.getZ()) <= z) {
					found.add(other);
				}
			}
			return found;
		}
	}

	/**
	 * Runs in the current folder: loads the plug-in jar in plugins/, then ticks 20 times a second,
	 * running the console lines typed since the last tick. stop, or the end of input, ends it.
	 */
	public static void main(String[] args) throws Exception {
		Host host = new Host();
		File[] jars = new File("plugins").listFiles((folder, file) -> file.endsWith(".jar"));
		host.load(new URLClassLoader(new URL[] { jars[0].toURI().toURL() }, Host.class.getClassLoader()));
		ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			Thread.sleep(50);
			for (String line; (line = lines.poll()) != null;) {
				try {
					if (!host.console(line)) {
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			host.tick(1);
		}
	}
}
