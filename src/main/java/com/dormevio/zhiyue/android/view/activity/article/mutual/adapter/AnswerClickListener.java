/*
 * Opens the article behind a row's answer button when it is clicked, and logs that click. The
 * click goes to an ArticleShareHelper built on the adapter's context. It then records an action
 * log through ClipboardUtils, built from the article's clip id and id, the row item's position and
 * the article type. The two instrumentation calls bracket the work.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.app.Activity;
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

@NBSInstrumented
class AnswerClickListener
  implements View.OnClickListener
{
  /**
   * The adapter only supplies the context that the helper opens from.
   */
  final MutualMainAdapter adapter;
  /**
   * This is the article of bvo, as passed in by MutualMainAdapter.bindArticle, which creates this
   * listener only when that article is non-null.
   */
  final VoArticleDetail detail;
  final MixFeedItemBvo bvo;
  
  AnswerClickListener(MutualMainAdapter adapter, VoArticleDetail detail, MixFeedItemBvo item)
  {
    this.adapter = adapter;
    this.detail = detail;
    this.bvo = item;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The adapter's context must be an Activity, or this cast throws.
    new ArticleShareHelper((Activity)this.adapter.mContext).openArticle(this.detail);
    ClipboardUtils.record(ActionLogBuilder.build(this.detail.getClipId(), this.detail.getId(), this.bvo.getPostion(), ActionLogBuilder.articleType(this.detail)));
    NBSEventTraceEngine.onClickEventExit();
  }
}
