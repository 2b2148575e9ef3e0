package com.dormevio.zhiyue.android.model.meta.clip;

/** One of the app's clips (a section of the app), as the server describes it. */
public class ClipMeta {
	String id;
	String htext;
	int columnType;
	String checkIcon;
	String unCheckIcon;
	int cue;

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
}
