package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Handles the ask button by showing the share dialog for the row's article.
 */
@NBSInstrumented
class AskClickListener
  implements View.OnClickListener
{
  final MutualMainAdapter adapter;
  final MixFeedItemBvo bvo;
  
  AskClickListener(MutualMainAdapter paramMutualMainAdapter, MixFeedItemBvo paramMixFeedItemBvo)
  {
    this.adapter = paramMutualMainAdapter;
    this.bvo = paramMixFeedItemBvo;
  }
  
  @Override
  @Instrumented
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    VdsAgent.onClick(this, paramView);
    // The article is read from the item at click time; if it is null, showShareDialog returns
    // without showing anything.
    VoArticleDetail localVoArticleDetail = this.bvo.getArticle();
    this.adapter.showShareDialog(localVoArticleDetail);
    NBSEventTraceEngine.onClickEventExit();
  }
}
