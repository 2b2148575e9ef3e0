/*
 * Shows the intent's extras as sorted "name: value" lines in handed_data_text. Subclasses change
 * only the layout through getLayoutRes, and add their own views after super.onCreate.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

import java.util.TreeSet;

/** A screen that shows what it was opened with: each extra as "name: value", by name. */
public class HandedDataActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the extras are read, so a subclass's layout is in place even when the method
		// returns early.
		setContentView(getLayoutRes());
		Bundle extras = getIntent().getExtras();
		// With no extras the text view keeps whatever the layout gives it.
		if (extras == null) {
			return;
		}
		StringBuilder shown = new StringBuilder();
		// The TreeSet sorts the names, so "count" comes before "desc" whatever order the extras
		// were put in.
		for (String name : new TreeSet<String>(extras.keySet())) {
			shown.append(name).append(": ").append(extras.get(name)).append('\n');
		}
		((TextView) findViewById(R.id.handed_data_text)).setText(shown);
	}

	/** A layout with the TextView handed_data_text. */
	int getLayoutRes() {
		return R.layout.activity_handed_data;
	}
}
