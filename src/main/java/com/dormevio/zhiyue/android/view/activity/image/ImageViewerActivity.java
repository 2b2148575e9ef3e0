/*
 * Reads the URL list and the start position from the intent. It shows a "which of how many" label
 * and loads only that one image.
 */
package com.dormevio.zhiyue.android.view.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;

import java.util.List;

/** The image viewer: shows the image at the position it was opened at, and which of how many it is. */
public class ImageViewerActivity extends Activity {
	public static final String IMAGE_URLS = "image_urls";
	public static final String POSITION = "position";
	/** False for the images of an article that is not public. */
	public static final String IS_PUBLIC = "is_public";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_viewer);
		// The IMAGE_URLS extra is required; without it, urls is null and the next lines throw.
		List<String> urls = getIntent().getStringArrayListExtra(IMAGE_URLS);
		// Defaults to the first image. The position is zero-based, and the label below shows it
		// one-based.
		int pos = getIntent().getIntExtra(POSITION, 0);
		((TextView) findViewById(R.id.image_position)).setText(getString(R.string.image_position, pos + 1, urls.size()));
		// The position must lie within the list, or get throws IndexOutOfBoundsException.
		ImageLoader.getInstance().displayImage(urls.get(pos), (ImageView) findViewById(R.id.image_view),
				ImageLoader.getDefaultOptions());
	}
}
