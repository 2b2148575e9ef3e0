package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads remote images into views, through Glide. */
public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String url, ImageView view) {
		Glide.with(view.getContext()).load(url).into(view);
	}
}
