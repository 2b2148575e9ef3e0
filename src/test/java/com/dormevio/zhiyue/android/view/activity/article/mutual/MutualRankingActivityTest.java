/*
 * Tests the warm-user ranking screen for clip c1. open starts it through
 * MutualRankingActivity.start from a host activity, builds it from that intent and polls
 * rankList's count. Tests then drive the refresh layout, click buttons and hand back activity
 * results. The list adapter puts a header before the ranks, so adapter positions run one ahead of
 * rank indexes.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MutualRankingActivityTest extends MutualTestBase {
	MutualRankingActivity activity;
	RecyclerView list;

	/** Opens the ranking of clip c1 as the page does; waits for the ranks. */
	void open(final int ranks) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MutualRankingActivity.start(host, "c1");
		activity = Robolectric.buildActivity(MutualRankingActivity.class, started(host, MutualRankingActivity.class))
				.setup().get();
		list = (RecyclerView) activity.findViewById(R.id.rv_aml);
		waitFor(() -> activity.rankList.getItemCount() == ranks);
	}

	@Test
	public void firstPageBuildsHeaderOnceAndUpdatesItsCount() throws Exception {
		// Three ranks show at first. After a warm user is added and the list refreshed, there are
		// 4 ranks and 5 adapter items, and the same header view shows the new count.
		open(3);
		assertEquals("共3位热心人", ((TextView) activity.headerView).getText().toString());
		addWarmUser("w1", "s1");
		activity.refreshLayout.beginRefreshing();
		waitFor(() -> activity.rankList.getItemCount() == 4);
		assertEquals(5, list.getAdapter().getItemCount());
		assertEquals("共4位热心人", ((TextView) activity.headerView).getText().toString());
	}

	@Test
	public void loadMoreAppendsNextRanks() throws Exception {
		// Three seeded warm users plus eight added make 11. The first page holds 10, so nextCursor
		// is "10".
		for (int i = 0; i < 8; i++) {
			addWarmUser("w" + i, "s1");
		}
		open(10);
		assertEquals("10", activity.nextCursor);
		// Loading more returns the 11th at adapter position 11 and sets the cursor to "-1".
		activity.refreshLayout.beginLoadingMore();
		waitFor(() -> activity.rankList.getItemCount() == 11);
		assertEquals("-1", activity.nextCursor);
		assertEquals("11", text(row(list, 11), R.id.tv_imr_id));
		// A further load-more adds nothing.
		activity.refreshLayout.beginLoadingMore();
		waitFor(() -> true);
		assertEquals(11, activity.rankList.getItemCount());
	}

	@Test
	public void rankRowShowsPlaceExpertiseAndContribution() throws Exception {
		open(3);
		// Adapter position 1 is rank 1. With no avatar loaded, the image holds
		// default_avatar_ios7, checked through the drawable's resource id.
		View row = row(list, 1);
		assertEquals("1", text(row, R.id.tv_imr_id));
		assertEquals("Chen Jing", text(row, R.id.tv_imr_name));
		assertEquals("二手相关问题请找我", text(row, R.id.tv_imr_question));
		assertEquals("贡献：帮助了2人", text(row, R.id.tv_imr_contribution_help));
		assertEquals("得到5赞", text(row, R.id.tv_imr_contribution_zab));
		assertEquals(R.drawable.default_avatar_ios7,
				shadowOf(((ImageView) row.findViewById(R.id.riv_imr)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchOpensClipSearchAndBackFinishes() throws Exception {
		open(3);
		activity.findViewById(R.id.tv_aml_search).performClick();
		assertEquals("c1", started(activity, SquareSearchActivity.class).getStringExtra(SquareSearchActivity.CLIP_ID));
		// Back finishes the activity.
		activity.findViewById(R.id.tv_aml_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void joinLogsInThenPicksExpertiseAndReloads() throws Exception {
		// The user is cleared and reloaded before open, so the screen starts signed out and join
		// first opens login.
		System.setProperty("app.user", "");
		ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
		model.loadUser();
		open(3);
		activity.findViewById(R.id.tv_aml_join).performClick();
		Intent login = started(activity, VipLoginActivity.class);
		model.setUserId("u2");
		model.loadUser();
		// After a RESULT_LOGGED_IN for u2, join's flow opens the tag selector. Its RESULT_OK
		// reloads the ranks, which then include u6, making 4.
		shadowOf(activity).receiveResult(login, VipLoginActivity.RESULT_LOGGED_IN, null);
		Intent pick = started(activity, HelpTagSelectorActivity.class);
		addWarmUser("u6", "s1");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		waitFor(() -> activity.rankList.getItemCount() == 4);
		// Once signed in, join goes straight to the selector.
		activity.findViewById(R.id.tv_aml_join).performClick();
		started(activity, HelpTagSelectorActivity.class);
	}
}
