/*
 * A read-only list entry. price is a whole int, so fractions of a yuan can't be held.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

/** One second-hand goods as the list shows it: its title, price (yuan) and region. */
public class SecondHandMeta {
	String id;
	String title;
	int price;
	String regionName;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getPrice() {
		return price;
	}

	public String getRegionName() {
		return regionName;
	}
}
