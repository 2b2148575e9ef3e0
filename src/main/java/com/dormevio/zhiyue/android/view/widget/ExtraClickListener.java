/*
 * Forwards a click on the extra button to the controller's extra listener, wrapped in the
 * instrumentation enter and exit hooks.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ExtraClickListener implements android.view.View.OnClickListener {
  final CuttInputController controller;

  ExtraClickListener(CuttInputController controller) {
    this.controller = controller;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // The listener is read at click time, so a listener set after construction still takes effect;
    // with none set, the click only passes through the hooks.
    if (controller.extraListener != null)
      controller.extraListener.onExtraClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
