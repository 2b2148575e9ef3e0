/*
 * Drives the forum article screen against the StubServer through ForumTestBase's helpers. The
 * tests cover refresh, the action buttons while the article is loading or missing, liking,
 * sharing, keyboard and panel handling, and voice input. Each test opens an article by id, then
 * either waits on the main looper for a result or reads server.db to see what the app sent.
 * Holding server.db's lock keeps a request pending, so the loading state can be seen.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.web.LocalWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

public class ArticleForumActivityTest extends ForumTestBase {

	/**
	 * The full soft-input mode, state and adjust bits together, which keyboardAndEditor compares
	 * whole.
	 */
	int softInputMode() {
		return activity.getWindow().getAttributes().softInputMode;
	}

	@Test
	public void pullToRefreshReloadsArticle() throws Exception {
		open("f1", true);
		assertEquals("小区停车新规", text(R.id.header_title));
		// The title changes only in server.db after the first load, so only a new request can put
		// it in the header.
		article("f1").addProperty("title", "停车新规（更新）");
		activity.refreshView.beginRefreshing();
		waitFor(() -> text(R.id.header_title).equals("停车新规（更新）"));
	}

	@Test
	public void actionDialogWaitsForArticle() throws Exception {
		synchronized (server.db) { // the server answers only after this
			open("f1", false);
			click(R.id.forum_more);
		}
		// A tap before the article arrives only toasts and makes no dialog; the second tap, after
		// loading, opens it.
		assertEquals("正在获取文章请稍后", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		waitFor(() -> !activity.isLoading);
		click(R.id.forum_more);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void missingArticleKeepsActionsWaiting() throws Exception {
		// An unknown id toasts the server's error and leaves isLoading true, so share and like
		// keep giving the wait toast and next() stays null.
		open("nope", false);
		waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isLoading);
		click(R.id.forum_share);
		click(R.id.forum_like);
		assertEquals("正在获取文章请稍后", ShadowToast.getTextOfLatestToast());
		assertNull(next());
	}

	@Test
	public void likeArticle() throws Exception {
		open("f1", true);
		assertEquals("赞 1", text(R.id.forum_like));
		assertEquals(View.VISIBLE, activity.likeHintView.getVisibility());
		click(R.id.forum_like);
		// Waits for both the local state and the server's likedBy list, which held one user before
		// the tap, so the label goes from 1 to 2.
		waitFor(() -> activity.userStat.isAgreed() && article("f1").getAsJsonArray("likedBy").size() == 2);
		assertTrue(activity.likeView.isSelected());
		assertEquals("赞 2", text(R.id.forum_like));
		assertEquals(2, activity.agreeUsersView.getChildCount());
		assertEquals(View.GONE, activity.likeHintView.getVisibility());
		// The author is notified once; the forum then has exactly one notice.
		waitFor(() -> "已通知作者".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, forum().getAsJsonArray("notices").size());

		// Unliking and liking again must not notify a second time: notices stays at 1.
		click(R.id.forum_like);
		waitFor(() -> !activity.userStat.isAgreed());
		assertEquals("赞 1", text(R.id.forum_like));
		assertEquals(1, activity.agreeUsersView.getChildCount());
		click(R.id.forum_like);
		waitFor(() -> activity.userStat.isAgreed());
		assertEquals(1, forum().getAsJsonArray("notices").size());

		// The like state changed, so leaving gives RESULT_OK; headerBackGoesBack gets
		// RESULT_CANCELED when nothing changed.
		click(R.id.header_back);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void likeRefusedShowsServerMessage() throws Exception {
		open("f1", true);
		// u1 is marked as having liked on the server only, so the tap is refused and the view must
		// stay unselected, enabled and at 1.
		article("f1").getAsJsonArray("likedBy").add("u1");
		click(R.id.forum_like);
		waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.likeView.isSelected());
		assertTrue(activity.likeView.isEnabled());
		assertEquals("赞 1", text(R.id.forum_like));
	}

	@Test
	public void likeNeedsLogin() throws Exception {
		// Blank app.user means nobody is signed in; the tap opens VipLoginActivity and the server
		// keeps its single like.
		System.setProperty("app.user", "");
		open("f1", true);
		click(R.id.forum_like);
		assertEquals(VipLoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(1, article("f1").getAsJsonArray("likedBy").size());
	}

	@Test
	public void shareArticle() throws Exception {
		open("f1", true);
		click(R.id.forum_share);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("小区停车新规",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// The share is also reported, taking shares to 1.
		waitFor(() -> article("f1").get("shares").getAsInt() == 1);

		open("f2", true);
		click(R.id.forum_share);
		Intent page = next();
		// f2 has a scoreUrl, so sharing opens a LocalWebActivity on the server's /score/f2 page
		// instead of the chooser.
		assertEquals(server.url() + "/score/f2", page.getStringExtra(LocalWebActivity.URL));

		// Without scoreUrl, f2 falls back to the chooser.
		article("f2").remove("scoreUrl");
		open("f2", true);
		click(R.id.forum_share);
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
	}

	@Test
	public void keyboardAndEditor() throws Exception {
		open("f1", true);
		View text = activity.findViewById(R.id.text);
		text.requestFocus();
		// Focus alone keeps the keyboard hidden and pans the window.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
				softInputMode());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(text, 0);
		View web = activity.findViewById(R.id.forum_web);
		// A touch on the article's web view hides the keyboard.
		web.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());

		// With the emoticon panel open, a touch on the web view leaves the bottom panel up; only
		// back closes it.
		click(R.id.input_extra);
		assertEquals(View.VISIBLE, activity.emoticonPanel.getVisibility());
		web.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
		// Back closes the panels instead of finishing, makes the text field unfocusable and
		// switches to ADJUST_RESIZE.
		activity.onBackPressed();
		assertEquals(View.GONE, activity.emoticonPanel.getVisibility());
		assertEquals(View.GONE, activity.bottomPanel.getVisibility());
		assertFalse(text.isFocusable());
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
				softInputMode());
		assertFalse(activity.isFinishing());
	}

	/** A touch on the voice panel, through the screen's views. */
	void touchVoicePanel(int action) {
		// Sends the event to the decor view one pixel inside the panel's top-left corner, so it
		// goes through normal dispatch rather than straight to the panel's listener.
		int[] at = new int[2];
		activity.findViewById(R.id.input_voice_panel).getLocationInWindow(at);
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
	}

	@Test
	public void holdToTalkKeepsPanelAndHearsRelease() throws Exception {
		open("f1", true);
		View text = activity.findViewById(R.id.text);
		text.requestFocus();
		click(R.id.input_voice);
		// Runs the main-looper work left by the voice click before the panel is touched.
		shadowOf(Looper.getMainLooper()).idle();
		// The press keeps the panel showing, and the release must reach its listener, leaving the
		// text field enabled.
		touchVoicePanel(MotionEvent.ACTION_DOWN);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.input_voice_panel).getVisibility());
		touchVoicePanel(MotionEvent.ACTION_UP);
		assertTrue(text.isEnabled());
	}

	@Test
	public void recordingLimitRestoresBar() throws Exception {
		open("f1", true);
		click(R.id.input_voice);
		shadowOf(Looper.getMainLooper()).idle();
		touchVoicePanel(MotionEvent.ACTION_DOWN);
		// Reaches the recorder through the panel's touch listener by the fields recordTask,
		// recorder and recorder, then fires the max-duration info as the platform does when a
		// recording hits its limit.
		Object task = getField(shadowOf((View) activity.findViewById(R.id.input_voice_panel)).getOnTouchListener(), "recordTask");
		MediaRecorder recorder = getField(getField(task, "recorder"), "recorder");
		shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		// Hitting the limit ends the recording and gives back the text field and the hold-to-talk
		// label.
		assertTrue(activity.findViewById(R.id.text).isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.input_hold_to_talk).getVisibility());
	}

	/**
	 * With nothing changed, back finishes with RESULT_CANCELED.
	 */
	@Test
	public void headerBackGoesBack() throws Exception {
		open("f1", true);
		click(R.id.header_back);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
