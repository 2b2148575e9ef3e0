/*
 * Each method wraps one model call in a throwaway ActionRequestTask. The result holder is left
 * empty. Except for reportCall, no callback is given, so a failure is dropped silently and nothing
 * is posted to the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;

/** Fire-and-forget requests about articles, sent to the server in the background. */
public class ArticleRequestTask {
	/**
	 * The application is asked for its model each time a query runs, on a pool thread, not when
	 * the task is built.
	 */
	final ZhiyueApplication app;

	public ArticleRequestTask(ZhiyueApplication app) {
		this.app = app;
	}

	public void request() {
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// Runs with a null callback, so neither onBegin nor handle ever fires for it.
				app.getZhiyueModel().requestArticles();
			}
		}.execute(null);
	}

	/** Reports a call to a phone number in the article; the callback (may be null) hears how it went. */
	public void reportCall(final String phone, final String articleId, ActionRequestTask.ActionCallback callback) {
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// A callback given here gets a null result and count 0; only e tells whether the
				// report failed.
				app.getZhiyueModel().reportCall(phone, articleId);
			}
		}.execute(callback);
	}

	/** Reports a tap on a link in the article. */
	public void reportLinkClick(final String url, final String articleId) {
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				app.getZhiyueModel().reportLinkClick(url, articleId);
			}
		}.execute(null);
	}

	/** Reports that the article was shared. */
	public void reportShare(final String articleId) {
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				app.getZhiyueModel().reportShare(articleId);
			}
		}.execute(null);
	}
}
