/*
 * Fits a PostAction and a PostCallback around one ActionRequestTask. The task's query calls the
 * action's post, and its callback turns the exception-or-result pair into a success flag and an
 * ActionMessage for both listeners.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

import org.apache.http.HttpException;

/**
 * Posts an article in the background. The callback hears onStart at once; the action's post runs
 * off the main thread, and its outcome goes first to the action (onResult) and then to the
 * callback (onSuccess or onFailure), on the main thread. A post that throws fails with the
 * error's message.
 */
public class ArticlePoster {

	/** Sends the post and reacts to its outcome. */
	public interface PostAction {
		ActionMessage post() throws HttpException, ApiException;

		void onResult(boolean success, ActionMessage message);
	}

	/** The screen's side of a post. */
	public interface PostCallback {
		void onStart();

		void onSuccess(ActionMessage message);

		void onFailure(ActionMessage message);
	}

	final PostAction action;
	/**
	 * Both must be non-null: onStart, onResult and onSuccess or onFailure are called on them
	 * without checks. Each post() call runs a new task, so calling it twice sends two requests.
	 */
	final PostCallback callback;

	public ArticlePoster(PostAction action, PostCallback callback) {
		this.action = action;
		this.callback = callback;
	}

	public void post() {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// Only HttpException and ApiException are declared, but any exception thrown here
				// is caught and reported as a failure.
				holder.result = action.post();
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				callback.onStart();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				boolean success = e == null;
				// On failure the message gets code 1 and the exception's text; an
				// HttpException("timeout") becomes ActionMessage(1, "timeout"). If post returns
				// null without throwing, success is true and a null message goes to onSuccess.
				ActionMessage message = success ? (ActionMessage) result : new ActionMessage(1, e.getMessage());
				// The action always hears the outcome before the callback does.
				action.onResult(success, message);
				if (success) {
					callback.onSuccess(message);
				} else {
					callback.onFailure(message);
				}
			}
		});
	}
}
