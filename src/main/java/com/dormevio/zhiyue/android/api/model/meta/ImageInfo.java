package com.dormevio.zhiyue.android.api.model.meta;

/** An image of an article, by its id. */
public class ImageInfo {
	String imageId;

	public String getImageId() {
		return imageId;
	}
}
