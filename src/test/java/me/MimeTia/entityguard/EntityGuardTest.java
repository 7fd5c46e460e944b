/*
 * Each test begins with no config.yml and a new server, sends everything printed to one buffer,
 * and judges the plug-in by the exact text that console lines and ticks produce. The console and
 * tick helpers clear that buffer first, so each returns only its own output, while a test that
 * calls host directly reads out itself. Settings are patched into config.yml before the plug-in is
 * enabled, so its first read already sees them.
 */
package me.MimeTia.entityguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Host;

/**
 * Drives the plug-in through the stand-in server as it loads it: plugin.yml from the class path,
 * console lines, and ticks advanced by a call. Runs in target/server (see pom.xml).
 */
public class EntityGuardTest {

	private static final Path CONFIG = Path.of("plugins/EntityGuard/config.yml");
	private static final String RANGE_ERROR = "Error: Please enter an integer value between 1 - 200 for Radius";
	/**
	 * What alice is told when a run finds too many mobs by her: the host prints a player's
	 * messages after the name in brackets, and the section sign with c is ChatColor.RED.
	 */
	private static final String WARNED = "[alice] \u00A7cYou have stacked too many mobs that may lag the server!\n";

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Host host;

	@BeforeEach
	void freshServer() throws IOException {
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(out, true));
		// Constructing a Host makes it Host.current, so Bukkit's static calls reach this test's
		// server and not the previous one.
		host = new Host();
	}

	@AfterEach
	void restoreOut() {
		System.setOut(stdout);
	}

	/** Enables the plug-in; given key and value pairs, on the default config with those values. */
	private void start(String... settings) throws ReflectiveOperationException, IOException {
		// With settings, the defaults are written here first so that set has lines to edit; with
		// none, the plug-in writes them itself on enable.
		if (settings.length > 0) {
			new ConfigWriter().createDefaultConfig();
		}
		for (int i = 0; i < settings.length; i += 2) {
			set(settings[i], settings[i + 1]);
		}
		host.load(getClass().getClassLoader());
	}

	/** Runs console lines and returns what they printed. */
	private String console(String... lines) throws ClassNotFoundException {
		out.reset();
		for (String line : lines) {
			host.console(line);
		}
		return out.toString();
	}

	/** Advances the server and returns what it printed. */
	private String tick(long count) {
		out.reset();
		host.tick(count);
		return out.toString();
	}

	/** Sets a key of the written config.yml to a value. */
	private void set(String key, String value) throws IOException {
		// (?m) lets ^ and $ match at each line, and the leading spaces reach nested keys: with key
		// Slime and value 2, a line "  Slime: 4" becomes "  Slime: 2". A key that is absent leaves
		// the file unchanged.
		Files.writeString(CONFIG, Files.readString(CONFIG).replaceAll("(?m)^( *" + key + ":).*$", "$1 " + value));
	}

	@Test
	void startWritesDefaultConfigOnlyWhenAbsent() throws Exception {
		start();
		assertTrue(Files.readString(CONFIG).contains("auto_run_delay: 10\n"));
		// A hand-written config must come through the next enable unchanged, so defaults are
		// written only when the file is missing.
		Files.writeString(CONFIG, "allow_check_radius: 5\n");
		new Host().load(getClass().getClassLoader());
		assertEquals("allow_check_radius: 5\n", Files.readString(CONFIG));
	}

	@Test
	void helpUnderNameAndAliasAndBareCommand() throws Exception {
		start();
		String help = "/eg run --> Kill entities that are over the limit.";
		assertTrue(console("eg help").contains(help));
		assertTrue(console("entityguard help").contains(help));
		assertEquals("Type: /eg help\n", console("eg"));
	}

	@Test
	void playerNeedsOpOrAdminPermission() throws Exception {
		start();
		console("join bob 0 64 0", "join carol 0 64 0", "perm carol entityguard.admin");
		assertEquals("[bob] \u00A7cYou don't have permission to do this!\n", console("as bob eg"));
		assertEquals("[carol] Type: /eg help\n", console("as carol eg"));
		console("op bob");
		assertEquals("[bob] Type: /eg help\n", console("as bob eg"));
	}

	@Test
	void checkCountsEachTypeNearThePlayer() throws Exception {
		start();
		// The pig 54 blocks below alice still counts, so height is not bound by the radius, but
		// the zombie 11 blocks away on x does not; the host answers isPlayerCreated with the tamed
		// flag, making the tamed golem the pet one.
		String report = console("join alice 0 64 0", "summon Pig 1 64 1", "summon Pig -3 10 2", "summon Wolf 2 64 2 tamed",
				"summon Wolf 2 64 2", "summon MagmaCube 3 64 3", "summon IronGolem 4 64 4 tamed", "summon Zombie 11 64 0",
				"eg check alice 10");
		assertTrue(report.contains("Player: alice\nLocation: world, 0, 64, 0\nRadius: 10\n"), report);
		assertTrue(report.contains("\nWild_Wolf: 1\nMagma Cube: 1\nPig: 2\nTamed Wolf: 1\nPet Iron Golem: 1\n"), report);
		assertTrue(report.contains("Total Entity: 6"), report);
		assertFalse(report.contains("Zombie"), report);
	}

	@Test
	void checkAnswersEachWrongArgument() throws Exception {
		start();
		console("join alice 0 64 0");
		assertEquals("/eg check [Player] [Radius]\n", console("eg check alice"));
		assertEquals("Player not found!\n", console("eg check bob 5"));
		assertEquals("Error: Radius argument is not an integer\n", console("eg check alice abc"));
		// The bounds are inclusive under the default limit: 0 and 201 fail, 200 passes.
		assertEquals(RANGE_ERROR + "\n", console("eg check alice 0"));
		assertEquals(RANGE_ERROR + "\n", console("eg check alice 201"));
		assertTrue(console("eg check alice 200").contains("Total Entity: 0"));
	}

	@Test
	void reloadRereadsConfig() throws Exception {
		start();
		console("join alice 0 64 0");
		set("allow_check_radius", "300");
		assertEquals(RANGE_ERROR + "\n", console("eg check alice 300"));
		assertEquals("\u00A7aEntityGuard Config Reloaded!\n", console("eg reload"));
		assertTrue(console("eg check alice 300").contains("Total Entity: 0"));
	}

	@Test
	void stopCancelsTheAutoRun() throws Exception {
		start();
		console("stop");
		// 12000 ticks reach the default 10-minute delay, and console_msg is on by default, so a
		// live task would have printed here.
		host.tick(10 * 60 * 20);
		assertEquals("", out.toString());
	}

	@Test
	void checkEntityAllSumsOverOnlinePlayers() throws Exception {
		start();
		console("join alice 0 64 0", "join bob 2 64 0", "summon Pig 1 64 0", "summon Cow 1 64 1", "summon Bat 1 70 0",
				"summon Pig 50 64 0");
		// Each player's count takes in the other player and everything near both: alice and bob
		// each see 4 (the other player, the pig, the cow and the bat), 4 + 4 = 8; the pig at x 50
		// is near neither.
		assertEquals(8, new EntityCheck().checkEntityAll(10));
	}

	@Test
	void runMethodOneRemovesOnlyTheSurplusMobsAndWarnsFirst() throws Exception {
		start("allowed_amount", "2");
		// Eight entities to start, two of them players: three are removed, all counted for alice
		// and none for bob, and five remain; the pig at x 40 is out of everyone's reach.
		console("join alice 0 64 0", "join bob 6 64 1", "summon Pig 1 64 1", "summon Cow 2 64 1", "summon Sheep 3 64 1",
				"summon Bat 4 90 1", "summon Pig 5 64 1", "summon Pig 40 64 0");
		assertEquals(WARNED + "[EntityGuard] Method 1 has killed 3 mob(s) for player (alice )\n"
				+ "[EntityGuard] Method 2 has killed 0 mob(s) for player ()\n", console("eg run"));
		assertEquals(5, host.world.getEntities().size());
	}

	@Test
	void runMethodTwoKeepsEachTypeToItsOwnAllowance() throws Exception {
		// Three of each of seven types against these allowances: 2 tamed wolves, 1 wild wolf, 2
		// pet and 3 wild golems, 1 slime and 2 magma cubes go, 11 in all, and all three pigs stay.
		// Magma cubes are counted apart from slimes even though MagmaCube extends Slime.
		start("Tamed_Wolf", "1", "Wild_Wolf", "2", "Pet_Iron_Golem", "1", "Wild_Iron_Golem", "0", "Slime", "2",
				"Magma_Cube", "1");
		console("join alice 0 64 0");
		for (int i = 0; i < 3; i++) {
			console("summon Wolf 1 64 1 tamed", "summon Wolf 1 64 1", "summon IronGolem 2 64 2 tamed",
					"summon IronGolem 2 64 2", "summon Slime 3 64 3", "summon MagmaCube 3 64 3", "summon Pig 4 64 4");
		}
		assertTrue(console("eg run").contains("Method 2 has killed 11 mob(s) for player (alice )"));
		assertTrue(console("eg check alice 10").contains(
				"\nWild_Wolf: 2\nSlime: 2\nMagma Cube: 1\nPig: 3\nTamed Wolf: 1\nPet Iron Golem: 1\n------"));
	}

	@Test
	void runKicksWhenActionIsNotOneAndSparesBypass() throws Exception {
		start("action", "2", "allowed_amount", "0");
		console("join alice 0 64 0", "summon Pig 1 64 1", "join bob 500 64 0", "perm bob entityguard.bypass",
				"summon Pig 501 64 0");
		// Action 2 kicks instead of warning: alice goes along with her pig, while bob's bypass
		// keeps him and the pig beside him, the 2 entities left.
		assertEquals("alice was kicked: You are kicked because you have stacked too many mobs.\n"
				+ "[EntityGuard] Method 1 has killed 1 mob(s) for player (alice )\n"
				+ "[EntityGuard] Method 2 has killed 0 mob(s) for player ()\n", console("eg run"));
		assertEquals(2, host.world.getEntities().size());
	}

	@Test
	void autoRunTrimsEachDelayAndPrintsOnlyWithConsoleMsg() throws Exception {
		start("auto_run_delay", "1", "allowed_amount", "0");
		console("join alice 0 64 0", "summon Pig 1 64 1");
		// An auto_run_delay of 1 is 1200 ticks: nothing at tick 1199, the run at tick 1200.
		assertEquals("", tick(60 * 20 - 1));
		assertEquals(WARNED + "[EntityGuard] Method 1 has killed 1 mob(s) for player (alice )\n"
				+ "[EntityGuard] Method 2 has killed 0 mob(s) for player ()\n", tick(1));
		set("auto_run_delay", "2");
		set("console_msg", "false");
		console("eg reload", "summon Pig 1 64 1");
		// The reload at tick 1200 restarts the task with 2400 ticks, due at 3600; the empty output
		// at 2400 shows the old 1200-tick task was cancelled. With console_msg off, only alice's
		// warning prints.
		assertEquals("", tick(60 * 20));
		assertEquals(WARNED, tick(60 * 20));
	}
}
