/*
 * Loads one order by ORDER_ID through CommentLikeApi, then builds the order summary and shows the
 * appeal form. It submits the typed text through AppealSubmitClickListener. AppealResultCallback
 * turns the server's reply into a toast, or into RESULT_OK and close. The order field must be set
 * before initView runs, because every line there reads it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadTask;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

/**
 * The customer's appeal against an order: loads the order (ORDER_ID), shows it, and sends the
 * appeal text; once the server takes it, the screen closes with RESULT_OK.
 */
public class OrderCustomerAppealActivity extends ZhiyueSlideActivity {
	public static final String ORDER_ID = "order_id";
	/**
	 * OrderPlacedListActivity matches this code in onActivityResult to count the appeal.
	 */
	public static final int REQUEST_APPEAL = 7;

	OrderOrderMeta order;

	public static void start(Activity activity, String orderId) {
		activity.startActivityForResult(new Intent(activity, OrderCustomerAppealActivity.class)
				.putExtra(ORDER_ID, orderId), REQUEST_APPEAL);
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_customer_appeal);
		initHeader();
		new CommentLikeApi(((ZhiyueApplication) getApplication()).getZhiyueModel())
				.loadOrder(getIntent().getStringExtra(ORDER_ID), new AppealDataCallback(this));
	}

	/** Shows the loaded order and opens the appeal form. */
	void initView() {
		// For a shop "S" with total "12" and products "A" and "B", the text is "S  12", then "A"
		// and "B" on lines of their own.
		StringBuilder text = new StringBuilder(order.getShopName()).append("  ").append(order.getTotal());
		for (OrderProductMeta product : order.getProducts()) {
			text.append('\n').append(product.getName());
		}
		((TextView) findViewById(R.id.appeal_order)).setText(text);
		// An order without products shows no image; otherwise only the first product's images are
		// loaded.
		if (!order.getProducts().isEmpty()) {
			new BitmapLoadTask(order.getProducts().get(0).getImages(), (ImageView) findViewById(R.id.appeal_image),
					new AppealImageLoadCallback(this)).execute();
		}
		// The form is shown only here, once the order is known, so no appeal can be sent before
		// the data arrives.
		findViewById(R.id.appeal_form).setVisibility(View.VISIBLE);
		findViewById(R.id.appeal_submit).setOnClickListener(
				new AppealSubmitClickListener(this, (EditText) findViewById(R.id.appeal_text)));
	}

	/** Hears the server's answer to the appeal. */
	class AppealResultCallback implements ActionRequestTask.ActionCallback {
		@Override
		public void onBegin() {
			// Disabled while the request runs so a second tap sends nothing.
			findViewById(R.id.appeal_submit).setEnabled(false);
		}

		@Override
		public void handle(Exception e, Object result, int count) {
			// Turned back on for both outcomes, so a failed appeal can be sent again.
			findViewById(R.id.appeal_submit).setEnabled(true);
			ActionMessage message = (ActionMessage) result;
			if (e == null && message != null && message.getCode() == 0) {
				ToastUtil.showToast(OrderCustomerAppealActivity.this, R.string.order_customer_appeal_success);
				// The caller sees RESULT_OK only after a code 0 reply; leaving any other way gives
				// the default result.
				setResult(RESULT_OK);
				finish();
				return;
			}
			// Same text as the cancel failure: action_fail followed by whatever exception text and
			// server text exist.
			ToastUtil.showToast(OrderCustomerAppealActivity.this, getString(R.string.action_fail)
					+ (e != null ? e.getMessage() : "") + (message != null ? message.getMessage() : ""));
		}
	}
}
