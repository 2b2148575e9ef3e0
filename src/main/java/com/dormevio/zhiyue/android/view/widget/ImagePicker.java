/*
 * Keeps the picked image URIs in step with thumbnails in the panel. add puts a thumbnail in the
 * panel and the URI string in imageInfos. Tapping a thumbnail asks for confirmation, then removes
 * both. setChanged(false) clears both. Every change ends with setCount, so the count listener
 * always gets imageInfos.size().
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.activity.CountWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a comment (content URIs), shown in the image panel; tapping one asks
 * whether to take it out. The count goes to the count listener.
 */
class ImagePicker extends CountWatcher implements View.OnClickListener {
	final Activity activity;
	final ViewGroup panel;
	final List<String> imageInfos = new ArrayList<String>();

	ImagePicker(Activity activity, ViewGroup panel) {
		this.activity = activity;
		this.panel = panel;
	}

	List<String> getImageInfos() {
		return imageInfos;
	}

	void add(Uri uri) {
		ImageView image = new ImageView(activity);
		ImageLoader.getInstance().displayImage(uri.toString(), image);
		// The tag is the same string that goes into imageInfos, so removal can find the entry by
		// equals.
		image.setTag(uri.toString());
		image.setOnClickListener(this);
		// 64 dp in pixels: on a density of 2.0 this is a 128 px square; the cast drops any
		// fraction.
		int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
		panel.addView(image, size, size);
		imageInfos.add(uri.toString());
		setCount(imageInfos.size());
	}

	/** False once the images are posted: they are taken out. */
	void setChanged(boolean changed) {
		// A true value leaves the images and the count as they are.
		if (!changed) {
			panel.removeAllViews();
			imageInfos.clear();
			setCount(0);
		}
	}

	@Override
	public void onClick(final View image) {
		ConfirmDialog.show(activity, activity.getString(R.string.input_image_remove), activity.getString(R.string.input_remove),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						panel.removeView(image);
						// remove(Object) drops only the first equal string, so if one URI was
						// added twice, each confirmed tap takes out one entry along with its own
						// thumbnail.
						imageInfos.remove(image.getTag());
						setCount(imageInfos.size());
						dialog.dismiss();
					}
				}, null);
	}
}
