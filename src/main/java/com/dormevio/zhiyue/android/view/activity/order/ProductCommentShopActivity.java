/*
 * Starts the shop's comment screen for a result, passing the order id as text and the whole
 * product list as one JSON string under "products". The request code comes back to the caller's
 * onActivityResult.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.util.List;

/** The customers' comments on an order's products, for the shop: shows the order and products it was opened with. */
public class ProductCommentShopActivity extends HandedDataActivity {

	public static void start(Activity activity, String orderId, List<OrderProductMeta> products, int requestCode) {
		activity.startActivityForResult(new Intent(activity, ProductCommentShopActivity.class)
				.putExtra("order_id", orderId).putExtra("products", JsonUtils.Writer.toJson(products)), requestCode);
	}
}
