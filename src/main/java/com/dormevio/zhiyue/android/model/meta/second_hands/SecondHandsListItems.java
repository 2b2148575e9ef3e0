/*
 * Public fields with no accessors, so callers read items and next directly.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import java.util.List;

/** A page of second-hand goods; next is the offset of the page after it, 0 when this is the last. */
public class SecondHandsListItems {
	public List<SecondHandMeta> items;
	public int next;
}
