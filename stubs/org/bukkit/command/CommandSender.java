// Stand-in for Bukkit's command sender.
package org.bukkit.command;

import org.bukkit.Bukkit;

public interface CommandSender {
	String getName();

	/**
	 * Every sender shares one permission list here, unlike Bukkit.
	 */
	default boolean hasPermission(String permission) {
		return Bukkit.permissions.contains(permission);
	}

	default void sendMessage(String message) {
		System.out.println("[to " + getName() + "] " + message);
	}
}
