/*
 * Tests the second-hand goods list opened for category c3: paging with pull to refresh, keyword
 * search, and the filter tabs for order, trade type, category, region and condition. open starts
 * the screen through SecondGoodsListActivity.start and waits for the first page of 10 goods.
 * activity.goods and activity.offset expose what has been loaded, and expectGoods waits until the
 * loaded titles match a given order. Each tab opens a popup list over an overlay, and picking a
 * row closes it, relabels the tab and reloads the goods, so most tests pick a row and then wait
 * for the new list.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandMeta;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SecondGoodsListActivityTest extends AppTestBase {
	SecondGoodsListActivity activity;

	void open() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		SecondGoodsListActivity.start(from, "c3");
		activity = Robolectric.buildActivity(SecondGoodsListActivity.class,
				shadowOf(from).getNextStartedActivity()).setup().get();
		// The first page holds 10 goods, and tests use that size to tell a fresh first page from a
		// longer paged list.
		waitFor(() -> activity.goods.size() == 10);
	}

	List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (SecondHandMeta g : activity.goods) {
			titles.add(g.getTitle());
		}
		return titles;
	}

	/** Waits for the list to show these goods, in this order. */
	void expectGoods(String... expected) throws Exception {
		List<String> want = Arrays.asList(expected);
		try {
			// If waitFor gives up with an AssertionError, the catch repeats the check with
			// assertEquals so that the failure shows the expected and the actual titles.
			waitFor(() -> titles().equals(want));
		} catch (AssertionError e) {
			assertEquals(want, titles());
		}
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Row i of the list, as its adapter binds it. */
	View row(int listId, int i) {
		ListView list = (ListView) view(listId);
		return list.getAdapter().getView(i, null, list);
	}

	void pickRow(int listId, int i) {
		ListView list = (ListView) view(listId);
		// Passes the bound row, with its position as both position and id, to the list's item
		// click handler.
		list.performItemClick(row(listId, i), i, i);
	}

	/** Lays the list out tall enough for all its rows, as when its end scrolls into view. */
	static void showEnd(View list) {
		// An exact 480 by 20000 pixel layout leaves room for every row, so the last row is shown
		// and the end-of-list paging fires.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
	}

	@Test
	public void browsePagesAndPullToRefresh() throws Exception {
		open();
		assertEquals("毛绒玩具一箱", activity.goods.get(0).getTitle());
		// After the first page, offset points at the next page, 10.
		assertEquals(10, activity.offset);
		PullToRefreshLoadMoreListView refreshView = (PullToRefreshLoadMoreListView) view(R.id.goods_list);
		showEnd(refreshView.getRefreshableView());
		// Reaching the end loads the next page: 3 more goods, 13 in all.
		waitFor(() -> activity.goods.size() == 13);
		assertEquals("九成新手机", activity.goods.get(12).getTitle());
		// The last page: no more pages are asked for, and the pull has ended.
		assertEquals(0, activity.offset);
		assertFalse(refreshView.isRefreshing());
		showEnd(refreshView.getRefreshableView());
		assertFalse(refreshView.isRefreshing());

		// A pull to refresh replaces the list with the first page again and sets offset back to
		// 10.
		refreshView.setRefreshing();
		waitFor(() -> activity.goods.size() == 10 && !refreshView.isRefreshing());
		assertEquals(10, activity.offset);
	}

	@Test
	public void searchKeepsFiltersAndFindsNothing() throws Exception {
		open();
		TextView box = (TextView) view(R.id.goods_search);
		// The spaces around the keyword do not change the search.
		box.setText(" 全新 ");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		expectGoods("全新平板电脑", "全新积木玩具", "全新蓝牙耳机");
		view(R.id.tab_first).performClick();
		// Picking a sort order keeps the keyword, so the same three goods come back in a new
		// order.
		pickRow(R.id.filter_first_list, 1);
		expectGoods("全新积木玩具", "全新蓝牙耳机", "全新平板电脑");

		box.setText("沙发");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		expectGoods();
		// A search with no hits leaves goods empty and shows goods_empty.
		assertEquals(View.VISIBLE, view(R.id.goods_empty).getVisibility());
	}

	@Test
	public void firstTabPicksOrder() throws Exception {
		open();
		view(R.id.tab_first).performClick();
		assertEquals(View.VISIBLE, view(R.id.filter_first_list).getVisibility());
		View row = row(R.id.filter_first_list, 2);
		((ListView) view(R.id.filter_first_list)).performItemClick(row, 2, 2);
		// The picked row is marked selected, the popup closes and the tab takes the row's text.
		assertTrue(row.isSelected());
		assertEquals(View.GONE, view(R.id.filter_first_list).getVisibility());
		assertEquals("价格从高到低", text(activity.getWindow().getDecorView(), R.id.tab_first));
		// Waits for the reload; the first two titles then show the new order.
		waitFor(() -> activity.goods.get(0).getTitle().equals("全新平板电脑"));
		assertEquals("旧笔记本电脑", activity.goods.get(1).getTitle());
	}

	@Test
	public void tradeTypeTabLabelsAndFilters() throws Exception {
		open();
		view(R.id.tab_trade).performClick();
		pickRow(R.id.filter_trade_list, 2);
		assertEquals(View.GONE, view(R.id.filter_trade_list).getVisibility());
		assertEquals("求购", activity.typeLabel.getText().toString());
		// typeLabel keeps the picked position as its tag, 2 here, and turns selected.
		assertEquals(2, activity.typeLabel.getTag());
		assertTrue(activity.typeLabel.isSelected());
		expectGoods("求购儿童安全座椅", "求购二手显示器");
		// Picking the first row (all) again unmarks the label.
		view(R.id.tab_trade).performClick();
		pickRow(R.id.filter_trade_list, 0);
		assertFalse(activity.typeLabel.isSelected());
		// Picking row 0 drops the filter, so the first page of 10 comes back.
		waitFor(() -> activity.goods.size() == 10);
	}

	@Test
	public void categoryTabFiltersBySubTypeOrType() throws Exception {
		open();
		view(R.id.tab_sort).performClick();
		ListView types = (ListView) view(R.id.filter_sort_list);
		// The category list loads when the tab opens; it has 4 rows here.
		waitFor(() -> types.getAdapter().getCount() == 4);
		row(R.id.filter_sort_list, 2).performClick();
		Adapter subs = ((ListView) view(R.id.filter_sub_list)).getAdapter();
		// Tapping a category fills its sub-list with 3 rows and keeps the popup open; picking a
		// sub-category then closes it and sets the tab label.
		assertEquals(3, subs.getCount());
		assertEquals(View.VISIBLE, view(R.id.filter_sort).getVisibility());
		row(R.id.filter_sub_list, 1).performClick();
		assertEquals(View.GONE, view(R.id.filter_sort).getVisibility());
		assertEquals("桌椅", text(view(R.id.tab_sort), R.id.tab_sort));
		expectGoods("餐椅四把", "实木书桌");

		// Row 0 is all of the type, labelled with the type's name.
		view(R.id.tab_sort).performClick();
		row(R.id.filter_sort_list, 2).performClick();
		// Sub-row 0 stands for the whole category: the tab shows the category's name and lists
		// goods from all of its sub-categories.
		row(R.id.filter_sub_list, 0).performClick();
		assertEquals("家具", text(view(R.id.tab_sort), R.id.tab_sort));
		expectGoods("餐椅四把", "单人床送床垫", "实木书桌");
	}

	@Test
	public void regionTabPagesNearbyRegionsAndFilters() throws Exception {
		open();
		view(R.id.tab_region).performClick();
		ListView regions = (ListView) view(R.id.filter_region_list);
		// Row 0 is the no-limit choice with an empty distance, and the regions follow it with
		// their distances, 11 rows in all.
		waitFor(() -> regions.getAdapter().getCount() == 11);
		View any = row(R.id.filter_region_list, 0);
		assertEquals("不限区域", text(any, R.id.tv_isrl_title));
		assertEquals("", text(any, R.id.tv_isrl_sub));
		assertEquals("阳光花园", text(row(R.id.filter_region_list, 1), R.id.tv_isrl_title));
		assertEquals("0m", text(row(R.id.filter_region_list, 1), R.id.tv_isrl_sub));
		assertEquals("翠湖苑", text(row(R.id.filter_region_list, 2), R.id.tv_isrl_title));
		assertEquals("260m", text(row(R.id.filter_region_list, 2), R.id.tv_isrl_sub));

		// The next page comes after the first, which stays.
		showEnd(regions);
		waitFor(() -> regions.getAdapter().getCount() == 13);
		assertEquals("阳光花园", text(row(R.id.filter_region_list, 1), R.id.tv_isrl_title));
		assertEquals("滨江一品", text(row(R.id.filter_region_list, 12), R.id.tv_isrl_title));

		View pick = row(R.id.filter_region_list, 2);
		pick.performClick();
		// Picking marks the row's view_arrow selected, hides the list and labels the tab with the
		// region's name.
		assertTrue(pick.findViewById(R.id.view_arrow).isSelected());
		assertEquals(View.GONE, regions.getVisibility());
		assertEquals("翠湖苑", text(view(R.id.tab_region), R.id.tab_region));
		expectGoods("毛绒玩具一箱", "单人床送床垫", "旧笔记本电脑");
	}

	/** Whether the list's row i has its title highlighted, once the list is laid out. */
	boolean lit(ListView list, int i, int titleId) throws Exception {
		// Waits for layout, because getChildAt only returns laid-out rows and their colours are
		// set as they bind.
		waitFor(() -> list.getChildCount() > i && !list.isLayoutRequested());
		TextView title = (TextView) list.getChildAt(i).findViewById(titleId);
		// A row counts as lit when its title has the iOS7_d__district colour.
		return title.getCurrentTextColor() == activity.getResources().getColor(R.color.iOS7_d__district);
	}

	@Test
	public void reopenedTabsShowThePick() throws Exception {
		open();
		ListView orders = (ListView) view(R.id.filter_first_list);
		view(R.id.tab_first).performClick();
		assertFalse(lit(orders, 2, R.id.tv_issl_title));
		orders.performItemClick(orders.getChildAt(2), 2, 2);
		view(R.id.tab_first).performClick();
		// Reopening the order tab lights the row picked before.
		assertTrue(lit(orders, 2, R.id.tv_issl_title));

		ListView types = (ListView) view(R.id.filter_sort_list);
		view(R.id.tab_sort).performClick();
		assertFalse(lit(types, 2, R.id.tv_iscll_title));
		types.getChildAt(2).performClick();
		// Tapping a category keeps the popup open, as categoryTabFiltersBySubTypeOrType shows, so
		// the tab is tapped twice before the highlight is checked.
		view(R.id.tab_sort).performClick();
		view(R.id.tab_sort).performClick();
		assertTrue(lit(types, 2, R.id.tv_iscll_title));

		ListView regions = (ListView) view(R.id.filter_region_list);
		view(R.id.tab_region).performClick();
		// Before any pick the region list lights row 0; after row 2 is picked only row 2 is lit.
		assertTrue(lit(regions, 0, R.id.tv_isrl_title));
		regions.getChildAt(2).performClick();
		view(R.id.tab_region).performClick();
		assertTrue(lit(regions, 2, R.id.tv_isrl_title));
		assertFalse(lit(regions, 0, R.id.tv_isrl_title));
	}

	@Test
	public void regionTabLoadFailureShowsToast() throws Exception {
		open();
		// With the server stopped the region load fails: a toast appears and the list stays empty.
		server.stop();
		view(R.id.tab_region).performClick();
		waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) view(R.id.filter_region_list)).getAdapter().getCount());
	}

	@Test
	public void conditionFilterMarksLabel() throws Exception {
		open();
		TextView label = (TextView) view(R.id.tab_condition);
		label.performClick();
		view(R.id.condition_new).performClick();
		// Condition buttons toggle and combine. With new on, three goods remain, and with fourth
		// also on, one remains. Turning both off unselects the label, restores its other colour
		// and brings back the full first page.
		assertTrue(label.isSelected());
		assertEquals(activity.getResources().getColor(R.color.iOS7_d__district), label.getCurrentTextColor());
		expectGoods("全新平板电脑", "全新积木玩具", "全新蓝牙耳机");
		view(R.id.condition_fourth).performClick();
		expectGoods("全新平板电脑");

		view(R.id.condition_new).performClick();
		view(R.id.condition_fourth).performClick();
		assertFalse(label.isSelected());
		assertEquals(activity.getResources().getColor(R.color.iOS7_i__district), label.getCurrentTextColor());
		waitFor(() -> activity.goods.size() == 10);
	}

	@Test
	public void touchOnOverlayClosesPopup() throws Exception {
		open();
		view(R.id.tab_trade).performClick();
		View overlay = view(R.id.filter_overlay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The overlay consumes a touch and closes both the open popup and itself.
		assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		assertEquals(View.GONE, view(R.id.filter_trade_list).getVisibility());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void scrollingPausesImageLoading() throws Exception {
		open();
		AbsListView list = ((PullToRefreshLoadMoreListView) view(R.id.goods_list)).getRefreshableView();
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// The list's scroll listener pauses Glide requests while flinging or touch-scrolling and
		// resumes them when scrolling is idle.
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertTrue(Glide.with(activity).isPaused());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertFalse(Glide.with(activity).isPaused());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		assertTrue(Glide.with(activity).isPaused());
	}
}
