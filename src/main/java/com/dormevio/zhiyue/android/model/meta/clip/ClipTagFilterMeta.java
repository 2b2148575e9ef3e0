/*
 * A recursive type: children holds more nodes of the same type, so the tree is walked by calling
 * getChildren on each node. A leaf's children may be null or empty.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/** A tag of the tag tree: a group (with keywords, an icon in memo and its child tags) or a tag. */
public class ClipTagFilterMeta {
	String tagId;
	String name;
	String keyWords;
	String memo;
	List<ClipTagFilterMeta> children;

	public String getTagId() {
		return tagId;
	}

	public String getName() {
		return name;
	}

	public String getKeyWords() {
		return keyWords;
	}

	/** The group icon's image URL; blank when it has none. */
	public String getMemo() {
		return memo;
	}

	public List<ClipTagFilterMeta> getChildren() {
		return children;
	}
}
