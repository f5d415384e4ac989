/*
 * Keeps only latitude and longitude from a Location; the constructor needs a non-null one.
 */
package com.talvevio.social.vo;

import android.location.Location;

/**
 * The player's position, sent to Unity as JSON.
 */
public class Vo_Location_s {
	private double latitude;
	private double longitude;

	public Vo_Location_s(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
	}
}
