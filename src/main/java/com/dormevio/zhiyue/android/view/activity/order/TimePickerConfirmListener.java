/*
 * Confirms a time-picker dialog. It reads the hour and minute from the time_picker inside the
 * dialog's view and pads each to two digits. The two parts are formatted with the
 * dialog_time_picker_format string and handed to the callback, and then the dialog is dismissed.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class TimePickerConfirmListener implements View.OnClickListener {
    final View view;
    final Context context;
    final TimePickerDialogHelper.TimePickCallback callback;
    final Dialog dialog;

    TimePickerConfirmListener(View view, Context context, TimePickerDialogHelper.TimePickCallback callback, Dialog dialog) {
        this.view = view;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        String hourStr;
        // In Android's TimePicker, getCurrentHour gives the hour on a 0–23 scale and
        // getCurrentMinute gives 0–59.
        Integer hour = ((TimePicker) this.view.findViewById(R.id.time_picker)).getCurrentHour();
        Integer minute = ((TimePicker) this.view.findViewById(R.id.time_picker)).getCurrentMinute();
        // Pad hour and minute to two digits
        String unpaddedHour = hour.toString();
        // For example, hour 7 becomes "07" and minute 5 becomes "05", while 14 and 30 keep their
        // two digits unchanged.
        if (unpaddedHour.length() == 1) {
            hourStr = "0" + unpaddedHour;
        } else {
            hourStr = unpaddedHour;
        }
        String minuteStr = minute.toString();
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
        }
        this.callback.onTimePicked(String.format(this.context.getString(R.string.dialog_time_picker_format), hourStr, minuteStr));
        // Dismissal comes after the callback, so if onTimePicked throws, the dialog stays open.
        this.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
