/*
 * Maps the first two items of a choice dialog in HelpTougaoActivity to its first and second option
 * methods, then dismisses the dialog.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TougaoDialogClickListener implements DialogInterface.OnClickListener {
    final HelpTougaoActivity activity;

    TougaoDialogClickListener(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        VdsAgent.onClick(this, dialogInterface, which);
        // which is the tapped item's index. Any other value, such as a negative dialog button
        // code, runs neither method but still dismisses the dialog.
        switch (which) {
            case 0:
                this.activity.chooseFirstOption();
                break;
            case 1:
                this.activity.chooseSecondOption();
                break;
        }
        dialogInterface.dismiss();
    }
}
