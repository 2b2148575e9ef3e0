/*
 * Shows a message with the deleted order's id filled in, and closes through
 * DeleteCloseClickListener. It is started without asking for a result.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** Tells that the order (ORDER_ID) has been deleted; the close button closes the screen. */
public class OrderDeleteActivity extends Activity {
	public static final String ORDER_ID = "order_id";

	public static void start(Activity activity, String orderId) {
		activity.startActivity(new Intent(activity, OrderDeleteActivity.class).putExtra(ORDER_ID, orderId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_delete);
		((TextView) findViewById(R.id.order_delete_text)).setText(
				getString(R.string.order_deleted_text, getIntent().getStringExtra(ORDER_ID)));
		findViewById(R.id.order_delete_close).setOnClickListener(new DeleteCloseClickListener(this));
	}
}
