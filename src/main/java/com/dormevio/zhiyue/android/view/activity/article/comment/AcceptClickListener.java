/*
 * Handles a tap on a comment's accept control. It works out whether the reply list is already
 * fully shown, then asks the shared model to mark this comment as accepted for the article item.
 * It passes an AcceptResponseCallback that holds this listener, so the reply can update the same
 * row and adapter.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AcceptClickListener implements View.OnClickListener {
    final ArticleComment comment;
    final CommentAdapter.CommentViewHolder holder;

    AcceptClickListener(CommentAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // isLoadAll is true whenever the all-comments button is not VISIBLE. bind hides that
        // button when the reply count is three or fewer, or when every reply is already loaded.
        boolean isLoadAll = holder.allCommentsLayout.getVisibility() != View.VISIBLE;

        ZhiyueApplication.getInstance().getZhiyueModel().helpUserAcceptComment(
                this,
                comment.getId(), comment.getUser().getUserId(), holder.adapter.articleItemId, isLoadAll,
                new AcceptResponseCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}
