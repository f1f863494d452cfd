/*
 * Stores per-player TNT Tag statistics (a win count plus win, death and particle effect names).
 * When SQL reports a connection they go in the tnttag_stats table; otherwise they go in a per-UUID
 * YAML file under plugins/TNTTag/userdata. Each public method checks SQL.get().isConnect() on
 * every call, so the same method can use different stores over time. SQL writers first select the
 * row by UUID and insert a full six-column row when none exists, so they do not depend on
 * createUser having run. YAML writes go through saveFile, with every key prefixed by the player's
 * UUID inside that player's own file.
 */
package com.prinolin.tnttag.data;

import com.prinolin.tnttag.TNT;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Stats {
	
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static Stats instance;

	public static Stats getInstance() {
		if (instance == null) {
			instance = new Stats();
		}
		return instance;
	}
	
	/**
	 * Writes the configuration to the player's UUID-named file. An IOException is logged at SEVERE
	 * under the TNT class logger and not rethrown, so callers cannot tell that a save failed.
	 */
	public void saveFile(Player p, YamlConfiguration yaml_configuration) {
		String file = null;
		try {
			// A null parent makes File use the child path alone, so the path resolves against the
			// server's working directory.
			yaml_configuration.save(new File(file, "plugins/TNTTag/userdata/" + p.getUniqueId().toString() + ".yml"));
		} catch (IOException e) {
			Logger.getLogger(TNT.class.getName()).log(Level.SEVERE, null, e);
		}
	}
	
	/**
	 * Ensures a stats record exists for the player. In SQL it inserts defaults for a new UUID or
	 * refreshes the stored name for a known one. In YAML it creates the file only when absent and
	 * leaves an existing file untouched.
	 */
	public void createUser(Player p) {
		if (SQL.get().isConnect()) {

			try {
				PreparedStatement pss1 = SQL.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
				pss1.setString(1, p.getUniqueId().toString());
				pss1.executeQuery();
				
				ResultSet rs = pss1.getResultSet();

				if (!rs.next()) {

					// Values bind by position as uuid, name, wins, then the three effect columns,
					// so the table needs exactly six columns in that order; new players start at 0
					// wins with every effect set to none.
					PreparedStatement pss2 = SQL.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
					pss2.setString(1, p.getUniqueId().toString());
					pss2.setString(2, p.getName().toString());
					pss2.setInt(3, 0);
					pss2.setString(4, "none");
					pss2.setString(5, "none");
					pss2.setString(6, "none");
					pss2.executeUpdate();
					pss2.close();

				} else {

					// Known players keep their stats; only the name is rewritten, so a renamed
					// account stays on the same UUID row.
					PreparedStatement update = SQL.getConnection().prepareStatement("UPDATE `tnttag_stats` SET `name` = ? WHERE `uuid` = ? LIMIT 1;");
					update.setString(1, p.getName().toString());
					update.setString(2, p.getUniqueId().toString());
					update.executeUpdate();
					update.close();

				}

				rs.close();
				pss1.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			
			String file = null;
			YamlConfiguration yml_file = new YamlConfiguration();
			
			// An existing file only produces a console message and an early return; nothing is
			// read or merged.
			if (new File(file, "plugins/TNTTag/userdata/" + p.getUniqueId().toString() + ".yml").exists()) {

				Bukkit.getConsoleSender()
						.sendMessage("§7Loading userdata of player " + p.getName() + '.');
				return;

			} else {
				
				Bukkit.getConsoleSender()
						.sendMessage("§7Creating player userdata " + p.getName() + '.');
				
				final String UUID = p.getUniqueId().toString();
				
				// win.
				final String win = UUID + ".wins";
				
				// win Effect;
				final String WINEFF = UUID + ".winEffect";
				
				// deathEffect;
				final String DEATHEFF = UUID + ".deathEffect";
				
				// particleEffect;
				final String PARTICLEEFF = UUID + ".particleEffect";

				// Keys nest under the UUID, e.g. <uuid>.wins, which are the paths the getters
				// read.
				yml_file.set(win, 0);
				yml_file.set(WINEFF, "none");
				yml_file.set(DEATHEFF, "none");
				yml_file.set(PARTICLEEFF, "none");
				saveFile(p, yml_file);
			}
			
		}
	}
	
	/**
	 * Overwrites the win count with the given value instead of adding to it; wins is unboxed, so
	 * it must not be null.
	 */
	public void setWinSQL( Player p, Integer wins ) {
		if (SQL.get().isConnect()) {
			
			try {
				
				PreparedStatement pss1 = SQL.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
				pss1.setString(1, p.getUniqueId().toString());
				pss1.executeQuery();
				ResultSet rs = pss1.getResultSet();

				// When no row exists, the inserted row starts at the wins argument.
				if (!rs.next()) {

					PreparedStatement pss2 = SQL.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
					pss2.setString(1, p.getUniqueId().toString());
					pss2.setString(2, p.getName().toString());
					pss2.setInt(3, wins);
					pss2.setString(4, "none");
					pss2.setString(5, "none");
					pss2.setString(6, "none");

					pss2.executeUpdate();
					pss2.close();

				} else {

					PreparedStatement update = SQL.getConnection()
							.prepareStatement("UPDATE `tnttag_stats` SET `wins` = ? WHERE `uuid` = ? LIMIT 1;");
					update.setInt(1, wins);
					update.setString(2, p.getUniqueId().toString());
					update.executeUpdate();
					update.close();

				}

				rs.close();
				pss1.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {
			String file = null;
			// When no file exists, loadConfiguration yields an empty configuration, so the saved
			// file then holds only the wins key.
			YamlConfiguration yml_file = YamlConfiguration.loadConfiguration(new File(file, "plugins/TNTTag/userdata/" + p.getUniqueId().toString() + ".yml"));

			yml_file.set(p.getUniqueId().toString() + ".wins", wins.intValue());
			saveFile(p, yml_file);
		}
	}

	/**
	 * Adds one win. With no row it inserts a row starting at 1; otherwise it writes the selected
	 * wins plus one, e.g. 4 stored becomes 5.
	 */
	public void addWinSQL(Player p) {
		if (SQL.get().isConnect()) {

			try {
				PreparedStatement pss1 = SQL.getConnection().prepareStatement("SELECT * FROM `tnttag_stats` WHERE `uuid` = ? LIMIT 1;");
				pss1.setString(1, p.getUniqueId().toString());
				pss1.executeQuery();
				ResultSet rs = pss1.getResultSet();

				if (!rs.next()) {

					PreparedStatement pss2 = SQL.getConnection().prepareStatement("INSERT INTO `tnttag_stats` VALUES (?, ?, ?, ?, ?, ?)");
					pss2.setString(1, p.getUniqueId().toString());
					pss2.setString(2, p.getName().toString());
					pss2.setInt(3, 1);
					pss2.setString(4, "none");
					pss2.setString(5, "none");
					pss2.setString(6, "none");

					pss2.executeUpdate();
					pss2.close();

				} else {

					PreparedStatement update = SQL.getConnection().prepareStatement("UPDATE `tnttag_stats` SET `wins` = ? WHERE `uuid` = ? LIMIT 1;");
					// The row came from SELECT *, so the wins column can be read from rs here.
					update.setInt(1, rs.getInt("wins") + 1);
					update.setString(2, p.getUniqueId().toString());
					update.executeUpdate();
					update.close();

				}

				rs.close();
				pss1.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {

			String file = null;
			YamlConfiguration yml_file = YamlConfiguration.loadConfiguration(new File(file, "plugins/TNTTag/userdata/" + p.getUniqueId().toString() + ".yml"));

			// getWins re-checks the connection and, while still disconnected, reads this same file
			// before the increment.
			yml_file.set(p.getUniqueId().toString() + ".wins", (getWins(p) + 1));
			saveFile(p, yml_file);
		}
	}

	/**
	 * Returns 0 when SQL has no row, when the YAML key is missing, or when a SQLException is
	 * caught, since wins is only reassigned on success.
	 */
	public int getWins(Player p) {

		int wins = 0;

		if (SQL.get().isConnect()) {
			
			Connection con = SQL.getConnection();

			try {

				// Checked only when JVM assertions are enabled.
				assert con != null;
				PreparedStatement ps = con.prepareStatement("SELECT `wins` FROM `tnttag_stats` WHERE `uuid` = ?;");
				ps.setString(1, p.getUniqueId().toString());
				ps.executeQuery();
				ResultSet rs = ps.getResultSet();
				wins = rs.next() ? rs.getInt("wins") : 0;
				rs.close();
				ps.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {

			String file = null;
			YamlConfiguration yml_file = YamlConfiguration.loadConfiguration(
					new File(file, "plugins/TNTTag/userdata/" + p.getUniqueId().toString() + ".yml"));

			wins = Integer.valueOf(yml_file.getInt(p.getUniqueId().toString() + ".wins"));
		}

		return wins;

	}
	
	/**
	 * Returns the stored win effect name. It defaults to none when SQL has no row or a
	 * SQLException is caught; a SQL NULL column comes back as null.
	 */
	public String getWinEffect(Player player) {

		String ef = "none";

		if (SQL.get().isConnect()) {
			
			Connection con = SQL.getConnection();

			try {

				assert con != null;
				PreparedStatement ps = con.prepareStatement("SELECT `winEffect` FROM `tnttag_stats` WHERE `uuid` = ?;");
				ps.setString(1, player.getUniqueId().toString());
				ps.executeQuery();
				ResultSet rs = ps.getResultSet();

				ef = rs.next() ? rs.getString("winEffect") : "none";
				rs.close();
				ps.close();

			} catch (SQLException e) {
				e.printStackTrace();
			}

		} else {

			String file = null;
			YamlConfiguration yml_file = YamlConfiguration.loadConfiguration(
					new File(file, "plugins/TNTTag/userdata/" + player.getUniqueId().toString() + ".yml"));
			// A missing file or key returns "none".
			ef = yml_file.getString(player.getUniqueId().toString() + ".winEffect", "none");
		}

		return ef;

	}

}
