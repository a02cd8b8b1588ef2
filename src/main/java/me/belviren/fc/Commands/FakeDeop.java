/*
 * Handles the fake de-op command by sending a configured "you are no longer op" style message
 * without changing anyone's operator status. A player needs the FakeDeop node, the wildcard node
 * or op; the console skips that check. The named player must be online. The BroadcastOnDeop
 * setting decides whether only that player or the whole server sees the FakeDeopMessage text. The
 * sender then gets a green confirmation.
 */
package me.belviren.fc.Commands;

import me.belviren.fc.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FakeDeop implements CommandExecutor
{
	/**
	 * Looks up the running Main instance when the executor is built, which Main.onEnable does.
	 * Because getConfig() is read on every call, a reload in Main takes effect on the next
	 * command.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player p = (Player) sender;
			// Any one of the specific node, the wildcard node or operator status is enough.
			// Otherwise the denial in the else branch is sent.
			if(p.hasPermission("FakeEssentials.FakeDeop") || p.hasPermission("FakeEssentials.*") || p.isOp())
			{
				if (args.length == 1)
				{
					// Only online players resolve; anyone else gives null and the "invalid" reply.
					Player target = p.getServer().getPlayer(args[0]);
					if(target != null)
					{
						// If BroadcastOnDeop is false or absent (getBoolean then yields false),
						// only the target sees the message; otherwise it is broadcast.
						if(!plugin.getConfig().getBoolean("BroadcastOnDeop"))
						{
							System.out.println(plugin.getConfig().getString("FakeDeopMessage"));
							// %player% becomes the name as typed and %user% the sender. For
							// example, "&7%user% de-opped %player%" sent by Steve for alex gives
							// "&7Steve de-opped alex" before the & codes become colours.
							String FakeDeop1 = plugin.getConfig().getString("FakeDeopMessage").replaceAll("%player%", args[0]).replaceAll("%user%", p.getName());
							target.sendMessage(ChatColor.translateAlternateColorCodes('&', FakeDeop1));
							p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.GREEN + "You have fake de-opped " + args[0]);
							return true;
						}
						String FakeDeop1 = plugin.getConfig().getString("FakeDeopMessage").replaceAll("%player%", args[0]).replaceAll("%user%", p.getName());
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', FakeDeop1));
						p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.GREEN + "You have fake de-opped " + args[0]);
						return true;
					}
					else
					{
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "The player you entered is invalid!");
						return true;
					}
				}
				else if(args.length == 0)
				{
					p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You did not define an argument!");
					return true;
				}
				else if (args.length >= 2)
				{
					p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You defined too many arguments!");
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
			// The console branch has no permission check and replies to the console sender instead
			// of a player.
			if(args.length == 1)
			{
				Player target = Bukkit.getServer().getPlayer(args[0]);
				if(target != null)
				{
					if(!plugin.getConfig().getBoolean("BroadcastOnDeop"))
					{
						String FakeDeop1 = plugin.getConfig().getString("FakeDeopMessage").replaceAll("%player%", args[0]);
						String FakeDeop2 = FakeDeop1.replaceAll("%user%", sender.getName());
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', FakeDeop2));
						sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.GREEN + "You have fake de-opped " + args[0]);
						return true;
					}
					String FakeDeop1 = plugin.getConfig().getString("FakeDeopMessage").replaceAll("%player%", args[0]);
					String FakeDeop2 = FakeDeop1.replaceAll("%user%", sender.getName());
					Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', FakeDeop2));
					sender.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "(!) " + ChatColor.GREEN + "You have fake de-opped " + args[0]);

					return true;
				}
			}
			else if(args.length == 0)
			{
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You did not define an argument!");
				return true;
			}
			else if (args.length >= 2)
			{
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "(!) " + ChatColor.RED + "You defined too many arguments!");
				return true;
			}
		}	
		// Reached only from the console when one name is given but no online player matches.
		// Returning false lets Bukkit show the command's usage text.
		return false;
	}
}
