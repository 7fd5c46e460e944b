// Stand-in for the Bukkit API: the chat colours that EntityGuard uses.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit's ChatColor has many more colours and formats.
	 */
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The section sign and the colour code, as a server sends them. */
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
