/*
 * The phone number is fixed when the task is built. Each execute makes a new ActionRequestTask
 * that calls the model's saveContact with it, and fits the generic callback to Callback by casting
 * the result to Contact.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/**
 * Saves the current user's contact (a phone number) on the server in the background. The callback
 * hears onBegin at once and then, on the main thread, onFinish with the error or the saved contact.
 */
public class SaveContactTask {

	public interface Callback {
		void onBegin();

		void onFinish(Exception e, Contact contact);
	}

	final ZhiyueModel model;
	final String phone;

	public SaveContactTask(ZhiyueModel model, String phone) {
		this.model = model;
		this.phone = phone;
	}

	/**
	 * callback must be non-null: its onBegin is called unconditionally, on the calling thread,
	 * before the save starts.
	 */
	public void execute(final Callback callback) {
		new ActionRequestTask<Contact>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = model.saveContact(phone);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				callback.onBegin();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// When saveContact throws, holder.result was never assigned, so contact is null
				// and e is set.
				callback.onFinish(e, (Contact) result);
			}
		});
	}
}
