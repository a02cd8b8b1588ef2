/*
 * Runs the plugin end to end through the Server class. It types console lines and checks, line by
 * line, what each player and the console receive. Each test gets a fresh temporary plugins folder
 * and a server that prints into an in-memory buffer. Two players are online from the start: Steve,
 * plain, and Admin, an operator. A line starting with "[NAME] " is that player's copy, and an
 * unprefixed line is the console's. Because edit only rewrites config.yml on disk, a test that
 * changes settings must then run fakereload or call start again before the change shows.
 */
package me.belviren.fc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plugin as the stand-in server loads it, types lines at its console and checks what
 * each recipient gets.
 */
class FakeCommandsTest
{
	/**
	 * JUnit makes a new empty folder for each test, so config.yml is absent at the first load and
	 * the plugin writes its bundled copy.
	 */
	@TempDir
	File plugins;
	/**
	 * Receives every line the server, its players and the console print.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void start() throws Exception
	{
		server = new Server(new PrintStream(printed, true, StandardCharsets.UTF_8));
		// Constructing the Server also points Bukkit.server at it. Load reads plugin.yml from the
		// test classpath and enables the plugin with its data folder inside plugins.
		server.load(getClass().getClassLoader(), plugins);
		// Admin is op but holds no permission nodes; Steve has neither, so he is the sender that
		// gets refused.
		type("join Steve", "join Admin op");
	}

	private List<String> type(String... lines)
	{
		// Clears earlier output, so the returned list holds only what these lines printed.
		printed.reset();
		for (String line : lines)
		{
			server.type(line);
		}
		// Each println becomes one element; lines that print nothing give an empty list.
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	private void edit(String from, String to) throws IOException
	{
		// The data folder name comes from the name in plugin.yml, which this path takes to be
		// FakeCommands.
		Path config = plugins.toPath().resolve("FakeCommands/config.yml");
		// This is plain text replacement. If from is not in the file, the file stays the same and
		// only the later assertion fails.
		Files.writeString(config, Files.readString(config).replace(from, to));
	}

	@Test
	void startWritesTheBundledConfigOnceAndKeepsAnEditedOne() throws Exception
	{
		try (InputStream bundled = getClass().getResourceAsStream("/config.yml"))
		{
			assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), Files.readString(plugins.toPath().resolve("FakeCommands/config.yml")));
		}
		edit("joined the game", "is back");
		// Calling start again builds a second server over the same folder and rejoins both
		// players. The "is back" line below proves the existing, edited config.yml was kept rather
		// than overwritten.
		start();
		// Players receive in join order, and the console comes last.
		assertEquals(List.of("[Steve] §eBob is back", "[Admin] §eBob is back", "§eBob is back"), type("fakejoin Bob"));
	}

	@Test
	void fakeJoinBroadcastsTheNameOrThePlayersOwn()
	{
		// With no name given, fakejoin announces the sender's own name, here Admin.
		assertEquals(List.of("[Steve] §eBob joined the game", "[Admin] §eBob joined the game", "§eBob joined the game",
			"[Steve] §eAdmin joined the game", "[Admin] §eAdmin joined the game", "§eAdmin joined the game"), type("fakejoin Bob", "as Admin fakejoin"));
		// A name with $ or a backslash must come out unchanged, which would not hold if it were
		// inserted as a regex replacement string.
		assertEquals(List.of("[Steve] §e$Bob joined the game", "[Admin] §e$Bob joined the game", "§e$Bob joined the game"), type("fakejoin $Bob"));
	}

	@Test
	void fakeLeaveBroadcastsTheName()
	{
		assertEquals(List.of("[Steve] §eBob left the game", "[Admin] §eBob left the game", "§eBob left the game"), type("as Admin fakeleave Bob"));
		assertEquals(List.of("[Steve] §eC:\\Bob left the game", "[Admin] §eC:\\Bob left the game", "§eC:\\Bob left the game"), type("as Admin fakeleave C:\\Bob"));
	}

	@Test
	void fakeOpReachesTheTargetAloneOrEveryone() throws Exception
	{
		// With BroadcastOnOp false, only the target and the sender see anything. The target is
		// Steve, found by the prefix "ste" through getPlayer, and the console prints nothing.
		assertEquals(List.of("[Steve] §7§o[Admin: Made ste a server operator]", "[Admin] §a§l(!) §aYou have fake opped ste"), type("as Admin fakeop ste"));
		edit("BroadcastOnOp: false", "BroadcastOnOp: true");
		// The reload confirmation is discarded, because the next type call resets the buffer.
		type("fakereload");
		assertEquals(List.of("[Steve] §7§o[CONSOLE: Made ste a server operator]", "[Admin] §7§o[CONSOLE: Made ste a server operator]",
			"§7§o[CONSOLE: Made ste a server operator]", "§a§l(!) §aYou have fake opped ste"), type("fakeop ste"));
	}

	@Test
	void fakeDeopReachesTheTargetAloneOrEveryone() throws Exception
	{
		assertEquals(List.of("[Steve] §7§o[CONSOLE: Made ste no longer a server operator]", "§a§l(!) §aYou have fake de-opped ste"), type("fakedeop ste"));
		edit("BroadcastOnDeop: false", "BroadcastOnDeop: true");
		type("fakereload");
		assertEquals(List.of("[Steve] §7§o[Admin: Made ste no longer a server operator]", "[Admin] §7§o[Admin: Made ste no longer a server operator]",
			"§7§o[Admin: Made ste no longer a server operator]", "[Admin] §a§l(!) §aYou have fake de-opped ste"), type("as Admin fakedeop ste"));
	}

	@Test
	void fakeReloadReadsTheEditedConfig() throws Exception
	{
		type("fakejoin Bob");
		edit("joined the game", "is back");
		// Steve has no node and is not op, yet the reload succeeds.
		assertEquals(List.of("[Steve] §a§l(!) §aThe Fake Commands config has been reloaded!"), type("as Steve fakereload"));
		assertEquals(List.of("[Steve] §eBob is back", "[Admin] §eBob is back", "§eBob is back"), type("fakejoin Bob"));
	}

	@Test
	void permissionNeedsTheNodeTheWildcardOrOp()
	{
		String denied = "§c§l(!) §cYou do not have permission to use the command!";
		assertEquals(List.of("[Steve] " + denied, "[Steve] " + denied, "[Steve] " + denied, "[Steve] " + denied),
			type("as Steve fakejoin", "as Steve fakeleave", "as Steve fakeop Admin", "as Steve fakedeop Admin"));
		// Player.hasPermission only compares text, ignoring case, so Mod passes with
		// FakeEssentials.* only because that exact node is checked. Fan holds the deop node alone.
		assertEquals(List.of("[Steve] §7§o[Mod: Made Steve a server operator]", "[Mod] §a§l(!) §aYou have fake opped Steve",
			"[Steve] §7§o[Fan: Made Steve no longer a server operator]", "[Fan] §a§l(!) §aYou have fake de-opped Steve"),
			type("join Mod FakeEssentials.*", "join Fan FakeEssentials.FakeDeop", "as Mod fakeop Steve", "as Fan fakedeop Steve"));
	}

	@Test
	void missingOrExtraArgumentsGiveTheErrorLines()
	{
		// Player and console senders get different wording: the console's fakeop errors lack the
		// "(!)" prefix.
		assertEquals(List.of("§c§l(!) §cYou did not define an agrument!", "[Admin] §c§l(!) §cYou have defined too many arguments!",
			"[Admin] §c§l(!) §cYou did not define an argument!", "§cYou did not define an argument!", "§cYou defined too many arguments!"),
			type("fakejoin", "as Admin fakeleave a b", "as Admin fakedeop", "fakeop", "fakeop a b"));
	}

	@Test
	void anOfflineTargetIsInvalidOrGivesTheUsage()
	{
		// Bob is not online, so getPlayer returns null. Fakeop reports an invalid player, while
		// fakedeop returns false, so PluginCommand prints the usage from plugin.yml with <command>
		// replaced by the typed label.
		assertEquals(List.of("[Admin] §c§l(!) §cThe player you entered is invalid!", "§c§l(!) §cThe player you entered is invalid!", "/fakedeop <player>"),
			type("as Admin fakeop Bob", "fakeop Bob", "fakedeop Bob"));
	}
}
