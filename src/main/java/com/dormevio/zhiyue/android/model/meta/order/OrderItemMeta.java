/*
 * A read-only bean. price and images are kept as strings, not parsed, and products is the item's
 * product list.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/** A shop's item (what the shop offers under one title) with its products, pinned ones first. */
public class OrderItemMeta {
	String id;
	String title;
	String desc;
	String price;
	String images;
	int count;
	String tag;
	/**
	 * The pinned-first order is whatever the list holds, since the class does no sorting.
	 */
	List<OrderProductMeta> products;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getPrice() {
		return price;
	}

	public String getImages() {
		return images;
	}

	public int getCount() {
		return count;
	}

	public String getTag() {
		return tag;
	}

	public List<OrderProductMeta> getProducts() {
		return products;
	}
}
