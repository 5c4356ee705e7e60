// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private final File configFile = new File("plugins/AtServer/config.yml");
	private Config config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Bukkit getServer() {
		return Bukkit.getServer();
	}

	public Config getConfig() {
		return config;
	}

	public void reloadConfig() {
		try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
			config = new Yaml().loadAs(in, Config.class);
		} catch (Exception e) {
			throw new IOError(e);
		}
	}

	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			Files.writeString(configFile.toPath(), new Yaml().dumpAsMap(getConfig()));
		} catch (Exception e) {
			throw new IOError(e);
		}
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			saveConfig();
		}
	}

	public static class Config extends LinkedHashMap<String, Object> {
		public boolean contains(String path) {
			return containsKey(path);
		}

		/**
		 * A missing key gives the text "null" here, unlike Bukkit, which returns null, and dotted
		 * paths are plain flat keys.
		 */
		public String getString(String path) {
			return String.valueOf(get(path));
		}

		public void set(String path, Object value) {
			put(path, value);
		}
	}
}
