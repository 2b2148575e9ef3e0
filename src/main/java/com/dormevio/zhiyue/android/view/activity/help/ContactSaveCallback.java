/*
 * Reports a contact save back to HelpTougaoActivity. The header progress view shows when the task
 * begins and hides when it finishes. The outcome then picks one of three paths: an exception
 * toast, a save-failed message, or onContactSaved.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;

class ContactSaveCallback implements SaveContactTask.Callback {
    final HelpTougaoActivity activity;

    ContactSaveCallback(HelpTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        this.activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(Exception ex, Contact result) {
        this.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // An exception takes precedence over the result. A null result without an exception shows
        // the save-failed string, and only a non-null result counts as saved.
        if (ex != null) {
            ToastUtil.showException(this.activity.getActivity(), ex);
        } else if (result == null) {
            this.activity.showToast(this.activity.getString(R.string.save_contact_failed));
        } else {
            this.activity.onContactSaved();
        }
    }
}
