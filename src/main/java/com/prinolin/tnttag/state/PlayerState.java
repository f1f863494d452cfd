package com.prinolin.tnttag.state;

/**
 * A player's role, kept in PlayerData; every player starts in the lobby.
 */
public enum PlayerState {

	/**
	 * This is the only constant, so any PlayerState value is LOBBY.
	 */
	LOBBY;
}
