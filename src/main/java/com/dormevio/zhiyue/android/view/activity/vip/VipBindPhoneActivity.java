/*
 * Shows, in a single text view, the action and, if given, the phone it was started with; start
 * packs both as extras.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** The phone binding stand-in: shows the action it was opened for ("bind") and the phone handed on. */
public class VipBindPhoneActivity extends Activity {
	public static final String PHONE = "phone";
	public static final String ACTION = "action";

	public static void start(Activity activity, String phone, String action) {
		activity.startActivity(new Intent(activity, VipBindPhoneActivity.class).putExtra(PHONE, phone).putExtra(ACTION, action));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		String phone = getIntent().getStringExtra(PHONE);
		// The phone follows a space only when present, so start(activity, null, "bind") shows just
		// "bind".
		text.setText(getIntent().getStringExtra(ACTION) + (phone == null ? "" : " " + phone));
		setContentView(text);
	}
}
