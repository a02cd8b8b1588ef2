/*
 * Registers the four fake-message commands with their executors on enable and writes the bundled
 * config.yml if none exists yet. It handles the fakereload command itself. The executors read
 * message templates and broadcast flags from getConfig() on each use, so a reload changes what
 * they send without re-registering them.
 */
package me.belviren.fc;

import java.io.File;

import me.belviren.fc.Commands.FakeDeop;
import me.belviren.fc.Commands.FakeJoin;
import me.belviren.fc.Commands.FakeLeave;
import me.belviren.fc.Commands.FakeOp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	/**
	 * Filled only by fakereload from cFile; the executors never read this field.
	 */
	FileConfiguration config;
	/**
	 * Points at config.yml in the plugin's data folder and is set in onEnable, which must run
	 * before a reload can use it.
	 */
	File cFile;
	
	public void onEnable()
	{
		// Each executor looks up this plugin instance in its field initializer, so they are
		// created here, once the plugin is loaded.
		this.getCommand("fakejoin").setExecutor(new FakeJoin());
		this.getCommand("fakeleave").setExecutor(new FakeLeave());
		this.getCommand("fakeop").setExecutor(new FakeOp());
		this.getCommand("fakedeop").setExecutor(new FakeDeop());
		
		loadConfig();
		
		cFile = new File(getDataFolder(), "config.yml");
	}
	public void onDisable()
	{
	}
	public void loadConfig()
	{
		// Copies the config.yml packaged in the jar into the data folder only if that file does
		// not exist, so existing edits are kept.
		saveDefaultConfig();
		
	}

    /**
     * Receives commands that have no separate executor, which of those shown is only fakereload.
     * It has no permission check.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("fakereload")) { 
			config = YamlConfiguration.loadConfiguration(cFile);
			// the command executors read getConfig(), so reload that too
			reloadConfig();
			
			sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.GREEN + "The Fake Commands config has been reloaded!");
			return true;
		} 
		return false;
    }
}
