/*
 * Stand-in for Bukkit's YamlConfiguration, reading the file with SnakeYAML.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	/**
	 * A missing or unreadable file gives an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			Map<String, Object> read = new Yaml().load(in);
			if (read != null)
			{
				config.values.putAll(read);
			}
		}
		catch (IOException e)
		{
			System.err.println("Cannot load " + file + ": " + e);
		}
		return config;
	}
}
