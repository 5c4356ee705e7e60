// Stand-in for Bukkit and the Minecraft server.
package org.bukkit;

import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	public static List<String> permissions;
	public final JavaPlugin plugin;
	private Listener listener;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public Bukkit(String... permissions) throws Exception {
		server = this;
		Bukkit.permissions = List.of(permissions);
		plugin = (JavaPlugin) Class.forName(new Yaml().<Map<String, String>>load(getClass().getResourceAsStream("/plugin.yml")).get("main")).getDeclaredConstructor().newInstance();
		plugin.reloadConfig();
		plugin.onEnable();
	}

	public static Bukkit getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return () -> "CONSOLE";
	}

	public static void broadcastMessage(String message) {
		System.out.println(message);
	}

	public static void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		if (!server.plugin.onCommand(sender, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage("/" + words[0]);
		}
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public Bukkit getScheduler() {
		return this;
	}

	/**
	 * Only the last listener is kept here, unlike Bukkit, which calls every registered one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}

	/**
	 * The delay is ignored: tasks run as soon as run() has handled all its lines, unlike Bukkit,
	 * which waits that many ticks.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(task);
	}

	public void run(String... lines) throws Exception {
		for (String line : lines) {
			if (line.startsWith("/")) {
				dispatchCommand(getConsoleSender(), line.substring(1));
			} else {
				String name = line.split(" ")[0];
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(() -> name, line.substring(name.length()).trim());
				for (java.lang.reflect.Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class)) {
						method.invoke(listener, event);
					}
				}
				if (!event.cancelled) {
					System.out.println("<" + name + "> " + event.getMessage());
				}
			}
		}
		while (!tasks.isEmpty()) {
			tasks.poll().run();
		}
	}

	public static void main(String[] args) throws Exception {
		Bukkit bukkit = new Bukkit(args);
		for (Scanner in = new Scanner(System.in); in.hasNextLine();) {
			bukkit.run(in.nextLine());
		}
		bukkit.plugin.onDisable();
	}
}
