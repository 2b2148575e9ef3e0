/*
 * Opens OrderProductDetailEditActivity from OrderProductEditDialog, filled with the item fields
 * the dialog holds, then closes that dialog.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EditProductClickListener implements OnClickListener {

	/**
	 * Reaches the dialog whose activity and item fields feed the edit screen.
	 */
	final OrderProductEditDialog.DialogListener dialogHolder;

	EditProductClickListener(OrderProductEditDialog.DialogListener dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Every item value is read from dialogHolder.dialog, so those fields must be set before
		// this click. The second argument is null, and the values true and 1 are passed as given.
		OrderProductDetailEditActivity.start(dialogHolder.dialog.activity, null,
				dialogHolder.dialog.itemId, dialogHolder.dialog.itemTitle, dialogHolder.dialog.itemDesc,
				dialogHolder.dialog.itemPrice, dialogHolder.dialog.itemImages, dialogHolder.dialog.itemCount,
				dialogHolder.dialog.itemTag, true, 1);
		// Dismissed only after start, so the dialog's fields are read while the dialog is still in
		// place.
		dialogHolder.dialog.dismiss();
		NBSEventTraceEngine.onClickEventExit();
	}
}
