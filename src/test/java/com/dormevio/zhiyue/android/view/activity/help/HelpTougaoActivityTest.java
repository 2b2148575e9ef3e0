/*
 * Tests HelpTougaoActivity, the screen for posting a help question, opened through TougaoLauncher
 * with a new draft for clip c2. Tag choice is tested by running the selector and feeding its
 * result back. Posting is tested into the server's help.articles, with progress, notification and
 * result. Other tests cover a refused post and the contact dialog, which saves a phone number on
 * the server so the later post carries hasContact. postDraft's state tells outcomes apart: 2 after
 * a successful post, 3 after a refused one.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTougaoActivityTest extends HelpTestBase {
	HelpTougaoActivity activity;

	void open() {
		// Whatever screen TougaoLauncher starts for this draft is taken from the host's queue and
		// built as a HelpTougaoActivity.
		TougaoLauncher.start(host(), new TougaoDraft(System.currentTimeMillis(), "", 0, "", "20001", null), "c2", 7);
		activity = started(host(), HelpTougaoActivity.class);
	}

	void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	void submit() {
		activity.findViewById(R.id.btn_header_right_0).performClick();
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	void contactOption(int i) {
		activity.findViewById(R.id.tv_tougao_contact).performClick();
		// Item 0 leaves contact details and item 1 leaves none.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
	}

	JsonObject lastArticle() {
		JsonArray articles = help("articles");
		// New posts are added at the end, so the last article is the one just posted.
		return articles.get(articles.size() - 1).getAsJsonObject();
	}

	@Test
	public void pickTagShowsChosenTag() throws Exception {
		open();
		activity.findViewById(R.id.tv_tougao_tag).performClick();
		// peek keeps the request intent for the later receiveResult call, while the get that
		// follows removes it and checks request code 1.
		Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		final HelpTagSelectorActivity selector = started(activity, HelpTagSelectorActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return HelpTagSelectorActivityTest.tag(selector, 0, 1) != null;
			}
		});
		HelpTagSelectorActivityTest.tag(selector, 0, 1).performClick();
		selector.findViewById(R.id.btn_header_right_0).performClick();
		// Robolectric does not pass results between activities, so the selector's result intent is
		// handed back by hand.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
		assertEquals("搬家", text(activity, R.id.tv_tougao_tag));
		assertEquals("t12", activity.tagId);
	}

	@Test
	public void submitButtonPostsQuestion() throws Exception {
		open();
		// tagId is set directly to skip the selector. The stored article shows t11 as the tag
		// 家电维修.
		activity.tagId = "t11";
		type(R.id.et_tougao_title, "冰箱漏水");
		type(R.id.et_tougao_text, "下面一直滴水");
		submit();
		waitFinished(activity);
		JsonObject a = lastArticle();
		assertEquals("冰箱漏水", a.get("title").getAsString());
		assertEquals("下面一直滴水", a.get("summary").getAsString());
		assertEquals("c2", a.get("clipId").getAsString());
		assertEquals("u1", a.get("creator").getAsString());
		assertEquals(0, a.get("hasContact").getAsInt());
		assertEquals("家电维修", a.getAsJsonArray("tags").get(0).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void postShowsProgressThenClosesWithResultOk() throws Exception {
		open();
		type(R.id.et_tougao_title, "冰箱漏水");
		submit();
		// These are read right after submit, before any waiting: progress shown, button disabled
		// and a posting notification raised.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header_progress).getVisibility());
		assertFalse(activity.findViewById(R.id.btn_header_right_0).isEnabled());
		assertEquals("正在发布", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		waitFinished(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(2, activity.postDraft.getPostState());
		assertEquals(lastArticle().get("id").getAsString(), activity.postDraft.getPostedId());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void refusedPostShowsFailureAndStays() throws Exception {
		open();
		// With no title, the server refuses the post. State 3 marks the failure, after which the
		// button is enabled again and the store still holds its four articles.
		submit();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.postDraft.getPostState() == 3;
			}
		});
		assertEquals("请填写问题", ShadowToast.getTextOfLatestToast());
		assertEquals("发布失败：请填写问题", text(activity, R.id.tv_tougao_status));
		assertEquals("发布失败", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		assertTrue(activity.findViewById(R.id.btn_header_right_0).isEnabled());
		assertFalse(activity.isFinishing());
		assertEquals(4, help("articles").size());
	}

	@Test
	public void contactDialogChoosesWhetherToLeaveContact() throws Exception {
		open();
		contactOption(1);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("不留联系方式", text(activity, R.id.tv_tougao_contact));
	}

	@Test
	public void savedContactIsPostedWithQuestion() throws Exception {
		open();
		// An 11-digit phone saved through option 0 shows progress until the server stores it under
		// u1. The later post then carries hasContact 1.
		type(R.id.et_tougao_phone, "13800000000");
		contactOption(0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.header_progress).getVisibility());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.postDraft.hasContact();
			}
		});
		assertEquals(View.GONE, activity.findViewById(R.id.header_progress).getVisibility());
		assertEquals("留下联系方式", text(activity, R.id.tv_tougao_contact));
		assertEquals("13800000000", server.db.getAsJsonObject("help").getAsJsonObject("contacts").get("u1").getAsString());
		type(R.id.et_tougao_title, "冰箱漏水");
		submit();
		waitFinished(activity);
		assertEquals(1, lastArticle().get("hasContact").getAsInt());
	}

	@Test
	public void refusedContactShowsError() throws Exception {
		open();
		// A short number is refused with a toast, the draft gets no contact, and progress is
		// hidden again.
		type(R.id.et_tougao_phone, "123");
		contactOption(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "请填写11位手机号".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(activity.postDraft.hasContact());
		assertEquals(View.GONE, activity.findViewById(R.id.header_progress).getVisibility());
	}
}
