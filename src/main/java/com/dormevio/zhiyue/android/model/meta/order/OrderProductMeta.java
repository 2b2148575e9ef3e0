/*
 * Holds a shop product's display data, its price and stock, and its flags (pinned, editable,
 * offline). The group fields describe a group-buying product.
 */
package com.dormevio.zhiyue.android.model.meta.order;

/**
 * A product of a shop's item (type 1 plain, 2 group buying), or a product in an order. Only an
 * editable product may be changed or taken off the shelf.
 */
public class OrderProductMeta {
	String id;
	String itemId;
	int type;
	String name;
	String desc;
	String images;
	/**
	 * Prices are strings rather than numbers, so any arithmetic needs parsing first.
	 */
	String price;
	String regularPrice;
	int stock;
	boolean productPin;
	boolean productEditable;
	boolean offline;
	/**
	 * The group price, amounts, limit, times, notice, delivery data and status are all strings.
	 * Their formats are not checked here.
	 */
	String groupPrice;
	String groupMinAmount;
	String groupMaxAmount;
	String groupLimit;
	String groupStartTime;
	String groupCloseTime;
	String groupNotice;
	String deliveryTime;
	String deliveryArea;
	String groupStatus;

	public String getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	/** The image URL. */
	public String getImages() {
		return images;
	}

	public String getPrice() {
		return price;
	}

	public String getRegularPrice() {
		return regularPrice;
	}

	public int getStock() {
		return stock;
	}

	/** Pinned to the top of the item's products. */
	public boolean isProductPin() {
		return productPin;
	}

	public boolean isProductEditable() {
		return productEditable;
	}

	/** Off the shelf. */
	public boolean isOffline() {
		return offline;
	}

	public String getGroupPrice() {
		return groupPrice;
	}

	public String getGroupMinAmount() {
		return groupMinAmount;
	}

	public String getGroupMaxAmount() {
		return groupMaxAmount;
	}

	public String getGroupLimit() {
		return groupLimit;
	}

	public String getGroupStartTime() {
		return groupStartTime;
	}

	public String getGroupCloseTime() {
		return groupCloseTime;
	}

	public String getGroupNotice() {
		return groupNotice;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getDeliveryArea() {
		return deliveryArea;
	}

	public String getGroupStatus() {
		return groupStatus;
	}
}
