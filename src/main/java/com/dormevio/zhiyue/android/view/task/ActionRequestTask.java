/*
 * Runs one subclass-defined query on a shared thread pool and delivers the outcome through a
 * handler on the main looper. Every instance shares the one static pool and handler. Each execute
 * makes a fresh ResultHolder, so running one task object twice keeps the two results apart.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A request run in the background: query fills the holder off the main thread, and the callback
 * gets onBegin at once and handle with the result (or the exception) on the main thread.
 */
public abstract class ActionRequestTask<T> {
	/**
	 * A cached pool makes new threads as needed and reuses idle ones, so concurrent queries are
	 * not capped.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so handle runs on the main thread whichever thread called execute.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public interface ActionCallback {
		void onBegin();

		void handle(Exception e, Object result, int count);
	}

	public class ResultHolder {
		public T result;
		public int count;
	}

	/**
	 * Fields that the query leaves unset reach handle as null and 0; any exception it throws
	 * reaches handle as e.
	 */
	protected abstract void query(ResultHolder holder) throws Exception;

	public void execute(final ActionCallback callback) {
		if (callback != null) {
			// onBegin runs at once on the calling thread, before the query is even queued.
			callback.onBegin();
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final ResultHolder holder = new ResultHolder();
				Exception error = null;
				try {
					// If query sets a result and then throws, both the partial result and the
					// error are delivered.
					query(holder);
				} catch (Exception e) {
					error = e;
				}
				// A second, final variable is needed because error is reassigned and so can't be
				// captured by the inner Runnable.
				final Exception e = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// With a null callback the query still runs; only the delivery is skipped,
						// which is how fire-and-forget callers use this.
						if (callback != null) {
							callback.handle(e, holder.result, holder.count);
						}
					}
				});
			}
		});
	}
}
