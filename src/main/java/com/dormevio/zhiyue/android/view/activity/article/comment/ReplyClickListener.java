/*
 * Passes a tap on a comment's reply control to the adapter's ReplyListener, with the comment's id
 * and author name, so the host can start a reply to that comment. Nothing happens if no listener
 * was given.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
    final ArticleComment comment;
    final CommentAdapter.CommentViewHolder holder;

    ReplyClickListener(CommentAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        if (holder.adapter.replyListener != null) {
            // The name comes from the comment's flat userName field, even when bind displayed the
            // name from the nested user info.
            holder.adapter.replyListener.onReply(comment.getId(), comment.getUserName());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
