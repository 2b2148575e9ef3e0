/*
 * Handles taps on the footer's collection item. The tracing and analytics enter and exit hooks
 * bracket the work. In between, the tap goes to the NavItemHandler that CollectionItem set up with
 * the footer's clip listener, and then a new ArticleRequestTask starts on the footer's
 * application.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.ArticleRequestTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CollectionItemClickListener implements View.OnClickListener {
  final FixNavFooter.CollectionItem item;
  
  final FixNavFooter outer;
  
  final NavItemHandler handler;
  
  CollectionItemClickListener(FixNavFooter.CollectionItem item, FixNavFooter outer, NavItemHandler handler) {
    this.item = item;
    this.outer = outer;
    this.handler = handler;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    this.handler.handleClick(view);
    // A new task is built on each tap from the app field that the FixNavFooter constructor set, so
    // this relies on that constructor having finished.
    new ArticleRequestTask(this.outer.app).request();
    NBSEventTraceEngine.onClickEventExit();
  }
}
