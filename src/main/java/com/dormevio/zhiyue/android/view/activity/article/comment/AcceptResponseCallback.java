/*
 * Applies the answer to an accept request back onto the row that started it, reaching the row and
 * its adapter through the parent listener. On a rejected or empty result it shows a toast and
 * leaves the row unchanged. Otherwise it swaps the accept text for the accepted icon and records
 * the comment as the adapter's used comment. It then copies any returned replies onto the comment
 * and redraws the list.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ActionCommentAccept;
import com.dormevio.zhiyue.android.utils.ToastUtil;

import java.io.IOException;

class AcceptResponseCallback extends com.okhttplib.a.e<ActionCommentAccept> {
    final AcceptClickListener parent;

    AcceptResponseCallback(AcceptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Nothing on the row changes unless response.ahM() returns true.
        if (response.ahM()) {
            ActionCommentAccept result = (ActionCommentAccept) response.getData();
            // A null result or any result code other than 0 counts as failure. The server's
            // message is shown when there is one; otherwise the action_fail string is shown.
            if (result == null || result.getResult() != 0) {
                ToastUtil.showToast(parent.holder.adapter.activity, result != null ? result.getMessage()
                        : parent.holder.adapter.activity.getString(R.string.action_fail));
                return;
            }
            parent.holder.helpAgreeIcon.setVisibility(View.VISIBLE);
            parent.holder.helpAgreeText.setVisibility(View.GONE);
            parent.holder.adapter.usedCommentId = parent.comment.getId();
            if ((result != null) && (result.getData() != null) && (result.getData().getComment() != null)) {
                parent.comment.setReplys(result.getData().getComment().getReplys());
                parent.comment.setBeUsed(1);
                parent.comment.setReplies(result.getData().getComment().getReplies());
            }
            // The redraw makes every other row rebind against the new usedCommentId, which hides
            // their accept controls.
            parent.holder.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Class<ActionCommentAccept> parserResultBean() {
        return ActionCommentAccept.class;
    }
}
