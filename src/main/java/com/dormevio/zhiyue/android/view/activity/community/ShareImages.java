/*
 * Base holder for share content that SharePayload fills; parseImages is a static helper that uses
 * none of the fields.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** What a share sends: a title, a text, a link and the URL of its image. */
public class ShareImages {
	String title;
	String desc;
	String url;
	String imageUrl;

	/** The images of a share, from their ids separated by commas. */
	public static List<ImageInfo> parseImages(String images) {
		List<ImageInfo> infos = new ArrayList<ImageInfo>();
		if (StringUtils.isNotBlank(images)) {
			// Example: "a, ,b" splits into "a", " " and "b"; the blank part is dropped and the
			// others are trimmed, giving two images.
			for (String id : images.split(",")) {
				if (StringUtils.isNotBlank(id)) {
					infos.add(new ImageInfo(id.trim()));
				}
			}
		}
		return infos;
	}

	public String getTitle() {
		return title;
	}

	/** The text sent: the description and the link. */
	public String getText() {
		// Example: desc "Hi" and url "u" give "Hi u"; a blank desc gives just "u", with no leading
		// space.
		return (StringUtils.isBlank(desc) ? "" : desc + " ") + url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
