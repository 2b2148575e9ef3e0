/*
 * A TextView that runs the like request for one article through ZhiyueModel in an
 * ActionRequestTask. like disables the view, and the task's onBegin calls the listener's onBegin.
 * handle enables the view again, then either toasts the exception or passes the LikeResult and its
 * article to onLikeResult.
 */
package com.dormevio.zhiyue.android.view.activity.article.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * An article's like button: sends a like or unlike for the current user and tells its listener the
 * outcome. It stays disabled until the server answers; a refusal shows the server's message.
 */
public class LikeView extends TextView {

	public interface LikeViewListener {
		void onLikeResult(boolean agree, LikeResult resp, Article article);

		void onBegin();
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void like(final ZhiyueModel model, final String articleId, final boolean agree,
			final LikeViewListener listener) {
		// Disabled before the task starts so repeated taps cannot send a second request; handle
		// enables it again on both success and failure.
		setEnabled(false);
		new ActionRequestTask<LikeResult>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The model takes 0 to like and 1 to unlike, the reverse of the boolean.
				holder.result = model.likeForumArticle(articleId, agree ? 0 : 1);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				listener.onBegin();
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				setEnabled(true);
				if (e != null) {
					ToastUtil.showException(getContext(), e);
				} else {
					LikeResult resp = (LikeResult) result;
					// agree is passed back so the listener knows which action this result answers.
					listener.onLikeResult(agree, resp, resp.getArticle());
				}
			}
		});
	}
}
