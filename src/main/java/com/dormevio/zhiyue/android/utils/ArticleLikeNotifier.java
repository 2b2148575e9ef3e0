/*
 * Sends a like notice for an article in the background with an ActionRequestTask and reports the
 * outcome as a toast on the activity given to the constructor.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/** Tells an article's author that the current user liked it, and shows the server's answer. */
public class ArticleLikeNotifier {
	final Activity activity;

	public ArticleLikeNotifier(Activity activity) {
		this.activity = activity;
	}

	public void send(final Article.LikeNotice notice) {
		// The model is fetched once, on the calling thread, and captured by the task.
		final ZhiyueModel model = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// Only the article id is sent; the handler below casts its result to
				// ActionMessage, the type stored here.
				holder.result = model.sendLikeNotice(notice.getArticleId());
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// A failure shows the exception's text, or the generic failure text when it has
				// none; otherwise the server's message is shown.
				if (e != null) {
					ToastUtil.showException(activity, e);
				} else {
					ToastUtil.showToast(activity, ((ActionMessage) result).getMessage());
				}
			}
		});
	}
}
