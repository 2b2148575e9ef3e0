/*
 * Sends a question-and-answer comment through the model off the main thread and turns every
 * outcome into one ActionMessage for a PostCallback. query passes the ids and text to
 * zhiyueModel.postQaComment unchanged. handle then either wraps the exception or casts the result,
 * so the caller reads success only from the message code.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/** Posts an answer to a question, or a reply to an answer, in the background. */
public class CommentPoster {

	public interface PostCallback {
		void onPosted(ActionMessage msg, boolean success);
	}

	/**
	 * Each post builds its own task; this model is the only state the poster keeps.
	 */
	final ZhiyueModel zhiyueModel;

	public CommentPoster(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	/**
	 * A blank commentId answers the question. The callback always gets a message: the server's, or
	 * what stopped the request; success when its code is 0.
	 */
	public void post(final String articleId, final String commentId, final String text, final PostCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.postQaComment(articleId, commentId, text);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// An exception becomes code -1 with its message, so it can never count as success;
				// otherwise the server's message is passed on as it came.
				ActionMessage msg = e != null ? new ActionMessage(-1, e.getMessage()) : (ActionMessage) result;
				callback.onPosted(msg, msg.getCode() == 0);
			}
		});
	}
}
