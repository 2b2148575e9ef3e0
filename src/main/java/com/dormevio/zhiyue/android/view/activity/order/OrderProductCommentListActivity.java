/*
 * Starts HandedDataActivity's screen with the order id and the products as a JSON string. The
 * screen then lists both extras, sorted by name.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.util.List;

/** The products of an order for the customer to review: shows the order and products it was opened with. */
public class OrderProductCommentListActivity extends HandedDataActivity {

	public static void start(Activity activity, List<OrderProductMeta> products, String orderId, int requestCode) {
		// The products cross as one JSON string, so the screen shows that text as the "products"
		// value.
		activity.startActivityForResult(new Intent(activity, OrderProductCommentListActivity.class)
				.putExtra("order_id", orderId).putExtra("products", JsonUtils.Writer.toJson(products)), requestCode);
	}
}
