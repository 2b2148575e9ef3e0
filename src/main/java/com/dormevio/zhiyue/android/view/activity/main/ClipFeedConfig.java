/*
 * A mutable bag of settings for a clip's feed. Callers fill it with setters or by writing the
 * public fields directly. Anything never set stays null, 0 or false. Only userId and tag have
 * getters; every other field is read as a field.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;

import java.util.List;

/** What a clip's feed shows: title, feed and show type, clip, tag, sort and the clip's other switches. */
public class ClipFeedConfig {
	public String title;
	public FeedType feedType;
	public int showType;
	public String clipId;
	public int sub;
	public boolean lbs;
	public boolean showSort;
	public boolean specialType;
	/**
	 * Holds the list it was given; nothing here copies it.
	 */
	public List<ClipMeta.Tag> tags;
	public String userId;
	public String tag;
	public String params;
	public String sort;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFeedType(FeedType feedType) {
		this.feedType = feedType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setClipId(String clipId) {
		this.clipId = clipId;
	}

	public void setSub(int sub) {
		this.sub = sub;
	}

	public void setLbs(boolean lbs) {
		this.lbs = lbs;
	}

	public void setShowSort(boolean showSort) {
		this.showSort = showSort;
	}

	public void setSpecialType(boolean specialType) {
		this.specialType = specialType;
	}

	/**
	 * Later changes the caller makes to this list show up in the config too.
	 */
	public void setTags(List<ClipMeta.Tag> tags) {
		this.tags = tags;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Null until setUserId is called or the field is written.
	 */
	public String getUserId() {
		return userId;
	}

	public String getTag() {
		return tag;
	}
}
