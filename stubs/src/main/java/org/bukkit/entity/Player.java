/*
 * Stand-in for Bukkit's Player: an online player with an op flag and a list of permissions.
 * Messages to him print as "[NAME] text".
 */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender
{
	private final Server server;
	private final String name;
	private final boolean op;
	private final List<String> permissions;

	public Player(Server server, String name, boolean op, List<String> permissions)
	{
		this.server = server;
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public void sendMessage(String message)
	{
		server.out.println("[" + name + "] " + message);
	}

	public String getName()
	{
		return name;
	}

	public boolean hasPermission(String permission)
	{
		return permissions.stream().anyMatch(permission::equalsIgnoreCase);
	}

	public boolean isOp()
	{
		return op;
	}

	public Server getServer()
	{
		return server;
	}
}
