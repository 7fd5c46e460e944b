package me.MimeTia.entityguard;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConfigWriter {


    /**
     * Both paths here are relative, so they resolve against the server process's working directory
     * rather than the plugin jar's location.
     */
    public void createFolder() {
        File configDir = new File("plugins/EntityGuard");
        if (!configDir.exists()) {
            // mkdir creates only the last level, so this depends on the plugins directory already
            // existing.
            configDir.mkdir();
        }
    }

    /**
     * Writes the defaults only when config.yml is absent, so an existing file, edited or not, is
     * never overwritten.
     */
    public void createDefaultConfig() {
        createFolder();
        File configFile = new File("plugins/EntityGuard/config.yml");
        // If a write below fails part way, the file still exists afterwards, so later calls skip
        // it and leave it short or empty.
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                BufferedWriter bw = new BufferedWriter(new FileWriter(configFile));
                // The keys and two-space indents form the YAML nesting; a changed key or indent
                // moves or hides the value it holds.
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
                bw.append("#Set to: 0 = Just Warn the player; Set to: 1 = Remove the exceeding mobs; 2 = Remove all the mobs and kick player.\n");
                // The allowed values are the three codes listed in the comment above.
                bw.append("action: 1\n");
                bw.append("\n");
                bw.append("# Run the action every x minutes.\n");
                bw.append("auto_run_delay: 10\n");
                bw.append("\n");
                bw.append("XP_Farm_Control:\n");
                bw.append("  auto_run: true\n");
                bw.append("  allowed_mob_amount_per_player: 100\n");
                bw.append("  check_radius: 32\n");
                bw.append("  control_mob_type:\n");
                bw.append("    Spider: true\n");
                bw.append("    Cave_Spider: true\n");
                bw.append("    Skeleton: true\n");
                bw.append("    Zombie: true\n");
                bw.append("    Zombie_Pigman: true\n");
                bw.append("    Blaze: true\n");
                bw.append("    Silverfish: true\n");
                bw.append("    Ocelot: true\n");
                bw.append("    Wolf: true\n");
                bw.append("    Squid: true\n");
                bw.append("    Bat: true\n");
                bw.append("    Enderman: true\n");
                bw.append("    Ghast: true\n");
                bw.append("    Slime: true\n");
                bw.append("    Magma_Cube: true\n");
                bw.append("    Creeper: true\n");
                bw.append("    Witch: true\n");
                bw.append("    Wither: true\n");
                bw.append("    Ender_Dragon: true\n");
                bw.append("    Giant: true\n");
                bw.append("\n");
                bw.append("Animal_Farm_Control:\n");
                bw.append("  auto_run: true\n");
                bw.append("  allowed_mob_amount_per_player: 100\n");
                bw.append("  check_radius: 32\n");
                bw.append("  control_mob_type:\n");
                bw.append("    Pig: true\n");
                bw.append("    Cow: true\n");
                bw.append("    Sheep: true\n");
                bw.append("    Chicken: true\n");
                bw.append("    Mooshroom: true\n");
                bw.append("    Tamed_Wolf: true\n");
                bw.append("    Tamed_Ocelot: true\n");
                bw.append("    Snow_Golem: true\n");
                bw.append("    Horse: true\n");
                bw.append("    Villager: true\n");
                bw.append("\n");
                bw.append("Iron_Farm_Control:\n");
                bw.append("  auto_run: true\n");
                bw.append("  allowed_mob_amount_per_player: 10\n");
                bw.append("  check_radius: 50\n");
                bw.append("  control_mob_type:\n");
                bw.append("    Pet_Iron_Golem: true\n");
                bw.append("    Wild_Iron_Golem: true\n");
                bw.append("\n");
                bw.append("# Kick Message\n");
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
                // The buffer is only flushed to disk on close; without it the new file can stay
                // empty.
                bw.close();
                System.out.print("[EntityGuard] Successfully created default configuration file!");
            } catch (IOException e) {
                // The error is only printed, so the caller cannot tell whether the defaults were
                // written.
                e.printStackTrace();
            }
        }
    }
}
