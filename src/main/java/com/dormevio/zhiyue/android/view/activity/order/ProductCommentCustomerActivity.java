/*
 * Starts the customer review screen for a result. The product and, when there is one, the review
 * go in as JSON strings under "product" and "review", and the order id goes in as plain text. A
 * null review leaves "review" as a null extra rather than an empty JSON string.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;

/**
 * The customer's review of one product of an order: shows the product, the customer's review so far
 * (none when null) and the order it was opened with.
 */
public class ProductCommentCustomerActivity extends HandedDataActivity {

	public static void start(Activity activity, OrderProductMeta product, ProductReviewMeta review, String orderId,
			int requestCode) {
		activity.startActivityForResult(new Intent(activity, ProductCommentCustomerActivity.class)
				.putExtra("order_id", orderId).putExtra("product", JsonUtils.Writer.toJson(product))
				.putExtra("review", review == null ? null : JsonUtils.Writer.toJson(review)), requestCode);
	}
}
