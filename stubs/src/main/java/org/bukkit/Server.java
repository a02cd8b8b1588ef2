/*
 * Stand-in for a Minecraft server running the Bukkit API: loads plugins, then takes console
 * lines. "join NAME [op] [PERMISSION...]" brings a player online, "as NAME COMMAND [ARGS...]" has
 * him type a command, "stop" ends; any other line is a command typed at the console.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; this stub is a concrete class that also loads plugins and reads
 * console lines itself.
 */
public class Server
{
	public final PrintStream out;
	private final CommandSender console;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(PrintStream out)
	{
		this.out = out;
		console = new CommandSender()
		{
			public void sendMessage(String message)
			{
				out.println(message);
			}

			public String getName()
			{
				return "CONSOLE";
			}
		};
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
		{
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), folder);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
		{
			try
			{
				server.type(line);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace(server.out);
			}
		}
		server.plugins.forEach(JavaPlugin::onDisable);
	}

	/**
	 * Loads the plugin whose plugin.yml the loader holds, with its data folder in the given
	 * plugins folder, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File folder) throws Exception
	{
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, PluginCommand> own = new HashMap<>();
		((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of())).forEach((name, command) ->
			own.put(name.toLowerCase(), new PluginCommand(name, command.get("usage"), plugin)));
		commands.putAll(own);
		plugin.init(new File(folder, (String) description.get("name")), own);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void type(String line)
	{
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join"))
		{
			boolean op = words.length > 2 && words[2].equals("op");
			players.put(words[1].toLowerCase(), new Player(this, words[1], op, Arrays.asList(words).subList(op ? 3 : 2, words.length)));
		}
		else if (words[0].equals("as"))
		{
			Player player = players.get(words[1].toLowerCase());
			if (player == null)
			{
				out.println(words[1] + " is not online");
				return;
			}
			dispatch(player, Arrays.copyOfRange(words, 2, words.length));
		}
		else if (!words[0].isEmpty())
		{
			dispatch(console, words);
		}
	}

	private void dispatch(CommandSender sender, String[] words)
	{
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
		{
			sender.sendMessage("Unknown command");
			return;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * An online player: the exact name, else the shortest name that starts with the text, case
	 * ignored; null when none.
	 */
	public Player getPlayer(String name)
	{
		return players.values().stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase()))
			.min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
	}

	public void broadcastMessage(String message)
	{
		// Here every online player and the console get the message with no permission check.
		// Bukkit sends a broadcast only to holders of bukkit.broadcast.user, which players have by
		// default.
		players.values().forEach(p -> p.sendMessage(message));
		console.sendMessage(message);
	}
}
