/*
 * Exercises the help-question screen through QaTestBase. The tests cover showing a question with
 * its answers and red packets, opening the input for an answer or a reply, the checks before
 * writing, posting and its reward, answer order and paging, load errors, sharing and keyboard
 * handling. They set and read the activity's fields directly (textField, replyTarget, posting,
 * article) and check both the views and server.db. waitFor runs the main looper until a background
 * answer has arrived.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.help.HelpArticleUsersActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.HelpAnswerSuccessDialogFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Q&A screen on help question a1 (owner u2; 6 answers, a page holds 5) or a2 (no answers). */
public class ArticleQuestionAnswersActivityTest extends QaTestBase {

	String hint() {
		return activity.textField.getHint().toString();
	}

	/**
	 * Waits for posting to go false, so every check after send sees the finished request, its
	 * toast included.
	 */
	void send(String text) throws Exception {
		activity.textField.setText(text);
		click(R.id.qa_send);
		waitFor(() -> !activity.posting);
	}

	/**
	 * Keeps only the adjust bits of the soft-input mode, so the state bits don't affect the
	 * checks.
	 */
	int adjust() {
		return activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST;
	}

	@Test
	public void showsQuestionWithRedPackets() throws Exception {
		open("a1");
		assertEquals("空调不制冷怎么办", text(R.id.header_title));
		assertEquals("Wang Fang", text(R.id.qa_author_name));
		assertEquals("开了半小时还是不凉", text(R.id.qa_content));
		// The adapter has one row more than the loaded answers (5 answers, 6 rows), so row(n) is
		// the answer at index n - 1.
		assertEquals(6, activity.commentListView.getAdapter().getCount());
		waitFor(() -> activity.redPacketView.getVisibility() == View.VISIBLE);
		// The red packets arrive after the page shows, so the test waits for their view before
		// reading the two amounts.
		assertEquals("红包 ¥5.00 ¥2.50", text(R.id.qa_red_packets));
	}

	@Test
	public void commentButtonAndTapOpenInput() throws Exception {
		open("a1");
		click(R.id.qa_comment);
		assertTrue(activity.textField.isFocused());
		activity.textField.clearFocus();
		// The reply action on row 1 points the hint at that answer's author.
		row(1).findViewById(R.id.tv_haci_reply).performClick();
		assertEquals("回复 Wang Fang", hint());
		activity.textField.clearFocus();
		// A touch at 300 lands on an answer and targets it (cm1). The first touch at 0 drops the
		// target and restores the answer hint without focusing, and a second touch at 0 focuses
		// the field.
		touch(activity.commentListView, 300);
		assertEquals("cm1", activity.replyTarget);
		touch(activity.commentListView, 0);
		assertNull(activity.replyTarget);
		assertEquals("写回答…", hint());
		assertFalse(activity.textField.isFocused());
		touch(activity.commentListView, 0);
		assertTrue(activity.textField.isFocused());
	}

	@Test
	public void writeAnswerGates() throws Exception {
		open("a1");
		ZhiyueModel model = activity.zhiyueModel;
		// Three users meet the checks in turn: no user goes to login, u3 to phone binding, and u2
		// to the tag selector. The first two starts use request code -1, the last 162.
		String[] users = {"", "u3", "u2"};
		Class<?>[] screens = {VipLoginActivity.class, VipBindPhoneActivity.class, HelpTagSelectorActivity.class};
		for (int i = 0; i < 3; i++) {
			model.setUserId(users[i]);
			model.loadUser();
			click(R.id.qa_answer);
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			// next() is called as well, so this start isn't left over for the later
			// assertNull(next()).
			next();
			assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
			assertEquals(i < 2 ? -1 : 162, started.requestCode);
		}
		model.setUserId("u1");
		model.loadUser();
		// With u1 past every check, the answer button drops the pending reply target and focuses
		// the field instead of starting a screen.
		activity.onReply("cm1", "Wang Fang");
		activity.textField.clearFocus();
		click(R.id.qa_answer);
		assertNull(next());
		assertNull(activity.replyTarget);
		assertTrue(activity.textField.isFocused());
	}

	@Test
	public void postAnswerEarnsRewardAndReloads() throws Exception {
		open("a2");
		// Blank text is refused before any request: a toast, and the count stays 0.
		send(" ");
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, activity.articleStat.getCommentCount());
		send("找搬家公司");
		assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.articleStat.getCommentCount());
		assertEquals("", activity.textField.getText().toString());
		assertTrue(activity.findViewById(R.id.qa_send).isEnabled());
		HelpAnswerSuccessDialogFragment reward = (HelpAnswerSuccessDialogFragment) activity
				.getSupportFragmentManager().findFragmentByTag("HelpAnswerSuccessDialogFragment");
		// The reward dialog is found by its tag and carries the server's "+5".
		assertEquals("+5", reward.getArguments().getString("reward"));
		// Waits for the list to reload until the new answer's row exists.
		waitFor(() -> activity.commentListView.getAdapter().getCount() == 2
				&& row(1).findViewById(R.id.tv_haci_post_text) != null);
		assertEquals("找搬家公司", text(row(1), R.id.tv_haci_post_text));
		// Posting counts as a change, so leaving gives RESULT_OK.
		activity.goBack();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void postInNewestOrderAfterSignInInsertsAndReplyAddsInPlace() throws Exception {
		// Starts signed out and switches to newest first (cm6 on top), then signs in as u1 and
		// posts; the new answer is put at row 1 with u1's name and tag.
		System.setProperty("app.user", "");
		open("a1");
		click(R.id.qa_order);
		waitFor(() -> "cm6".equals(comments().get(0).getId()));
		activity.zhiyueModel.setUserId("u1");
		activity.zhiyueModel.loadUser();
		send("换个遥控器电池");
		assertEquals("换个遥控器电池", text(row(1), R.id.tv_haci_post_text));
		assertEquals("Lin Xiao", text(row(1), R.id.tv_haci_name));
		assertEquals("家电维修", text(row(1), R.id.tv_haci_tag_name));
		// Row 3 is comments().get(2), since the new answer is at index 0 and cm6 at 1. The reply
		// goes into that answer's replies in place, so the count stays 7 (6 answers plus the extra
		// row).
		row(3).findViewById(R.id.tv_haci_reply).performClick();
		send("滤网在哪");
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals(7, activity.commentListView.getAdapter().getCount());
		assertEquals("滤网在哪", comments().get(2).getReplys().get(0).getText());
	}


	@Test
	public void loadErrorRetriesAndRefreshKeepsPin() throws Exception {
		open("a9");
		assertEquals("问题不存在", ShadowToast.getTextOfLatestToast());
		// An unknown id shows the retry state; adding a copy of the second question to server.db
		// as a9 lets the retry succeed.
		assertEquals("加载失败，点击重试", text(R.id.qa_load_state));
		JsonArray questions = server.db.getAsJsonObject("help").getAsJsonArray("articles");
		JsonObject a9 = questions.get(1).getAsJsonObject().deepCopy();
		a9.addProperty("id", "a9");
		questions.add(a9);
		activity.loadStateView.performClick();
		assertEquals("加载中…", text(R.id.qa_load_state));
		waitFor(() -> activity.loadStateView.getVisibility() == View.GONE);
		// Calls the refresh callback directly with nulls to check its failure toast.
		new ArticleRefreshCallback(activity).handle(null, null, 0);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		// A pin set locally must outlast a refresh that replaces the article object.
		activity.article.setPin(1);
		click(R.id.qa_refresh);
		Object shown = activity.article;
		waitFor(() -> activity.article != shown);
		assertEquals(1, activity.article.getPin());
	}

	@Test
	public void unreachableServerShowsRetry() throws Exception {
		server.stop();
		open("a1");
		// With the server stopped, an IOException delivered to the red-packet callback puts the
		// retry text in the load-state view.
		new RedPacketListCallback(activity).deliver(0, null, new IOException("refused"));
		assertEquals("加载失败，点击重试", text(R.id.qa_load_state));
	}

	/**
	 * Avatar and name both open u2's profile, both helper views open HelpArticleUsersActivity for
	 * a1, and closing the tip hides it.
	 */
	@Test
	public void authorHelpersAndTip() throws Exception {
		open("a1");
		for (int id : new int[] {R.id.qa_author_avatar, R.id.qa_author_name}) {
			click(id);
			assertEquals("u2", next().getStringExtra(UserProfileActivity.USER_ID));
		}
		for (int id : new int[] {R.id.qa_help_users, R.id.qa_help_users_entry}) {
			click(id);
			Intent intent = next();
			assertEquals(HelpArticleUsersActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("a1", intent.getStringExtra("id"));
		}
		click(R.id.qa_tip_close);
		assertEquals(View.GONE, activity.tipView.getVisibility());
	}

	@Test
	public void orderIsKeptPerArticle() throws Exception {
		open("a1");
		assertEquals("最早回答", text(R.id.qa_order));
		click(R.id.qa_order);
		assertEquals("最新回答", text(R.id.qa_order));
		activity.goBack();
		// Leaving stores the reversed articles in the "zhiyue" preferences, which the test waits
		// for; reopening a1 reads them back, keeps the toggle selected and lists cm6 first.
		waitFor(() -> activity.getSharedPreferences("zhiyue", 0).getStringSet("reverse_articles", null) != null);
		assertTrue(activity.getSharedPreferences("zhiyue", 0).getStringSet("reverse_articles", null).contains("a1"));
		open("a1");
		assertTrue(view(R.id.qa_order).isSelected());
		assertEquals("cm6", comments().get(0).getId());
	}

	@Test
	public void endOfListLoadsNextPage() throws Exception {
		open("a1");
		assertEquals(5, comments().size());
		// Selecting position 5, the last row, loads the second page, which holds the sixth answer.
		activity.commentListView.setSelection(5);
		waitFor(() -> comments().size() == 6);
		assertEquals("cm6", comments().get(5).getId());
	}

	@Test
	public void shareIsCountedOnceWhenItsReportIsAccepted() throws Exception {
		open("a1");
		JsonObject qa = server.db.getAsJsonObject("qa");
		// While the lock is held, the share picks the first app, and pause then resume stands for
		// coming back from it.
		synchronized (server.db) { // the report is answered after the return from the share app
			click(R.id.qa_share);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			assertEquals("com.tencent.mm", next().getPackage());
			controller.pause().resume();
		}
		// Exactly one report is stored for that share.
		waitFor(() -> qa.getAsJsonArray("shareReports").size() == 1);
		// Signed out, a share through the second item is still counted: the count reaches 3 both
		// on screen and in server.db.
		activity.zhiyueModel.setUserId("");
		click(R.id.qa_share);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		controller.pause().resume();
		waitFor(() -> activity.article.getStat().getShareCount() == 3);
		assertEquals(3, qa.getAsJsonObject("shares").get("a1").getAsInt());
	}

	@Test
	public void editorKeyboardAndEmoticonPanel() throws Exception {
		open("a1");
		activity.textField.requestFocus();
		// Focusing the field pans the window. Closing the emoticon panel with back switches to
		// resize and, unlike the forum screen, keeps the field focusable.
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, adjust());
		click(R.id.qa_emoticon);
		assertEquals(View.VISIBLE, activity.emoticonPanel.getVisibility());
		activity.onBackPressed();
		assertEquals(View.GONE, activity.emoticonPanel.getVisibility());
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, adjust());
		assertTrue(activity.textField.isFocusable());
		assertFalse(activity.isFinishing());
		// With a reply target set by hand, a touch on the field (-1) shows the reply hint.
		activity.replyTarget = "cm1";
		activity.replyName = "Wang Fang";
		touch(activity.textField, -1);
		assertEquals("回复 Wang Fang", hint());
	}
}
