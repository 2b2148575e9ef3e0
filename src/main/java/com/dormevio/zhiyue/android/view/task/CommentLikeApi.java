package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;

/** Comment actions sent to the server in the background; the callback gets the server's answer. */
public class CommentLikeApi {
	final ZhiyueModel zhiyueModel;

	public CommentLikeApi(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	/** Likes (action 0) or unlikes (action 1) the comment; the result is a LikeCommentMeta. */
	public void likeComment(final String commentId, final int action, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<LikeCommentMeta>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.likeComment(commentId, action);
			}
		}.execute(callback);
	}
}
