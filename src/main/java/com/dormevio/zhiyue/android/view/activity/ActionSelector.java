/*
 * Attaches itself as the click listener of the given view in its constructor. Each click starts an
 * ACTION_GET_CONTENT pick for any image type, then calls the optional listener with the clicked
 * view.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The image action of an input bar: choosing it opens the gallery to pick an image (the pick comes
 * back to the activity's onActivityResult with REQUEST_PICK_IMAGE) and tells the listener.
 */
public class ActionSelector implements View.OnClickListener {
	public static final int REQUEST_PICK_IMAGE = 7001;

	public interface OnActionSelectListener {
		void onAction(View view);
	}

	final Activity activity;
	OnActionSelectListener listener;

	public ActionSelector(Activity activity, View action) {
		this.activity = activity;
		action.setOnClickListener(this);
	}

	public void setOnActionSelectListener(OnActionSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		// The listener runs right after the picker is launched, before any image is chosen; the
		// chosen image arrives later through onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
		if (listener != null) {
			listener.onAction(view);
		}
	}
}
