/*
 * Tests the help-tribe page that FixNavActivity shows at launch for clip c1. launch sets the
 * app.user property, builds the activity and polls until the feed, its rows and the hot-user tabs
 * are all filled. Helpers reach the feed, the hot-user pager grids, the refresh layout and the
 * banner pager; row from the base lays the feed out so view holders exist. Tests click, hand
 * results back with receiveResult, and check started intents and the server's action logs.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.SquareSearchActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleQuestionAnswersActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpWaitMeReplyActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpTougaoActivity;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.web.LocalWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleQuestionAnswersActivity.ARTICLE_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help-tribe page as the launcher shows it for its first clip (c1). */
public class MutualHelpPageTest extends MutualTestBase {
	ActivityController<FixNavActivity> controller;
	FixNavActivity activity;

	/** Starts the app as the user; waits for the hot users and the rows under the header. */
	void launch(String uid, final int rows) throws Exception {
		System.setProperty("app.user", uid);
		controller = Robolectric.buildActivity(FixNavActivity.class).setup();
		activity = controller.get();
		// The count is rows plus one because position 0 is the header. The tab text check makes
		// sure the hot-user section has loaded, not just the list.
		waitFor(() -> view(R.id.rv_amm) != null && feed().getAdapter().getItemCount() == rows + 1
				&& text(R.id.tv_mh_other).length() > 0);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	RecyclerView feed() {
		return (RecyclerView) view(R.id.rv_amm);
	}

	GridView grid(int page) {
		// Lays the feed out first so the header at position 0 is bound before the hot-user pager
		// is looked up. Pages 0 to 2 are that pager's children.
		row(feed(), 0);
		return (GridView) ((ViewGroup) view(R.id.uvp_mh)).getChildAt(page);
	}

	View cell(int page, int i) {
		// The cell is built fresh by the grid's adapter, not taken from the grid's children;
		// grid(page) lays the feed out on each call.
		return grid(page).getAdapter().getView(i, null, grid(page));
	}

	BGARefreshLayout refresh() {
		return (BGARefreshLayout) view(R.id.bgarl_amm);
	}

	ViewPager banner() {
		return (ViewPager) ((ViewGroup) view(R.id.ll_amm_pic_container)).getChildAt(0);
	}

	void waitLogs(int n) throws Exception {
		waitFor(() -> server.list("actionLogs").size() == n);
	}

	@Test
	public void firstLoadShowsTitleHotUsersAndFeed() throws Exception {
		launch("u1", 3);
		assertEquals("Home", text(R.id.tv_amw_title));
		assertEquals("生活服务", text(R.id.tv_mh_life));
		assertEquals("其他", text(R.id.tv_mh_other));
		assertEquals("Lin Xiao", text(cell(0, 0), R.id.tv_igtl_title));
		assertEquals("帮助过2人 | 二手", text(cell(1, 0), R.id.tv_igtl_desc));
		// Feed adapter position 2 is the first question; the row wraps its title in quotes.
		assertEquals("“旧婴儿车怎么卖”", text(row(feed(), 2), R.id.tv_ilmm_title));
	}

	@Test
	public void pullRefreshReloadsUsersAndFeed() throws Exception {
		launch("u1", 3);
		assertEquals("二手", text(row(feed(), 2), R.id.tv_ilmm_type));
		// addQuestion titles the new question "Q" plus its id and gives it no tags.
		addQuestion("n1", "c1");
		addWarmUser("w1", "s1");
		// After the refresh, "Qn1" heads the feed with an empty type, and the warm user added
		// under s1 lands on page 0, giving it 2 cells.
		refresh().beginRefreshing();
		waitFor(() -> feed().getAdapter().getItemCount() == 5 && grid(0).getAdapter().getCount() == 2);
		assertEquals("“Qn1”", text(row(feed(), 2), R.id.tv_ilmm_title));
		assertEquals("", text(row(feed(), 2), R.id.tv_ilmm_type));
	}

	@Test
	public void loadMoreAppendsWhileThereIsMore() throws Exception {
		// The nine added questions fill 11 rows (12 items with the header). One load-more appends
		// a single row for 13.
		for (int i = 0; i < 9; i++) {
			addQuestion("n" + i, "c1");
		}
		launch("u1", 11);
		refresh().beginLoadingMore();
		waitFor(() -> feed().getAdapter().getItemCount() == 13);
		assertEquals("“小区哪里能修自行车”", text(row(feed(), 12), R.id.tv_ilmm_title));
		// A second load-more must leave the count at 13.
		refresh().beginLoadingMore();
		waitFor(() -> true);
		assertEquals(13, feed().getAdapter().getItemCount());
	}

	@Test
	public void bannersShowAndTapLogsAndOpensLink() throws Exception {
		launch("u1", 3);
		assertEquals(View.VISIBLE, view(R.id.ll_amm_pic_container).getVisibility());
		// The banner pager is 117 dp in pixels, truncated: at density 1.5 that is 175.5, giving
		// 175.
		assertEquals((int) (117 * activity.getResources().getDisplayMetrics().density), banner().getLayoutParams().height);
		// Lays the feed out so the banners are attached.
		row(feed(), 0);
		// Banner 0 opens its link and logs a banner_click for c1, link l1 and pos 1, so the logged
		// pos starts at 1.
		banner().getChildAt(0).performClick();
		assertEquals("https://zhiyue.example/rules",
				started(activity, LocalWebActivity.class).getStringExtra(LocalWebActivity.URL));
		waitLogs(1);
		assertTrue(lastLog().contains("banner_click\",\"clipId\":\"c1\",\"linkId\":\"l1\",\"pos\":1"));
		// Banner 1 logs a feed_click for fd2 instead.
		banner().getChildAt(1).performClick();
		started(activity, LocalWebActivity.class);
		waitLogs(2);
		assertTrue(lastLog().contains("feed_click\",\"feedId\":\"fd2\""));
	}

	@Test
	public void tabsSwitchHotUserPages() throws Exception {
		launch("u1", 3);
		// The shopping tab selects page 1 and the other tab page 2; only the selected tab is
		// activated and switching starts nothing.
		ViewPager pager = (ViewPager) view(R.id.uvp_mh);
		view(R.id.tv_mh_shopping).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertTrue(view(R.id.tv_mh_shopping).isActivated());
		assertFalse(view(R.id.tv_mh_life).isActivated());
		view(R.id.tv_mh_other).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(view(R.id.tv_mh_shopping).isActivated());
		assertNull(shadowOf(activity).getNextStartedActivity());
		GridView first = grid(0);
		// destroyItem must detach the page's grid from the pager.
		pager.getAdapter().destroyItem(pager, 0, first);
		assertNull(first.getParent());
	}

	@Test
	public void hotUserOpensProfile() throws Exception {
		launch("u1", 3);
		// Cell 0 of page 1 is hot user u4.
		cell(1, 0).performClick();
		assertEquals("u4", started(activity, UserProfileActivity.class).getStringExtra(UserProfileActivity.USER_ID));
	}

	@Test
	public void moreOpensRankingAndSearchBarSearchesClip() throws Exception {
		launch("u1", 3);
		// Both the more link and the search bar pass clip c1 to the screen they open.
		view(R.id.tv_mh_more).performClick();
		assertEquals("c1", started(activity, MutualRankingActivity.class).getStringExtra(MutualRankingActivity.CLIP_ID));
		view(R.id.ll_amm_search).performClick();
		assertEquals("c1", started(activity, SquareSearchActivity.class).getStringExtra(SquareSearchActivity.CLIP_ID));
	}

	@Test
	public void warmUserAnswersQuestions() throws Exception {
		launch("u1", 3);
		// For u1 the title button already reads as answering and opens HelpWaitMeReplyActivity.
		assertEquals("回答问题", text(R.id.tv_hnw_title_right));
		view(R.id.tv_hnw_title_right).performClick();
		started(activity, HelpWaitMeReplyActivity.class);
	}

	@Test
	public void becomeWarmUserLogsInFirstThenPicksTagInWarmMode() throws Exception {
		// Signed out, the button first opens login.
		launch("", 3);
		View button = view(R.id.tv_hnw_title_right);
		assertEquals("+成为热心人", text(R.id.tv_hnw_title_right));
		button.performClick();
		Intent login = started(activity, VipLoginActivity.class);
		ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
		model.setUserId("u2");
		model.loadUser();
		// A RESULT_LOGGED_IN for u2 opens the tag selector with WARM_USER set.
		shadowOf(activity).receiveResult(login, VipLoginActivity.RESULT_LOGGED_IN, null);
		assertTrue(started(activity, HelpTagSelectorActivity.class).getBooleanExtra("WARM_USER", false));
		// Clicking again reopens the selector; its RESULT_OK switches the button to answering.
		button.performClick();
		Intent pick = started(activity, HelpTagSelectorActivity.class);
		assertTrue(pick.getBooleanExtra("WARM_USER", false));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals("回答问题", text(R.id.tv_hnw_title_right));
		// A login result for u1 goes straight to HelpWaitMeReplyActivity.
		model.setUserId("u1");
		model.loadUser();
		shadowOf(activity).receiveResult(login, VipLoginActivity.RESULT_LOGGED_IN, null);
		started(activity, HelpWaitMeReplyActivity.class);
	}

	@Test
	public void askForHelpOpensPostAndRefreshesAfterPost() throws Exception {
		launch("u1", 3);
		view(R.id.tv_amm_ask_for_help).performClick();
		// The post screen gets the clip id, and its RESULT_OK reloads the feed, which then shows
		// the added question as a fifth item.
		Intent post = started(activity, HelpTougaoActivity.class);
		assertEquals("c1", post.getStringExtra(HelpTougaoActivity.CLIP_ID));
		addQuestion("n1", "c1");
		shadowOf(activity).receiveResult(post, Activity.RESULT_OK, null);
		waitFor(() -> feed().getAdapter().getItemCount() == 5);
	}

	@Test
	public void feedRowOpensItsArticleAndLogs() throws Exception {
		launch("u1", 3);
		// Row 1 starts nothing when clicked.
		row(feed(), 1).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Row 2 opens m2 and logs article_click with pos 0 for adapter position 2.
		row(feed(), 2).performClick();
		assertEquals("m2", started(activity, ArticleQuestionAnswersActivity.class).getStringExtra(ARTICLE_ID));
		waitLogs(1);
		assertTrue(lastLog().contains("article_click\",\"clipId\":\"c1\",\"articleId\":\"m2\",\"pos\":0"));
	}

	@Test
	public void feedRowShowsQuestionAndItsButtons() throws Exception {
		launch("u1", 3);
		View row = row(feed(), 2);
		assertEquals("九成新", text(row, R.id.tv_ilmm_desc));
		assertEquals("Zhao Lei", text(row, R.id.tv_ilmm_name));
		assertEquals("2", text(row, R.id.tv_ilmm_number));
		assertEquals("二手", text(row, R.id.tv_ilmm_type));
		// The answer button opens the same article as a row click and writes a log. waitLogs lets
		// that write finish before the ask button's dialog is checked.
		row.findViewById(R.id.tv_ilmm_answer).performClick();
		assertEquals("m2", started(activity, ArticleQuestionAnswersActivity.class).getStringExtra(ARTICLE_ID));
		waitLogs(1);
		row.findViewById(R.id.tv_ilmm_ask).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void feedRowWithoutArticleOpensNothing() throws Exception {
		// The only feed entry has a position but no article fields and next is -1, so launch waits
		// for 2 rows.
		server.route("mutual/feed", req -> json("{articles:[{position:0}],next:-1}"));
		launch("u1", 2);
		// That entry's answer button starts nothing.
		row(feed(), 2).findViewById(R.id.tv_ilmm_answer).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void bannerMovesOnFromFirstShowOnlyWhileVisible() throws Exception {
		launch("u1", 3);
		// Advancing the paused main looper 4 seconds moves the banner from page 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, banner().getCurrentItem());
		// After pause, 8 more seconds leave the banner at 1, so it only turns while the activity
		// is resumed.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(1, banner().getCurrentItem());
	}
}
