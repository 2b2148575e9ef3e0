/*
 * Starts a like or unlike request when a comment's like control is tapped. The control's selected
 * state decides which action is sent. The control stays disabled until the LikeCallback, created
 * on the adapter for this comment and view, re-enables it when the response arrives.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LikeClickListener implements View.OnClickListener {
    final ArticleComment comment;
    final CommentAdapter.CommentViewHolder holder;

    LikeClickListener(CommentAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Disabling first blocks repeated taps from sending a second request before the first one
        // returns.
        holder.likeText.setEnabled(false);
        holder.likeText.setClickable(false);

        // 1 removes an existing like, 0 adds one
        int action = (holder.likeText.isSelected() ? 1 : 0);
        new CommentLikeApi(ZhiyueApplication.getInstance().getZhiyueModel()).likeComment(this.comment.getId(), action,
                holder.adapter.new LikeCallback(this.comment, holder.likeText, action));
        NBSEventTraceEngine.onClickEventExit();
    }
}
