/*
 * Follows one online status request from OnlineClickListener. onBegin shows the header progress
 * bar and disables the edit control. handle casts the result and calls showResult. On success it
 * toasts online_success, relabels the clicked row's button to btn_product_undercarriage, clears
 * the row selections and reloads the list; on failure it shows an error toast.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class OnlineResultCallback implements ActionRequestTask.ActionCallback {
    final OnlineClickListener parent;
    final View view;

    OnlineResultCallback(OnlineClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        // The cast means the result must be an ActionMessage or null, otherwise a
        // ClassCastException is thrown.
        showResult(e, (ActionMessage) result, count);
    }

    @Override
    public void onBegin() {
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(false);
    }

    /**
     * Progress and the edit control are restored before the branch, so they recover on failure as
     * well as on success.
     */
    public void showResult(Exception e, ActionMessage result, int count) {
        this.parent.holder.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        this.parent.holder.activity.findViewById(R.id.text_item_edit).setEnabled(true);
        // For example, a result with code 0 and no exception takes the success path, while a null
        // result always takes the error path.
        if (e == null && result != null && result.getCode() == 0) {
            this.parent.holder.activity.showToast(R.string.online_success);
            ((TextView) view.findViewById(R.id.text_product_putaway)).setText(R.string.btn_product_undercarriage);
            // Every row's selections are reset (the rows share the map) because the product list is reloaded.
            this.parent.holder.checkedStates.clear();
            this.parent.holder.activity.refreshProductList();
            this.parent.holder.activity.adapter.notifyDataSetChanged();
            return;
        }
        // The message is action_fail plus the exception message and the result message when each
        // is present; with both null it is action_fail alone.
        this.parent.holder.activity.showErrorToast(this.parent.holder.activity.getString(R.string.action_fail) + (e != null ? e.getMessage() : "") + (result != null ? result.getMessage() : ""));
    }
}
