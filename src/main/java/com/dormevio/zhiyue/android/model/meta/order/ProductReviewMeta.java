/*
 * Package-private fields with no getters, so only code in this package can read them.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/** A customer's review of a product of an order. */
public class ProductReviewMeta {
	String id;
	String productId;
	String text;
	int score;
}
