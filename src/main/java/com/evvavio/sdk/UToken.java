package com.evvavio.sdk;

/** The user's token, which the game sets after its own login check. */
public class UToken {
	private final int userID;

	public UToken(int userID) {
		this.userID = userID;
	}

	public int getUserID() {
		return userID;
	}
}
