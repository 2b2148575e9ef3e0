/*
 * Minimal chat screen that reads the USER_ID extra set by ChattingRouter and formats it into the
 * chat_with string shown in chat_user.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** A chat with a user: shows whom it was opened with. */
public class ChattingActivity extends Activity {
	public static final String USER_ID = "user_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatting);
		((TextView) findViewById(R.id.chat_user)).setText(getString(R.string.chat_with, getIntent().getStringExtra(USER_ID)));
	}
}
