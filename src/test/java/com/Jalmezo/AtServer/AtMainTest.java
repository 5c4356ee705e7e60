/*
 * Drives the plugin through the stub server, which prints chat, broadcasts and messages to
 * standard output, and checks that captured output and the saved config file against exact text.
 * Lines passed to run() that start with a slash are console commands, and the others are chat in
 * the form "name message".
 */
package com.Jalmezo.AtServer;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class AtMainTest {
	private static final Path CONFIG = Path.of("plugins/AtServer/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Deleting the file makes the plugin load the bundled default config.
	 */
	private Bukkit start(String... permissions) throws Exception {
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		return new Bukkit(permissions);
	}

	@Test
	public void chatKeyIsAnsweredWithTalkPermission() throws Exception {
		start("atserver.talk").run("Alex hello", "Steve hello");
		// On a server with no permissions, Steve's chat gets no reply, and the console's /atreload
		// is refused with only the usage line.
		start().run("Steve hello", "/atreload");
		assertEquals("<Alex> hello\n<Steve> hello\n\u00a7b\u00a7cServerName: Hi Alex!\n\u00a7b\u00a7cServerName: Hi Steve!\n<Steve> hello\n[to CONSOLE] /atreload\n", out.toString("UTF-8"));
	}

	@Test
	public void reloadAndStopUseTheEditedConfig() throws Exception {
		Bukkit server = start("atserver.reload", "atserver.talk");
		Files.writeString(CONFIG, "{hi: x}");
		server.run("/atreload", "Steve hi");
		// A fresh server loads the edited file, and its onDisable is expected to write it back
		// with the prefix key added.
		new Bukkit().plugin.onDisable();
		assertEquals("hi: x\nAtserver.prefix: '&b&cServerName: '\n", Files.readString(CONFIG));
		assertTrue(out.toString("UTF-8").endsWith("Done!\n<Steve> hi\n\u00a7b\u00a7cServerName: x\n"));
	}
}
