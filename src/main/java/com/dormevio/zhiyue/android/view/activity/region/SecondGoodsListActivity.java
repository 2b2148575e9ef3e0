/*
 * Keeps the shown goods in one list, goods, which the adapter reads directly. Every pick of sort,
 * category or region, and every search action, calls loadData(true), which replaces the list with
 * the first page; loadMore asks for the following page with loadData(false). Each load takes a
 * number from loads. Only the reply carrying the newest number may touch the list, offset and the
 * paging helper.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandMeta;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A clip's second-hand goods, a page at a time, under a search box and the filter bar. Pulling the
 * list down reloads it from the first page; reaching its end loads the next page. A search or a
 * filter pick reloads it from the first page, with the keyword and all the filters.
 */
public class SecondGoodsListActivity extends FragmentActivity {
	public static final String CLIP_ID = "clip_id";

	/**
	 * Opens the screen for the clip; the id travels as the CLIP_ID extra, which onCreate reads
	 * before building the filter view.
	 */
	public static void start(Context context, String clipId) {
		context.startActivity(new Intent(context, SecondGoodsListActivity.class).putExtra(CLIP_ID, clipId));
	}

	String clipId;
	/**
	 * Start values of the filters, used by the first load until a pick replaces them.
	 */
	String typeId = "";
	String regionId = "";
	String sortType = "0";
	int tradeType;
	boolean isNew;
	boolean freeShipping;
	boolean bargain;
	boolean pickup;
	int size = 10;
	/**
	 * Set from the count of each successful reply; the paging helper is told more may follow while
	 * it is above 0.
	 */
	int offset;
	/**
	 * Null or blank means browse: loadData then starts the list task, not the search task.
	 */
	String searchKeyword;
	PagingHelper pagingHelper;
	SecondFilterView popup;
	TextView typeLabel;
	/**
	 * The adapter holds this very list, so clearing and adding here is what the screen shows after
	 * notifyDataSetChanged.
	 */
	final List<SecondHandMeta> goods = new ArrayList<SecondHandMeta>();
	/**
	 * Count of loads started; a reply whose number is no longer the latest is dropped.
	 */
	int loads;
	BaseListAdapter<SecondHandMeta> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_goods_list);
		clipId = getIntent().getStringExtra(CLIP_ID);
		PullToRefreshLoadMoreListView refreshView = (PullToRefreshLoadMoreListView) findViewById(R.id.goods_list);
		LoadMoreListView listView = (LoadMoreListView) refreshView.getRefreshableView();
		// The empty view shows whenever goods has no items, including before the first page
		// arrives.
		listView.setEmptyView(findViewById(R.id.goods_empty));
		adapter = new BaseListAdapter<SecondHandMeta>(this, R.layout.item_second_goods, null, null, listView,
				new ItemBinder<SecondHandMeta>() {
					@Override
					public void bindItem(View view, SecondHandMeta item, BaseListAdapter.ListItemContext context) {
						((TextView) view.findViewById(R.id.goods_title)).setText(item.getTitle());
						((TextView) view.findViewById(R.id.goods_price))
								.setText(getString(R.string.goods_price, item.getPrice()));
						((TextView) view.findViewById(R.id.goods_region)).setText(item.getRegionName());
					}
				});
		// Hands over goods itself, so loadData only needs to change goods and notify.
		adapter.setData(goods);
		pagingHelper = new PagingHelper(refreshView);
		// The paging helper hears when the end of the list comes into view; loadData tells it
		// after every reply whether pages may follow.
		listView.setOnLoadMoreListener(pagingHelper);
		// This goes through LoadMoreListView's override, so the end-of-list check still runs
		// alongside this listener.
		listView.setOnScrollListener(new GoodsListScrollListener(this));
		refreshView.setOnRefreshListener(new GoodsListRefreshListener(this));
		findViewById(R.id.filter_overlay).setOnTouchListener(new GoodsListTouchListener(this));

		typeLabel = (TextView) findViewById(R.id.tab_trade);
		popup = new SecondFilterView(this, clipId);
		popup.secondLevelSwitch = new GoodsTypeSwitcher(this, typeLabel);
		popup.conditionSwitch = new GoodsConditionSwitcher(this, findViewById(R.id.tab_condition));
		// One listener serves three switches; each pick sets its own filter, renames its own tab
		// and reloads from the first page.
		popup.firstTabSwitch = popup.subTypeSwitch = popup.regionSwitch = new ITABImp() {
			@Override
			public void onFirstTabPicked(String id, String name) {
				sortType = id;
				((TextView) findViewById(R.id.tab_first)).setText(name);
				loadData(true);
			}

			@Override
			public void onCategoryPicked(String id, String name) {
				typeId = id;
				((TextView) findViewById(R.id.tab_sort)).setText(name);
				loadData(true);
			}

			@Override
			public void onRegionPicked(String id, String name) {
				regionId = id;
				((TextView) findViewById(R.id.tab_region)).setText(name);
				loadData(true);
			}
		};
		((TextView) findViewById(R.id.goods_search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Trimmed, so a keyword of only spaces counts as blank and reloads the plain list.
				searchKeyword = v.getText().toString().trim();
				loadData(true);
				// Returning true consumes every editor action, including a plain Enter key event.
				return true;
			}
		});
		// The first page loads at once, with the start filters and no keyword.
		loadData(true);
	}

	/**
	 * Loads the first page (reset) or the page at offset, searching when there is a keyword. Only the
	 * last load started is shown: filters picked in quick succession may come back out of order.
	 */
	void loadData(final boolean reset) {
		// Claims this load's number before the task starts. Example: picks A then B start loads 1
		// and 2; if load 1 replies after load 2, loads is 2 and load 1's reply is dropped.
		final int load = ++loads;
		// The task is chosen when the load starts, from the keyword as it stands then.
		ActionRequestTask<SecondHandsListItems> task = StringUtils.isNotBlank(searchKeyword)
				? new GoodsListSearchTask(this, reset) : new GoodsListLoadTask(this, reset);
		task.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				if (load != loads) {
					return;
				}
				if (e != null) {
					ToastUtil.showException(SecondGoodsListActivity.this, e);
				} else {
					// Clearing only when the reply arrives keeps the old items on screen during
					// the load; after an error they stay.
					if (reset) {
						goods.clear();
					}
					// A null result adds nothing but still counts as success: the list is
					// refreshed and offset takes count.
					if (result != null) {
						goods.addAll(((SecondHandsListItems) result).items);
					}
					adapter.notifyDataSetChanged();
					offset = count;
				}
				// Runs after an error as well, reporting the offset kept from the last successful
				// reply.
				pagingHelper.onLoaded(offset > 0);
			}
		});
	}

	void loadMore() {
		loadData(false);
	}

	/** Marks the tab as set to a trade type other than the first (all). */
	void refreshTabView(View tabView) {
		tabView.setSelected(tradeType != 0);
	}
}
