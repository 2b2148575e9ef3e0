/*
 * Base for the Q&A screen tests. open routes a detail holding only an id through
 * ArticleShareHelper, so the app's choice of ArticleQuestionAnswersActivity is exercised. It then
 * builds that activity from the started intent and keeps its controller for lifecycle steps. Rows
 * are built with getView, ids are looked up in the header view before the window, and comment data
 * is read from both the adapter and the server.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.ArticleShareHelper;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Opens the Q&A screen as the help feed does, and reads its rows and the server's comments. */
abstract class QaTestBase extends AppTestBase {
	ActivityController<ArticleQuestionAnswersActivity> controller;
	ArticleQuestionAnswersActivity activity;

	/** Through ArticleShareHelper.openArticle; waits for the question (unless it fails). */
	void open(String articleId) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Gson's lenient parsing accepts the unquoted key and single quotes; the id is
		// concatenated as is, so it must not contain a quote.
		new ArticleShareHelper(host).openArticle(new Gson().fromJson("{id:'" + articleId + "'}", VoArticleDetail.class));
		controller = Robolectric.buildActivity(ArticleQuestionAnswersActivity.class, shadowOf(host).getNextStartedActivity());
		activity = controller.setup().get();
		// Stops waiting when either the adapter is set or the load state reports failure, so a
		// failing article does not stall the test.
		waitFor(() -> activity.commentListView.getAdapter() != null || activity.loadStateView.failed);
	}

	/** The list's row at the position (0 is the question), as the list gets it. */
	View row(int position) {
		return activity.commentListView.getAdapter().getView(position, null, activity.commentListView);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A view of the screen or of the question at the list's head. */
	View view(int id) {
		// The question's views live in the list's header view, which is searched first; other ids
		// fall back to the activity window.
		View view = activity.headerView.findViewById(id);
		return view != null ? view : activity.findViewById(id);
	}

	String text(int id) {
		return text(view(id), id);
	}

	void click(int id) {
		view(id).performClick();
	}

	/** A touch at the view's top right, held for pressed ms (none: only the press). */
	static void touch(View view, long pressed) throws InterruptedException {
		// The touch lands two pixels inside the right edge at y 1. With pressed 500, the down
		// stamped t is followed by a real 500 ms sleep and an up stamped t+500. A negative value
		// sends only ACTION_DOWN.
		long t = SystemClock.uptimeMillis();
		int x = view.getWidth() - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
		if (pressed >= 0) {
			Thread.sleep(pressed);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + pressed, MotionEvent.ACTION_UP, x, 1, 0));
		}
	}

	Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	List<ArticleComment> comments() {
		// Valid only once open saw an adapter; after a failed load the adapter is null.
		return ((CommentAdapter) activity.commentListView.getAdapter()).getComments();
	}

	JsonObject comment(String id) {
		return server.find("comments", "id", id);
	}
}
