/*
 * Opens HelpArticleUsersActivity the way help callers do. Checks its ListView of users who replied
 * to an article, including paging as the list is scrolled to its end.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpArticleUsersActivityTest extends HelpTestBase {
	HelpArticleUsersActivity activity;
	ListView list;

	void open(String articleId, final int rows) throws Exception {
		HelpArticleUsersActivity.open(host(), articleId);
		activity = started(host(), HelpArticleUsersActivity.class);
		list = (ListView) activity.findViewById(R.id.list_agreeusers);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == rows;
			}
		});
	}

	View row(int i) {
		// getView with no recycled view builds a fresh row, so a row can be read without laying
		// out the list.
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void listsUsersOfArticle() throws Exception {
		open("a1", 2);
		assertEquals("参与回答的人", text(activity, R.id.header_title));
		View row = row(0);
		assertEquals("Lin Xiao", text(row, R.id.tv_agreeuser_name));
		assertEquals("Lv3", text(row, R.id.tv_agreeuser_level));
		assertEquals("家电维修", text(row, R.id.tv_agreeuser_desc));
		assertEquals("2025-12-06", text(row, R.id.tv_agreeuser_time));
		assertEquals("Zhao Lei", text(row(1), R.id.tv_agreeuser_name));
	}

	@Test
	public void loadMoreAppendsNextPagesUntilTheEnd() throws Exception {
		// The 45 replies load in pages of 20: the first page, then 40 after scrolling to row 19,
		// then the last 5 after scrolling to row 39.
		addQuestion("q9", 45, false);
		open("q9", 20);
		list.setSelection(19);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 40;
			}
		});
		list.setSelection(39);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 45;
			}
		});
		// Rows 0, 11, 22, 33 and 44 must be R0, R11, R22, R33 and R44, so reply order holds across
		// pages.
		for (int i = 0; i < 45; i += 11) {
			assertEquals("R" + i, text(row(i), R.id.tv_agreeuser_name));
		}
		assertEquals("-1", activity.lastId);
		// After the last page, lastId is "-1". Scrolling to the end again must start no request,
		// and the idle, sleep, idle steps give any stray request time to land before the count is
		// checked.
		list.setSelection(44);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(100);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(45, list.getAdapter().getCount());
	}

	@Test
	public void tapRowOpensProfile() throws Exception {
		open("a1", 2);
		row(1).findViewById(R.id.ll_ali_talent).performClick();
		assertEquals("u3", shadowOf(activity).getNextStartedActivity().getStringExtra(UserProfileActivity.USER_ID));
	}
}
