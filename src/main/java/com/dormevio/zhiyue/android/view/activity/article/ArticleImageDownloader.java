/*
 * Caches article images on disk. download walks the URL list on the caller's thread and reuses a
 * cached file or fetches the URL through a ".part" file that is renamed into place. Each result is
 * posted to the main thread in list order. fileFor gives the one name used for the cache check,
 * the download and by callers, so a later call finds the file.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads article images into the app's cache, one file per URL (a file already there is not
 * fetched again). Each outcome goes to the listener on the main thread.
 */
public class ArticleImageDownloader {
	/**
	 * Bound to the main looper, so every listener callback runs on the main thread.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface ImageLoadListener {
		void onImageLoaded(boolean succeed, String url, File file);
	}

	final File dir;

	public ArticleImageDownloader(Context context) {
		dir = new File(context.getCacheDir(), "article_images");
	}

	/** The file the image at this URL is kept in. */
	public File fileFor(String url) {
		// The name is the hex of the URL's hash code; for example, a hash of 255 gives "ff".
		return new File(dir, Integer.toHexString(url.hashCode()));
	}

	/** Downloads in the calling thread, which must not be the main one. */
	public void download(List<String> urls, final ImageLoadListener listener) {
		dir.mkdirs();
		for (final String url : urls) {
			final File file = fileFor(url);
			// An existing file short-circuits the fetch and counts as a success.
			final boolean succeed = file.exists() || fetch(url, file);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onImageLoaded(succeed, url, file);
				}
			});
		}
	}

	boolean fetch(String url, File file) {
		// Bytes go to a ".part" file first, so the final file exists only once complete and the
		// exists check never accepts a partial image.
		File part = new File(dir, file.getName() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 response fails before any file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			// Success depends on the rename; a failed rename reports false and leaves the ".part"
			// file behind.
			return part.renameTo(file);
		} catch (IOException e) {
			part.delete();
			return false;
		}
	}
}
