/*
 * Handles an answer's "all replies" button. It fetches every reply of commentId through the
 * holder's adapter model, stores them in the ArticleComment and its count, feeds them to the row's
 * reply adapter and hides the button. On failure it only shows the error, so the row and button
 * stay as they were and the user can tap again.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.List;

/** Loads all the replies of an answer into its row, and hides the button. */
class AllCommentsClickListener implements View.OnClickListener {
	final CommentAdapter.CommentViewHolder holder;
	final String commentId;
	final BaseListAdapter<CommentBvo> replyAdapter;
	final ArticleComment comment;

	AllCommentsClickListener(CommentAdapter.CommentViewHolder holder, String commentId, boolean isUsed,
			String articleId, BaseListAdapter<CommentBvo> replyAdapter, ArticleComment comment) {
		this.holder = holder;
		this.commentId = commentId;
		this.replyAdapter = replyAdapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		new ActionRequestTask<List<CommentBvo>>() {
			@Override
			protected void query(ResultHolder result) throws Exception {
				// The model comes from the row's adapter; this listener holds no model of its own.
				result.result = holder.adapter.zhiyueModel.getQaReplies(commentId);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handle(Exception e, Object result, int count) {
				if (e != null) {
					ToastUtil.showException(holder.adapter.activity, e);
					return;
				}
				comment.setReplys((List<CommentBvo>) result);
				// The count becomes the fetched list's size. For example, 7 replies returned sets
				// the count to 7, even if the earlier count differed.
				comment.setReplies(comment.getReplys().size());
				replyAdapter.setData(comment.getReplys());
				// Hidden only after the data is set, so a failed fetch keeps the button.
				holder.allCommentsLayout.setVisibility(View.GONE);
			}
		});
	}
}
