/*
 * Small wrappers around the input method service and the dial intent, each working from the
 * activity or view it is given.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** The phone's soft keyboard and dialer. */
public class PhoneUtils {

	/** Shows the soft keyboard for the text field (focusing it), or hides it. */
	public static void setSoftInput(EditText editText, Activity activity, boolean show) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// Focus comes first because the input method shows the keyboard for the focused view;
			// without focus the request can be ignored.
			editText.requestFocus();
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding needs only the field's window token, so it works whether or not the field has
			// focus.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/** Hides the soft keyboard of the view's window. */
	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Opens the dialer on a tel: URL. */
	public static void call(Activity activity, String url) {
		// ACTION_DIAL puts the number in the dialer but leaves placing the call to the user; the
		// url needs the tel: scheme for the number to be read.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
	}
}
