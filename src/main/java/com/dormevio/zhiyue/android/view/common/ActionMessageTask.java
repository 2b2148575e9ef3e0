/*
 * Wraps a submit call as a background task. query runs callback.submit off the main thread, and
 * execute() turns any exception into an ActionMessage, so onResult always gets a message.
 */
package com.dormevio.zhiyue.android.view.common;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import org.apache.http.HttpException;

/**
 * Submits in the background and hands the answer to the callback on the main thread, ok when its
 * code is 0; a failed call comes as a message with code -1 and the error's text.
 */
public class ActionMessageTask extends ActionRequestTask<ActionMessage> {

	public interface SubmitCallback {
		void onResult(boolean ok, ActionMessage message);

		ActionMessage submit() throws HttpException, ApiException;
	}

	final SubmitCallback callback;

	public ActionMessageTask(SubmitCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void query(ResultHolder holder) throws Exception {
		holder.result = callback.submit();
	}

	public void execute() {
		execute(new ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// An exception becomes code -1 with its text, so a failed call gives ok false; a
				// reply with code 0 gives ok true, and any other code gives false.
				ActionMessage message = e != null ? new ActionMessage(-1, e.getMessage()) : (ActionMessage) result;
				callback.onResult(message.getCode() == 0, message);
			}
		});
	}
}
