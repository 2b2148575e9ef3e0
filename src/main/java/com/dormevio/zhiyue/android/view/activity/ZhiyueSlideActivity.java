/*
 * Runs the platform's onCreate first and then the subclass's onSlideCreate hook, and wires the
 * shared header back button. initHeader and setBackVisible need a layout holding R.id.header_back,
 * so they must run after the content view is set.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtil;

/**
 * Base of the app's screens: a subclass builds its screen in onSlideCreate, and its header's back
 * button (R.id.header_back) closes the screen.
 */
public class ZhiyueSlideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSlideCreate(savedInstanceState);
	}

	protected void onSlideCreate(Bundle savedInstanceState) {
	}

	/** Shows the header's back button. */
	protected void initHeader() {
		setBackVisible(true);
	}

	public void setBackVisible(boolean visible) {
		View back = findViewById(R.id.header_back);
		// The click listener is set even when the button is hidden; with visible false it simply
		// cannot be tapped.
		back.setVisibility(visible ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public Activity getActivity() {
		return this;
	}

	public void showToast(String text) {
		ToastUtil.showToast(this, text);
	}
}
