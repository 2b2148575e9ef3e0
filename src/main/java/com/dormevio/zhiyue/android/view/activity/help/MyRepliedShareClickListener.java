package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.ArticleShareHelper;
import com.dormevio.zhiyue.android.utils.ClipboardUtils;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the article of a replied row, then records the action. The article and feed item are
 * captured when the row is bound.
 */
@NBSInstrumented
class MyRepliedShareClickListener implements View.OnClickListener {
    final VoArticleDetail article;
    final MixFeedItemBvo item;
    final HelpMyRepliedActivity.MyRepliedAdapter holder;

    MyRepliedShareClickListener(HelpMyRepliedActivity.MyRepliedAdapter adapter, VoArticleDetail detail, MixFeedItemBvo bvo) {
        this.holder = adapter;
        this.article = detail;
        this.item = bvo;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // The article opens first. The log is recorded afterwards with the clip id, article id, the
        // item's position and the article type from ActionLogBuilder.articleType.
        new ArticleShareHelper(this.holder.activity.getActivity()).openArticle(this.article);
        ClipboardUtils.record(ActionLogBuilder.build(this.article.getClipId(), this.article.getId(), this.item.getPostion(), ActionLogBuilder.articleType(this.article)));
        NBSEventTraceEngine.onClickEventExit();
    }
}
