/*
 * Lets a plain view act as a dialog's cancel button. Each click passes through the instrumentation
 * enter and exit hooks, calls the optional cancel listener with the dialog, then dismisses the
 * dialog.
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
final class DialogCancelClickListener implements android.view.View.OnClickListener {
  final DialogInterface.OnCancelListener listener;
  final Dialog dialog;

  DialogCancelClickListener(DialogInterface.OnCancelListener listener, Dialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // With no listener the click only dismisses the dialog; the listener runs before dismiss is
    // called.
    if (listener != null)
      listener.onCancel(dialog);
    dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
