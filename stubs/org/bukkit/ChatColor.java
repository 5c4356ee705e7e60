// Stand-in for Bukkit's chat colours.
package org.bukkit;

public class ChatColor {
	/**
	 * Bukkit defines many more colours; this stub has two.
	 */
	public static final String GREEN = "\u00a7a", GRAY = "\u00a77";

	public static String translateAlternateColorCodes(char alt, String text) {
		return text.replaceAll(alt + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
