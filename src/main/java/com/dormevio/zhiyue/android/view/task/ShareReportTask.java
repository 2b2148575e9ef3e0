/*
 * One method: report runs the model's reportQaShare off the main thread and gives the caller's
 * callback the returned ActionMessage as an untyped result, with count 0.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/** Reports a share to the server; the callback gets its ActionMessage (code 0 = counted). */
public class ShareReportTask {
	final ZhiyueModel zhiyueModel;

	public ShareReportTask(ZhiyueModel zhiyueModel) {
		this.zhiyueModel = zhiyueModel;
	}

	/** The item id, images and type (1, a help question) don't change the report. */
	public void report(final String articleId, String itemId, final String target, final String text, Object images,
			int type, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// Only articleId, target and text are captured by the query; a null callback makes
				// the report fire-and-forget.
				holder.result = zhiyueModel.reportQaShare(articleId, target, text);
			}
		}.execute(callback);
	}
}
