/*
 * Holds what every page needs from its host: the activity, the page's root view and the app's
 * ZhiyueApplication, taken from the activity once in the constructor. Subclasses must report
 * readiness, take activity results, and handle being shown, finished, destroyed and saved. onInit
 * and onPause have do-nothing defaults.
 */
package com.dormevio.zhiyue.android.view.activity.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * A page a screen shows in part of its window (rootView): the screen creates it, sets it up with
 * onInit and hands on its activity results and lifecycle (onVisible, onPause, onDestroy).
 */
public abstract class BasePage {
	public final Activity activity;
	public final View rootView;
	public final ZhiyueApplication application;

	public BasePage(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		// The cast requires the activity's Application to be a ZhiyueApplication; any other type
		// throws ClassCastException while the page is being built.
		this.application = (ZhiyueApplication) activity.getApplication();
	}

	public Activity getActivity() {
		return activity;
	}

	public Resources getResources() {
		return activity.getResources();
	}

	public abstract boolean isReady();

	/** Sets the page up to show extra; true once it is ready. */
	public boolean onInit(Bundle savedInstanceState, Object extra) {
		// The default has nothing to set up, so a page that doesn't override onInit counts as
		// ready at once.
		return true;
	}

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	/** The page has come into view. */
	public abstract void onVisible(Object extra, boolean reloadWebView);

	public abstract void finish();

	public abstract void onDestroy();

	public void onPause() {
	}

	public abstract void onSaveInstanceState(Bundle outState);
}
