/*
 * Holds a page of regions and its paging token, both as text and as a number.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.util.List;

/** A page of regions; next is where the page after it starts, null when this is the last. */
public class PortalRegions {
	List<PortalRegion> items;
	String next;

	public List<PortalRegion> getItems() {
		return items;
	}

	public String getNext() {
		return next;
	}

	/** next as a number, 0 when there is none. */
	public long getLongNext() {
		// Long.parseLong throws NumberFormatException for null as well as for non-numbers. So
		// "120" gives 120, while null or "x" gives 0.
		try {
			return Long.parseLong(next);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
