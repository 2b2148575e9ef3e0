/*
 * Holds a clip's display data (text, icons, cue, column type), its feed template, sort and params,
 * and its tags. Only getFirstTag works anything out; the rest are plain getters.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/** One of the app's clips (a section of the app), as the server describes it. */
public class ClipMeta {
	String id;
	String htext;
	int columnType;
	String checkIcon;
	String unCheckIcon;
	int cue;
	String template;
	String sort;
	int sub;
	boolean lbs;
	List<Tag> tags;
	String params;

	public String getId() {
		return id;
	}

	public String getHtext() {
		return htext;
	}

	public int getColumnType() {
		return columnType;
	}

	public String getCheckIcon() {
		return checkIcon;
	}

	public String getUnCheckIcon() {
		return unCheckIcon;
	}

	public int getCue() {
		return cue;
	}

	/** The name of the clip's first tag, null when it has none. */
	public String getFirstTag() {
		// Checks null before empty, so a missing list and an empty list both give null. The first
		// tag's own name may still be null.
		return tags == null || tags.isEmpty() ? null : tags.get(0).name;
	}

	/** The card template of the clip's feed (see CardLink.getType). */
	public String getTemplate() {
		return template;
	}

	public String getSort() {
		return sort;
	}

	public int getSub() {
		return sub;
	}

	public boolean isLbs() {
		return lbs;
	}

	public List<Tag> getTags() {
		return tags;
	}

	public String getParams() {
		return params;
	}

	/** A tag the clip's articles are filed under. */
	public static class Tag {
		/**
		 * name has no getter, so code outside ClipMeta reaches it only through getFirstTag.
		 */
		String name;
	}
}
