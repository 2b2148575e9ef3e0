/*
 * Lets a plain view act as a dialog button. Each click passes through the instrumentation enter
 * and exit hooks and forwards the dialog and the stored which value to a dialog click listener.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DialogPositiveClickListener implements android.view.View.OnClickListener {
  final DialogInterface.OnClickListener listener;
  final Dialog dialog;
  final int which;

  DialogPositiveClickListener(DialogInterface.OnClickListener listener, Dialog dialog, int which) {
    this.listener = listener;
    this.dialog = dialog;
    this.which = which;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // There is no null check and no dismiss here, so the listener must be non-null, and closing
    // the dialog is left to it.
    listener.onClick(dialog, which);
    NBSEventTraceEngine.onClickEventExit();
  }
}
