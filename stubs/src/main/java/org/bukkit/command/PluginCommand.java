/*
 * Stand-in for Bukkit's PluginCommand: runs its executor, or the owning plugin's onCommand when
 * none is set, and sends the usage line when that returns false.
 */
package org.bukkit.command;

public class PluginCommand extends Command
{
	private final CommandExecutor owner;
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, CommandExecutor owner)
	{
		super(name, usage);
		this.owner = owner;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public void execute(CommandSender sender, String label, String[] args)
	{
		if (!(executor != null ? executor : owner).onCommand(sender, this, label, args))
		{
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
