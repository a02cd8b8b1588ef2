/*
 * Stand-in for Bukkit's JavaPlugin: the base of a plugin's main class, set up by the stand-in
 * Server before onEnable.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin implements CommandExecutor
{
	private static final Map<Class<?>, JavaPlugin> loaded = new HashMap<>();

	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	public static <T extends JavaPlugin> T getPlugin(Class<T> type)
	{
		return type.cast(loaded.get(type));
	}

	public final void init(File dataFolder, Map<String, PluginCommand> commands)
	{
		this.dataFolder = dataFolder;
		this.commands = commands;
		loaded.put(getClass(), this);
	}

	public PluginCommand getCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	/**
	 * Copies the jar's config.yml into the data folder unless a config.yml is there already.
	 */
	public void saveDefaultConfig()
	{
		File file = new File(dataFolder, "config.yml");
		if (file.exists())
		{
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
		{
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig()
	{
		// Unlike Bukkit, this stub does not set the jar's config.yml as defaults, so a key missing
		// from the file on disk reads as null or false instead of its bundled value.
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}
}
