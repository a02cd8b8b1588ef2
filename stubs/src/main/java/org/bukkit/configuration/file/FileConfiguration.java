/*
 * Stand-in for Bukkit's FileConfiguration: the top-level values of a configuration file.
 */
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration
{
	protected final Map<String, Object> values = new HashMap<>();

	public String getString(String path)
	{
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}
}
