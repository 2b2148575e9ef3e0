/*
 * Tests HelpTagSelectorActivity, which loads tag groups into a ListView and shows each group's
 * child tags in a GridView. At most one tag can be picked, and confirm returns that tag's id, name
 * and SORT_ID as the result. Normal mode just returns the pick. Warm mode first sends it to the
 * server, which stores it as the user's helpUser tag or refuses. The static tag helpers are also
 * used by HelpTougaoActivityTest, which drives this screen from its caller.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTagSelectorActivityTest extends HelpTestBase {
	HelpTagSelectorActivity activity;
	ListView list;

	void open(boolean warm, final int groups) throws Exception {
		if (warm) {
			HelpTagSelectorActivity.startWarm(host(), 9);
		} else {
			HelpTagSelectorActivity.startNormal(host(), 9);
		}
		activity = started(host(), HelpTagSelectorActivity.class);
		list = (ListView) activity.findViewById(R.id.lv_lhuts_tag);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both checks are needed. When zero groups are expected, the count alone would
				// match at once, so the hidden progress view marks that loading has ended.
				return activity.progressView.getVisibility() == View.GONE && list.getAdapter().getCount() == groups;
			}
		});
	}

	View group(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** Child tag j of a group, as its grid shows it. */
	static View tag(View group, int j) {
		GridView grid = (GridView) group.findViewById(R.id.gv_hutsi_tag);
		return grid.getAdapter().getView(j, null, grid);
	}

	/** Child tag j of group i, once the groups have loaded (else null). */
	static View tag(HelpTagSelectorActivity selector, int i, int j) {
		ListView list = (ListView) selector.findViewById(R.id.lv_lhuts_tag);
		// Returns null until at least i + 1 groups are in, so a caller can poll it inside waitFor.
		return list.getAdapter().getCount() > i ? tag(list.getAdapter().getView(i, null, list), j) : null;
	}

	int drawable(View root, int id) {
		// Drawables are compared by the resource id they were created from, read through the
		// Robolectric shadow.
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	void confirm() {
		activity.findViewById(R.id.btn_header_right_0).performClick();
	}

	@Test
	public void loadsTagGroups() throws Exception {
		open(false, 2);
		assertEquals("选择专长", text(activity, R.id.header_title));
		assertEquals("下一步", text(activity, R.id.btn_header_right_0));
	}

	@Test
	public void noTagsShowsGetFailed() throws Exception {
		// An empty tagGroups list ends with zero groups and a failure toast.
		server.db.getAsJsonObject("help").add("tagGroups", new JsonArray());
		open(false, 0);
		assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void groupRowShowsNameKeywordsIconAndCount() throws Exception {
		open(false, 2);
		View group = group(1);
		assertEquals("购物", text(group, R.id.tv_hutsi_tag_name));
		// The keywords are joined with a space, and the count text reports the three child tags;
		// the third one is read from the grid.
		assertEquals("二手 团购", text(group, R.id.tv_hutsi_tag_keyword));
		assertEquals("共3个专长", text(group, R.id.tv_hutsi_tag_count));
		assertEquals(R.drawable.help_tag_ico_default, drawable(group, R.id.iv_hutsi_tag_ico));
		assertEquals("海淘", text(tag(group, 2), R.id.tv_htsgi_title));
	}

	@Test
	public void expandsOneGroupAtATime() throws Exception {
		open(false, 2);
		View first = group(0);
		View second = group(1);
		// Tapping a header opens its grid and swaps the arrow. Opening a second group closes the
		// first, and tapping an open group again closes it.
		first.findViewById(R.id.ll_hutsi_children).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.gv_hutsi_tag).getVisibility());
		assertEquals(R.drawable.close_tag_ico, drawable(first, R.id.iv_hutsi_arrow));
		second.findViewById(R.id.ll_hutsi_children).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.gv_hutsi_tag).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.gv_hutsi_tag).getVisibility());
		second.findViewById(R.id.ll_hutsi_children).performClick();
		assertEquals(View.GONE, second.findViewById(R.id.gv_hutsi_tag).getVisibility());
		assertEquals(R.drawable.open_tag_ico, drawable(second, R.id.iv_hutsi_arrow));
	}

	@Test
	public void picksOneChildTagAndUnpicksIt() throws Exception {
		open(false, 2);
		View group = group(0);
		View a = tag(group, 0);
		View b = tag(group, 1);
		a.performClick();
		// Picking b after a moves the mark and sets tagId to b's id t12 and sortId to its group's
		// s1. Tapping b again clears the pick.
		b.performClick();
		assertEquals(View.GONE, a.findViewById(R.id.iv_htsgi_selected).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.iv_htsgi_selected).getVisibility());
		assertEquals("t12", activity.tagId);
		assertEquals("s1", activity.sortId);
		b.performClick();
		assertEquals(View.GONE, b.findViewById(R.id.iv_htsgi_selected).getVisibility());
		assertEquals("", activity.tagId);
	}

	@Test
	public void confirmWithoutTagAsksForOne() throws Exception {
		open(false, 2);
		confirm();
		assertEquals("请选择一个专长", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void confirmReturnsPickedTag() throws Exception {
		open(false, 2);
		// Group 1's first tag is t21, named 二手, in the group with sort id s2.
		tag(group(1), 0).performClick();
		confirm();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("t21", HelpTagSelectorActivity.getTagId(result));
		assertEquals("二手", HelpTagSelectorActivity.getTagName(result));
		assertEquals("s2", result.getStringExtra("SORT_ID"));
	}

	@Test
	public void confirmInWarmModeMakesUserWarm() throws Exception {
		// u2 is loaded so the model holds a user whose warm flag can change. In warm mode, confirm
		// finishes only after the server replies, hence waitFinished.
		System.setProperty("app.user", "u2");
		loadUser();
		open(true, 2);
		tag(group(1), 0).performClick();
		confirm();
		waitFinished(activity);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		JsonObject u2 = server.find("users", "userId", "u2");
		assertEquals("二手", u2.getAsJsonObject("helpUser").get("tagName").getAsString());
		assertTrue(ZhiyueApplication.getInstance().getZhiyueModel().getUser().getBooleanIsWarmUser());
	}

	@Test
	public void refusedActionShowsMessageAndStays() throws Exception {
		System.setProperty("app.user", "u2");
		loadUser();
		// u2 is already warm on the server, so the request is refused, its message is toasted and
		// the screen stays open.
		server.find("users", "userId", "u2").addProperty("isWarmUser", "1");
		open(true, 2);
		tag(group(0), 0).performClick();
		confirm();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.progressView.getVisibility() == View.GONE;
			}
		});
		assertEquals("你已经是热心人了", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
