/*
 * The constructor sets only id and name, so distance stays null. Being an Integer rather than an
 * int, it can tell an unknown distance from 0 metres.
 */
package com.dormevio.zhiyue.android.model.meta.region;

/** A region (a residential area) of the app; distance is in metres from the user's region, null when unknown. */
public class PortalRegion {
	String id;
	String name;
	Integer distance;

	public PortalRegion(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Integer getDistance() {
		return distance;
	}
}
