/*
 * Inflates the picker layout without a parent, switches the picker to 24-hour mode and puts it in
 * a plain Dialog. OK goes to TimePickerConfirmListener, which gets the content view so it can read
 * the picker; Cancel goes to DialogCancelClickListener. The dialog is already shown when it is
 * returned, so the caller can hold it, for instance to dismiss it.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.dormevio.zhiyue.android.R;

/** A dialog to pick a time of day: OK hands it to the callback as "HH:mm", Cancel just closes. */
class TimePickerDialogHelper {

	interface TimePickCallback {
		void onTimePicked(String time);
	}

	static Dialog show(Context context, TimePickCallback callback) {
		View content = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
		((TimePicker) content.findViewById(R.id.time_picker)).setIs24HourView(true);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(content);
		content.findViewById(R.id.time_picker_ok).setOnClickListener(
				new TimePickerConfirmListener(content, context, callback, dialog));
		content.findViewById(R.id.time_picker_cancel).setOnClickListener(new DialogCancelClickListener(dialog));
		dialog.show();
		return dialog;
	}
}
