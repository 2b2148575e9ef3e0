/*
 * A screen built in code with a single TextView. start puts the clip id in the intent under
 * CLIP_ID, and onCreate reads it back and displays it.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/** Search in a clip: opens with the clip it searches and shows it. */
public class SquareSearchActivity extends Activity {
	public static final String CLIP_ID = "clip_id";

	public static void start(Activity activity, String clipId) {
		activity.startActivity(new Intent(activity, SquareSearchActivity.class).putExtra(CLIP_ID, clipId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText(getIntent().getStringExtra(CLIP_ID));
		setContentView(view);
	}
}
