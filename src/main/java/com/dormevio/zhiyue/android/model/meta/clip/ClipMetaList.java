/*
 * Three separate fields. The fixed list and the centre clip are not derived from clips, and each
 * stays null until set.
 */
package com.dormevio.zhiyue.android.model.meta.clip;

import java.util.List;

/** The app's clips: those fixed in the bottom bar, the centre one, and all of them. */
public class ClipMetaList {
	List<ClipMeta> fixClip;
	ClipMeta centerClipMeta;
	List<ClipMeta> clips;

	public List<ClipMeta> getFixClip() {
		return fixClip;
	}

	public ClipMeta getCenterClipMeta() {
		return centerClipMeta;
	}

	public List<ClipMeta> getClips() {
		return clips;
	}
}
