/*
 * Tracks one offline status request started by OfflineClickListener. onBegin shows the header
 * progress bar and disables the edit control. handle casts the result and calls showResult, which
 * restores both before choosing between a success path that refreshes the list and an error toast.
 * All state is reached through the parent listener's holder and activity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class OfflineResultCallback implements ActionRequestTask.ActionCallback {
    final OfflineClickListener parent;
    final View view;

    OfflineResultCallback(OfflineClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        // The result is cast to ActionMessage, so the request must deliver that type or null; any
        // other type throws here.
        showResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    public void showResult(Exception e, ActionMessage result, int count) {
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // Success needs no exception, a non-null result and code 0. For example, code 1 with no
        // exception falls through to the error toast.
        if (e == null && result != null && result.getCode() == 0) {
            this.parent.holder.activity.showToast(R.string.offline_success);
            ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_putaway);
            // Every row's selections are cleared (the rows share the map) since the list is refreshed.
            this.parent.holder.checkedStates.clear();
            this.parent.holder.activity.refreshProductList();
            this.parent.holder.activity.adapter.notifyDataSetChanged();
            return;
        }
        // The message is the action_fail string followed by any exception message and any result
        // message. A missing part adds an empty string, so with both null the toast shows
        // action_fail alone.
        this.parent.holder.activity.showErrorToast(this.parent.holder.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (result != null ? result.getMessage() : ""));
    }
}
