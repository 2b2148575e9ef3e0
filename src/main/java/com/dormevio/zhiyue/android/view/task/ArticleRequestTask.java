package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/** Fire-and-forget requests about articles, sent to the server in the background. */
public class ArticleRequestTask {
	final ZhiyueApplication app;

	public ArticleRequestTask(ZhiyueApplication app) {
		this.app = app;
	}

	public void request() {
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				app.getZhiyueModel().requestArticles();
			}
		}.execute(null);
	}
}
