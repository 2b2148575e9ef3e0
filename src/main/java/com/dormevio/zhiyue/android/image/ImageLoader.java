/*
 * Wraps Glide so that views get remote images through one shared instance. Each displayImage
 * starts a request from the view's context and, when options are given, adds their drawable as
 * both placeholder and error image. The size and listener overload then limits the load size and
 * attaches the listener before loading into the view.
 */
package com.dormevio.zhiyue.android.image;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.dormevio.zhiyue.android.R;

/** Loads remote images into views, through Glide. */
public class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();
	/**
	 * Shared by all callers; Options can only be built in this package, so other code uses this
	 * one or passes none.
	 */
	private static final Options defaultOptions = new Options(R.drawable.image_placeholder);

	public static ImageLoader getInstance() {
		return instance;
	}

	/** The options most images use: a grey placeholder while loading or when loading fails. */
	public static Options getDefaultOptions() {
		return defaultOptions;
	}

	public void displayImage(String url, ImageView view) {
		Glide.with(view.getContext()).load(url).into(view);
	}

	/** Null options show no placeholder. */
	public void displayImage(String url, ImageView view, Options options) {
		request(url, view, options).into(view);
	}

	/** Loads the image at the given size; the listener (may be null) hears how loading ended. */
	public void displayImage(ImageView view, String url, int width, int height,
			RequestListener<String, GlideDrawable> listener, Options options) {
		// override makes Glide load at width by height instead of the view's own size; a null
		// listener attaches nothing.
		request(url, view, options).override(width, height).listener(listener).into(view);
	}

	DrawableRequestBuilder<String> request(String url, ImageView view, Options options) {
		DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url);
		if (options != null) {
			// One drawable serves both while the image loads and when it fails.
			request = request.placeholder(options.placeholder).error(options.placeholder);
		}
		return request;
	}

	/** How an image shows while it loads and when it fails: a drawable resource. */
	public static class Options {
		final int placeholder;

		/**
		 * Package-private, so Options come only from this package, such as the default.
		 */
		Options(int placeholder) {
			this.placeholder = placeholder;
		}
	}
}
