/*
 * Writes a default YAML configuration for the plugin the first time it is needed.
 * createDefaultConfig first calls createFolder so the directory exists, then creates config.yml
 * and fills it with fixed text only when the file is absent, so an existing file and any edits in
 * it are left untouched. Both paths are relative, so they resolve against the working directory of
 * the running JVM. Any IOException is caught and printed, so callers never see a failure.
 */
package me.MimeTia.entityguard;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConfigWriter {


    /**
     * mkdir creates only the last directory level, so this relies on the plugins directory already
     * existing; when EntityGuard is already there nothing happens.
     */
    public void createFolder() {
        File configDir = new File("plugins/EntityGuard");
        if (!configDir.exists()) {
            configDir.mkdir();
        }
    }

    public void createDefaultConfig() {
        // This has to come first, because createNewFile throws IOException when the parent
        // directory does not exist.
        createFolder();
        File configFile = new File("plugins/EntityGuard/config.yml");
        // The existence check is what makes this a first-run step: a later call with the file
        // present writes nothing and prints nothing.
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                // FileWriter is opened without append mode, so writing starts at the beginning of
                // the empty file, and the buffer holds the text until close flushes it.
                BufferedWriter bw = new BufferedWriter(new FileWriter(configFile));
                bw.append("####################################################\n");
                bw.append("###        EntityGuard Configuration File        ###\n");
                bw.append("###                  V 1.0 Beta                  ###\n");
                bw.append("###                 by PluginDev                 ###\n");
                bw.append("####################################################\n");
                bw.append("\n");
                bw.append("#Plugin Version. Do not change this.\n");
                bw.append("version: 1.0\n");
                bw.append("\n");
                bw.append("# What to do if mob count is over the limit?\n");
                bw.append("#The exceeding mobs are removed, then: Set to: 1 = Warn the player; any other value = Kick the player.\n");
                bw.append("action: 1\n");
                bw.append("\n");
                bw.append("# Run the action every x minutes.\n");
                bw.append("auto_run_delay: 10\n");
                bw.append("\n");
                bw.append("# Mobs are counted within check_radius blocks of each player.\n");
                // Two-space indentation makes the nesting, giving YAML paths such as
                // mob_control.check_radius and mob_control.method.method_02.Pig.
                bw.append("mob_control:\n");
                bw.append("  check_radius: 32\n");
                bw.append("  method:\n");
                bw.append("    # Method 1: living mobs of any type allowed around each player.\n");
                bw.append("    method_01:\n");
                bw.append("      allowed_amount: 100\n");
                bw.append("    # Method 2: mobs of each type allowed around each player.\n");
                bw.append("    method_02:\n");
                // Each key under method_02 is a per-type limit. Any reader looks these up by exact
                // key, so spellings such as Tamed_Wolf and Wild_Wolf must match.
                bw.append("      Pig: 100\n");
                bw.append("      Sheep: 100\n");
                bw.append("      Chicken: 100\n");
                bw.append("      MushroomCow: 100\n");
                bw.append("      Cow: 100\n");
                bw.append("      Tamed_Wolf: 100\n");
                bw.append("      Tamed_Ocelot: 100\n");
                bw.append("      Wild_Ocelot: 100\n");
                bw.append("      Tamed_Horse: 100\n");
                bw.append("      Wild_Horse: 100\n");
                bw.append("      Snow_Golem: 100\n");
                bw.append("      Villager: 100\n");
                bw.append("      Pet_Iron_Golem: 10\n");
                bw.append("      Squid: 100\n");
                bw.append("      Bat: 100\n");
                bw.append("      Cave_Spider: 100\n");
                bw.append("      Enderman: 100\n");
                bw.append("      Spider: 100\n");
                bw.append("      Wild_Wolf: 100\n");
                bw.append("      Zombie_Pigman: 100\n");
                bw.append("      Wild_Iron_Golem: 10\n");
                bw.append("      Skeleton: 100\n");
                bw.append("      Zombie: 100\n");
                bw.append("      Blaze: 100\n");
                bw.append("      Silverfish: 100\n");
                bw.append("      Ghast: 100\n");
                bw.append("      Slime: 100\n");
                bw.append("      Magma_Cube: 100\n");
                bw.append("      Creeper: 100\n");
                bw.append("      Witch: 100\n");
                bw.append("      Ender_Dragon: 100\n");
                bw.append("      Wither: 100\n");
                bw.append("      Giant: 100\n");
                bw.append("\n");
                bw.append("# Kick Message\n");
                // The messages are single-quoted YAML strings, where an apostrophe inside would
                // have to be written twice.
                bw.append("kick_message: 'You are kicked because you have stacked too many mobs.'\n");
                bw.append("\n");
                bw.append("# Warn Message\n");
                bw.append("warn_message: 'You have stacked too many mobs that may lag the server!'\n");
                bw.append("\n");
                bw.append("# Maximum radius allowed to check for command /eg check.\n");
                bw.append("allow_check_radius: 200\n");
                bw.append("\n");
                bw.append("# Show auto-run message in console.\n");
                bw.append("console_msg: true\n");
                bw.append("\n");
                // Closing flushes the buffered text; without it the file could remain empty on
                // disk.
                bw.close();
                // print adds no newline and goes to standard output rather than a plugin logger.
                System.out.print("[EntityGuard] Successfully created default configuration file!");
            } catch (IOException e) {
                // The method still returns normally here, so the file may exist but be empty or
                // only partly written.
                e.printStackTrace();
            }
        }
    }
}
