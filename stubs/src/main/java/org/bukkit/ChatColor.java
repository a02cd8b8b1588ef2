/*
 * Stand-in for Bukkit's ChatColor: only the members the plugin uses, printing as their § codes.
 */
package org.bukkit;

public enum ChatColor
{
	GREEN('a'), BOLD('l');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
