/*
 * Static fields shared across the plug-in. UnityGamer.onCreate fills gameId with the package name.
 */
package com.talvevio;

/**
 * Values shared by the whole plug-in: the game's id (its package name), the bound phone number and
 * the player's id.
 */
public class Config {
	public static String gameId;
	public static String tel;
	public static String playerID;
}
