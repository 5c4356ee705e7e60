/*
 * A Bukkit plugin that answers a chat message naming a config key by sending that key's text, with
 * placeholders filled in from the player and their message. onEnable stores a default prefix if
 * none is set, reads it into the prefix field once, and registers the plugin as its own chat
 * listener. The chat handler runs asynchronously, so replies, console commands and broadcasts are
 * scheduled on the main thread one tick later. The command task and the broadcast task share the
 * array shown.
 */
package com.Jalmezo.AtServer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AtMain extends JavaPlugin implements Listener {
	
	/**
	 * Gray until onEnable replaces it with the configured prefix.
	 */
	String prefix = "" + ChatColor.GRAY;
	
	@Override
	public void onEnable(){
			// The default is written only when the key is absent, so an edited prefix is kept.
			if(!getConfig().contains("Atserver.prefix")){
				getConfig().set("Atserver.prefix", "&b&cServerName: ");
				saveConfig();
			}
		// Turns & codes into colour codes; for example "&c" becomes red.
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Atserver.prefix"));
		saveDefaultConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable(){
		reloadConfig();
		saveConfig();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// A sender without the permission gets false.
		if(sender.hasPermission("atserver.reload")){
			if (cmd.getLabel().equalsIgnoreCase("AtReload")) {
				sender.sendMessage(ChatColor.GREEN + "Starting reload");
				saveDefaultConfig();
				reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "Reload Done!");
				return true;
			}
		}
		return false;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		final Player p = e.getPlayer();
		 String message = e.getMessage();
		// The whole chat message is used as a config path, so typing "rules" matches a top-level
		// rules entry.
		if (e.getPlayer().hasPermission("atserver.talk") && getConfig().contains(message)) {
			String toDisplay = ChatColor.translateAlternateColorCodes('&', getConfig().getString(message));
			  if(toDisplay.contains("[playerDisplay]")){
			    	toDisplay = toDisplay.replace("[playerDisplay]", e.getPlayer().getDisplayName());
			    	toDisplay = toDisplay.replace("  ", " ");
			    }
			    
			    
			    if(toDisplay.contains("[player]")){
			    	toDisplay = toDisplay.replace("[player]", e.getPlayer().getName());
			    }
				      
			    if(toDisplay.contains("[sendAsMsg]")){
			    	toDisplay = toDisplay.replace("[sendAsMsg]", "");
					toDisplay = toDisplay.replace("  ", " ");
					// The copy is final for the inner class, and setting toDisplay to null skips
					// every later step.
					final String temp = toDisplay;
					// Sent only to the player, so nothing is broadcast
					toDisplay = null;
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

						@Override
						public void run() {
							p.sendMessage(prefix + temp);
						}
					}, 1L);

			    }
			    
		
				if(toDisplay != null && toDisplay.contains("[playerMsg]")){
			    	toDisplay = toDisplay.replace("[playerMsg]", e.getMessage());
				}
			    
			    if(toDisplay != null && toDisplay.contains("[dontShowPMsg]")){
			    	toDisplay = toDisplay.replace("[dontShowPMsg]", "");
					toDisplay = toDisplay.replace("  ", " ");
					// Cancelling hides the player's own chat line.
					e.setCancelled(true);
			    }
			    
			    
			    // A one-element array lets the scheduled tasks change the text they share.
			    final String[] shown = {toDisplay};
			    if(toDisplay != null && toDisplay.contains("[runCommand=")){
			  
			    	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
			    		
			    		@Override
			    		public void run() {
			    			// The command is the text between "[runCommand=" and the next "]"
			    			String temp[] = shown[0].split("=");
			    			// For "hi [runCommand=say x] there", splitting on "=" gives "say x]
			    			// there", and splitting that on "]" gives "say x".
			    			String temp2[] = temp[1].split("]");
			    			shown[0] = shown[0].replace("[runCommand=" + temp2[0] + "]", "");
			    			// Runs as the console.
			    			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), temp2[0]);
			    		}
			    	}, 1L);
			    }
			    
			    
			    
			    
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	
					@Override
					public void run() {
						// Null when [sendAsMsg] already sent the text privately.
						if(shown[0] != null){
							Bukkit.broadcastMessage(prefix + shown[0]);
						}
					}
				}, 1L);
		}
}
	
}
