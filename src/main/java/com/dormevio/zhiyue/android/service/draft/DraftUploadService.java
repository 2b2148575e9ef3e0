/*
 * Sends a text comment draft to the server through an ActionMessageTask. submit passes the draft's
 * article id, item id, comment id, text, anonymity and comment type to the model's commentArticle,
 * and onResult shows the returned message on the given activity.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.TextCommentDraft;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask;

import org.apache.http.HttpException;

/**
 * Posts a comment draft in the background and shows the server's answer as a toast. The flag the
 * callers pass (always false) is not used.
 */
public class DraftUploadService {

	public static void upload(final Activity activity, final TextCommentDraft draft, boolean flag) {
		new ActionMessageTask(new ActionMessageTask.SubmitCallback() {
			@Override
			public ActionMessage submit() throws HttpException, ApiException {
				return ZhiyueApplication.getInstance().getZhiyueModel().commentArticle(draft.getArticleId(),
						draft.getArticleItemId(), draft.getCommentId(), draft.getPostText(), draft.isAnonymous(), null,
						draft.getCommentType());
			}

			@Override
			public void onResult(boolean ok, ActionMessage message) {
				// The toast is shown whether or not ok is true, always using the message the task
				// hands back.
				ToastUtil.showToast(activity, message.getMessage());
			}
		}).execute();
	}
}
