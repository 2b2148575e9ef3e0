/*
 * Builds a dialog from one OrderItemMeta. The constructor copies the item's fields once, so later
 * changes to the item don't reach a dialog that is already open. onCreate then lays out the title
 * and a three-line text, and wires the edit button through DialogListener and the cancel button
 * through DialogDismissClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;

/**
 * Shows a shop's item: its title, description, price, count and tag. Edit opens the edit screen
 * for the item; cancel closes the dialog.
 */
class OrderProductEditDialog extends Dialog {
	final Activity activity;
	final String itemId;
	final String itemTitle;
	final String itemDesc;
	final String itemPrice;
	final String itemImages;
	final int itemCount;
	final String itemTag;

	OrderProductEditDialog(Activity activity, OrderItemMeta item) {
		super(activity);
		this.activity = activity;
		this.itemId = item.getId();
		this.itemTitle = item.getTitle();
		this.itemDesc = item.getDesc();
		this.itemPrice = item.getPrice();
		this.itemImages = item.getImages();
		this.itemCount = item.getCount();
		this.itemTag = item.getTag();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_product_edit);
		// The text below the title has three lines: for desc "Red", price "12.00", count 3 and tag
		// "new" it reads "Red", then "12.00 × 3", then "new".
		setTitle(itemTitle);
		((TextView) findViewById(R.id.dialog_item_text)).setText(itemDesc + "\n" + itemPrice + " × " + itemCount
				+ "\n" + itemTag);
		// DialogListener does its work in its constructor by setting the edit button's listener,
		// so the instance need not be kept. It must run after setContentView, or the button can't
		// be found.
		new DialogListener(this);
		findViewById(R.id.dialog_item_cancel).setOnClickListener(new DialogDismissClickListener(this));
	}

	/** Hands the dialog to the listener of its edit button. */
	static class DialogListener {
		final OrderProductEditDialog dialog;

		DialogListener(OrderProductEditDialog dialog) {
			this.dialog = dialog;
			dialog.findViewById(R.id.dialog_item_edit).setOnClickListener(new EditProductClickListener(this));
		}
	}
}
