/*
 * Carries an image id; ZhiyueModel.uploadImage reads the new id from the server's reply through
 * it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** An image the server stores, by its id. */
public class ImageInfo {
	String imageId;

	public ImageInfo(String imageId) {
		this.imageId = imageId;
	}

	public String getImageId() {
		return imageId;
	}
}
