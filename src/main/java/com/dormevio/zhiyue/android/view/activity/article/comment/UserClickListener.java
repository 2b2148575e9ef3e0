/*
 * Opens the profile of a comment's author when the user area of its row is tapped. It passes the
 * activity, the comment's getCreater() value, its user image id and user name to ProfileOpener
 * with a false flag.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserClickListener implements View.OnClickListener {
    final ArticleComment comment;
    final CommentAdapter.CommentViewHolder holder;

    UserClickListener(CommentAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // bind sets this listener only when the comment has nested user info, yet every value
        // passed here comes from the comment's flat fields.
        ProfileOpener.open(holder.adapter.activity, comment.getCreater(), comment.getUserImageId(),
                comment.getUserName(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
