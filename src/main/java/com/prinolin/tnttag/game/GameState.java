/*
 * Three game phases plus one static current phase shared by all callers; isState compares by
 * identity, and getState returns null until setState runs.
 */
package com.prinolin.tnttag.game;

public enum GameState {

	/**
	 * Every constant passes false, so canJoin() is false in each phase.
	 */
	WAITING(false), GAME(false), FINISH(false);

	private boolean canJoin;

	private static GameState currentState;

	GameState(boolean canJoin) {
		this.canJoin = canJoin;
	}

	public boolean canJoin() {
		return canJoin;
	}

	public static void setState(GameState state) {
		currentState = state;
	}

	public static boolean isState(GameState state) {
		if (currentState == state) {
			return true;
		}
		return false;
	}

	public static GameState getState() {
		return currentState;
	}
}
