package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * The action log: records what the user tapped (an article, a link, a banner) by sending the log
 * line an ActionLogBuilder made to the server in the background.
 */
public class ClipboardUtils {

	public static void record(final String log) {
		final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				model.recordAction(log);
			}
		}.execute(null);
	}
}
