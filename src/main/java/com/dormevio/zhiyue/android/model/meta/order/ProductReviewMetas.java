/*
 * Wraps one page's list of reviews.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/** A page of product reviews. */
public class ProductReviewMetas {
	List<ProductReviewMeta> items;

	public List<ProductReviewMeta> getItems() {
		return items;
	}
}
