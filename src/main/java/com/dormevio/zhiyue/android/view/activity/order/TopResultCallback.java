/*
 * Carries one pin request's progress and outcome back to the list screen through the holder of its
 * TopClickListener. Both outcomes restore the header spinner and the edit button. On success the
 * clicked button is relabelled, a toast is shown, every row's ticks are cleared and the list
 * reloads. On failure a single toast joins the failure text with whatever messages the exception
 * and the result carry.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * Result handler for TopClickListener. onBegin shows progress and disables the edit button until
 * showResult runs.
 */
class TopResultCallback implements ActionRequestTask.ActionCallback {
    final TopClickListener parent;
    /**
     * The clicked pin button. View.findViewById also matches a view's own id, so the lookup in
     * showResult returns this same button.
     */
    final View view;

    TopResultCallback(TopClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        // result must be an ActionMessage or null, or this cast throws.
        showResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void showResult(Exception e, ActionMessage result, int count) {
        // Progress and the edit button are restored before branching, so success and failure both
        // unlock the header.
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success needs no exception, a non-null result and code 0.
        if (e == null && result != null && result.getCode() == 0) {
            ((TextView) view.findViewById(R.id.text_product_top)).setText(R.string.btn_untop_product);
            this.parent.holder.activity.showToast(R.string.top_success);
            // Every row's old selections are dropped (the rows share the map) because the product list is reloaded.
            this.parent.holder.checkedStates.clear();
            // refreshProductList redraws again by itself once its reload returns; the call below
            // redraws right away with the cleared ticks.
            this.parent.holder.activity.refreshProductList();
            this.parent.holder.activity.adapter.notifyDataSetChanged();
            return;
        }
        // A missing exception or result adds an empty string to the message.
        this.parent.holder.activity.showErrorToast(this.parent.holder.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (result != null ? result.getMessage() : ""));
    }
}
