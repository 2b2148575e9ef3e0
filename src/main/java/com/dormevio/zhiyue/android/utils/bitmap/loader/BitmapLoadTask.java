/*
 * Each load runs on a shared cached thread pool that opens the URL and decodes the stream, then
 * posts back to the main looper, where the view and the callback are touched. Both static fields
 * are shared by every task.
 */
package com.dormevio.zhiyue.android.utils.bitmap.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from its URL in the background and shows it in the view; then, on the main thread,
 * tells the callback, with the bitmap, or with null when the image could not be had.
 */
public class BitmapLoadTask {
	/**
	 * A cached pool adds a thread for each waiting load and reuses idle ones.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Hears that loading ended. */
	public abstract static class ImageLoadCallback {
		/**
		 * Does nothing by default; subclasses override only what they need.
		 */
		public void onImageLoaded(BitmapLoadTask task, Bitmap bitmap) {
		}
	}

	final String url;
	final ImageView view;
	final ImageLoadCallback callback;

	public BitmapLoadTask(String url, ImageView view, ImageLoadCallback callback) {
		this.url = url;
		this.view = view;
		this.callback = callback;
	}

	public void execute() {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Any failure, such as a bad URL or a network error, leaves bitmap null;
				// decodeStream also returns null for data that is not an image.
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					// no image: the callback gets null
				}
				final Bitmap result = bitmap;
				// The view may only be changed on the main thread, so the result is handed over
				// through the handler.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// On failure the view keeps whatever it showed before.
						if (result != null) {
							view.setImageBitmap(result);
						}
						// The callback is always called, so it must not be null.
						callback.onImageLoaded(BitmapLoadTask.this, result);
					}
				});
			}
		});
	}
}
