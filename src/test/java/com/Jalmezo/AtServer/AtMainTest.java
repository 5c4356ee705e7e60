package com.Jalmezo.AtServer;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class AtMainTest {
	private static final Path CONFIG = Paths.get("plugins/AtServer/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private Bukkit start(String... permissions) throws Exception {
		Files.deleteIfExists(CONFIG);
		System.setOut(new PrintStream(out, true, "UTF-8"));
		return new Bukkit(permissions);
	}

	@Test
	public void chatKeyIsAnsweredWithTalkPermission() throws Exception {
		start("atserver.talk").run("Steve hello");
		start().run("Steve hello");
		assertEquals("<Steve> hello\n\u00a77\u00a7bHi Steve!\n<Steve> hello\n", out.toString("UTF-8"));
	}

	@Test
	public void reloadAndStopUseTheEditedConfig() throws Exception {
		Bukkit server = start("atserver.reload", "atserver.talk");
		Files.write(CONFIG, "{hi: x}".getBytes());
		server.run("/atreload");
		server.run("Steve hi");
		server.plugin.onDisable();
		assertEquals("hi: x\n", new String(Files.readAllBytes(CONFIG)));
		start().run("/atreload");
		assertEquals("[to CONSOLE] \u00a7aStarting reload\n[to CONSOLE] \u00a7aReload Done!\n<Steve> hi\n\u00a77x\n[to CONSOLE] /atreload\n", out.toString("UTF-8"));
	}
}
