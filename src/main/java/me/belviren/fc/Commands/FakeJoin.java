/*
 * Broadcasts the configured FakeJoinMessage to the whole server, with %player% filled in, so that
 * a join appears to have happened. Players need the fakejoin node, the wildcard node or op. With
 * no argument their own name is used. The console must supply a name. The name is not checked
 * against online players, so any text works.
 */
package me.belviren.fc.Commands;

import me.belviren.fc.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FakeJoin implements CommandExecutor
{
	private Main plugin = Main.getPlugin(Main.class);
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			// The node checked here is lowercase "fakejoin", while the op commands check
			// "FakeOp"/"FakeDeop".
			if(p.hasPermission("FakeEssentials.fakejoin") || p.hasPermission("FakeEssentials.*") || p.isOp())
			{
				if(args.length == 1)
				{
					// Uses literal replace, so the typed argument is inserted exactly as given,
					// e.g. "Notch".
					String fakejoin = plugin.getConfig().getString("FakeJoinMessage").replace("%player%", args[0]);
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', fakejoin));
					return true;
				}
				else if(args.length == 0)
				{
					// With no argument the sender announces their own join.
					String fakejoin = plugin.getConfig().getString("FakeJoinMessage").replaceAll("%player%", p.getName());
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', fakejoin));
					return true;
				}
				else if (args.length >= 2)
				{
					p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You have defined too many arguments!");
					return true;
				}
			}
			else
			{
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You do not have permission to use the command!");
				return true;
			}
		}
		else
		{
			// The console has no name of its own to announce, so here exactly one argument is
			// required.
			if(args.length == 1)
			{
				String fakejoin = plugin.getConfig().getString("FakeJoinMessage").replace("%player%", args[0]);
				Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', fakejoin));
				return true;
			}
			else if(args.length == 0)
			{
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You did not define an agrument!");
				return true;
			}
			else if (args.length >= 2)
			{
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You have defined too many arguments!");
				return true;
			}
		}
		
		return false;
	}

}
