/*
 * A TextView that doubles as the load state. showState sets the text, the failed flag and the
 * visibility. The click listener set in the constructor calls onRetry only while failed, so taps
 * during loading do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * Covers a screen's content while it loads, or when loading failed: then a tap retries through
 * the RetryListener. The screen hides it once its content shows.
 */
public class LoadStateView extends TextView {

	public interface RetryListener {
		void onRetry();
	}

	RetryListener retryListener;
	boolean failed;

	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (failed && retryListener != null) {
					retryListener.onRetry();
				}
			}
		});
	}

	public void setRetryListener(RetryListener retryListener) {
		this.retryListener = retryListener;
	}

	/** Shows the state of the content (state 0, the only one): loading, or else failed. */
	public void showState(int state, boolean loading) {
		// Passing loading as false marks a failure; the state argument is not read.
		failed = !loading;
		setText(loading ? R.string.qa_loading : R.string.qa_load_failed);
		setVisibility(VISIBLE);
	}
}
