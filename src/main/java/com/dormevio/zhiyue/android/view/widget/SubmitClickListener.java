/*
 * Routes a click on the submit button to the controller's shared button handler, between the
 * instrumentation enter and exit hooks; the toggle button calls the same handler.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SubmitClickListener implements android.view.View.OnClickListener {
  final CuttInputController controller;

  SubmitClickListener(CuttInputController controller) {
    this.controller = controller;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    controller.handleButtonClick();
    NBSEventTraceEngine.onClickEventExit();
  }
}
