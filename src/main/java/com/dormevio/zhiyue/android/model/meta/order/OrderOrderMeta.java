/*
 * Serves both as an order in a list and as the answer to a change. status is compared with the
 * STATUS_ constants, and total stays a string. In a change answer, code and message tell whether
 * the change went through.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.List;

/**
 * An order of a shop's products, as the server describes it; as the answer to a change of the order,
 * it also carries the server's code (0 = done) and message.
 */
public class OrderOrderMeta {
	/** Placed, waiting for the shop. */
	public static final int STATUS_PLACED = 1;
	/** Accepted by the shop, on its way. */
	public static final int STATUS_ACCEPTED = 2;
	/** Received by the customer. */
	public static final int STATUS_RECEIVED = 3;
	/** The customer appealed; the shop refunds or denies. */
	public static final int STATUS_APPEALED = 4;
	public static final int STATUS_REFUNDED = 5;
	public static final int STATUS_CANCELLED = 6;
	public static final int STATUS_REFUND_DENIED = 7;

	String orderId;
	String shopId;
	String shopName;
	String buyerId;
	String buyerName;
	/**
	 * This field holds one of the STATUS_ values above. Nothing here checks the range.
	 */
	int status;
	String total;
	boolean reviewed;
	List<OrderProductMeta> products;
	/**
	 * An int field defaults to 0, so an answer without a code reads the same as done.
	 */
	int code;
	String message;

	public String getOrderId() {
		return orderId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public int getStatus() {
		return status;
	}

	public String getTotal() {
		return total;
	}

	/** Whether the customer has reviewed the order's products. */
	public boolean isReviewed() {
		return reviewed;
	}

	public List<OrderProductMeta> getProducts() {
		return products;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
