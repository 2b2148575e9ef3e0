/*
 * Sets only the three inherited text fields from the constructor; imageUrl stays unset until
 * setImageUrl is called, and parseImages is not applied to the images here.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/**
 * The share of an article: its title, description and link. The type, ids, kind, images, extra
 * and sharer the callers pass don't change what is sent.
 */
public class SharePayload extends ShareImages {

	public SharePayload(String type, String title, String articleId, String itemId, String desc, int kind,
			String url, List<ImageInfo> images, Object extra, Object sharer) {
		this.title = title;
		this.desc = desc;
		this.url = url;
	}
}
