/*
 * Stand-in for Bukkit's static entry point: hands on to the one running stand-in Server.
 */
package org.bukkit;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static void broadcastMessage(String message)
	{
		server.broadcastMessage(message);
	}
}
