/*
 * Handles the ask button of a mutual-help row: on click it asks the owning adapter to show the
 * share dialog for the row item's article, inside the same instrumentation enter and exit calls as
 * the answer handler.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AskClickListener
  implements View.OnClickListener
{
  final MutualMainAdapter adapter;
  final MixFeedItemBvo bvo;
  
  AskClickListener(MutualMainAdapter adapter, MixFeedItemBvo item)
  {
    this.adapter = adapter;
    this.bvo = item;
  }
  
  @Override
  @Instrumented
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The article is read at click time, not at bind time; showShareDialog returns without a
    // dialog when it is null.
    this.adapter.showShareDialog(this.bvo.getArticle());
    NBSEventTraceEngine.onClickEventExit();
  }
}
