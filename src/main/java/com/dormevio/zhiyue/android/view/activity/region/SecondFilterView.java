/*
 * Builds five popup tabs on the activity's filter bar. Each Tab hooks its label's click to itself
 * in its constructor, so the label keeps the tab alive and the constructor needn't store the tabs.
 * All tabs share one overlay and the openTab field, which keeps at most one tab open. Picks leave
 * through the ITABImp switch fields, which stay null until assigned. The category and region tabs
 * load their lists only when they are shown.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.view.async.RegionLoader;
import com.dormevio.zhiyue.android.view.commen.ListLoader;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The goods list's filter bar. Each of its labels opens a popup tab under the bar, over a dim
 * overlay, one at a time (its label again closes it): the order, the trade type, the category
 * (types, then their sub-types), the nearby regions and the conditions. Each pick goes to the
 * tab's switch.
 */
class SecondFilterView {
	final Context context;
	final View overlay;
	/**
	 * These switches are null until assigned from outside; the condition tab checks for null
	 * before calling its switch.
	 */
	ITABImp firstTabSwitch;
	ITABImp secondLevelSwitch;
	ITABImp subTypeSwitch;
	ITABImp regionSwitch;
	ITABImp conditionSwitch;
	/**
	 * The open tab, or null when every tab is closed.
	 */
	Tab openTab;

	SecondFilterView(Activity activity, String clipId) {
		this.context = activity;
		this.overlay = activity.findViewById(R.id.filter_overlay);
		new FirstLevelTab();
		new SecondLevelTab();
		new SortTab(clipId);
		new RegionTab();
		new ConditionTab();
	}

	/**
	 * context is the activity passed to the constructor, so this cast always holds.
	 */
	View find(int id) {
		return ((Activity) context).findViewById(id);
	}

	/** Closes the open tab, if any. */
	void hide() {
		if (openTab != null) {
			openTab.hide();
		}
	}

	/** A popup tab: its label opens and closes it. */
	class Tab implements View.OnClickListener {
		final SecondFilterView filterView = SecondFilterView.this;
		final View content;

		Tab(int labelId, int contentId) {
			content = find(contentId);
			find(labelId).setOnClickListener(this);
		}

		@Override
		public void onClick(View label) {
			// open must be read before hide, because hide sets openTab to null. Tapping the open
			// tab's label then only closes it, while tapping another label closes the open tab and
			// shows its own.
			boolean open = openTab == this;
			filterView.hide();
			if (!open) {
				show();
			}
		}

		void show() {
			content.setVisibility(View.VISIBLE);
			// The overlay is shared by all tabs: hide clears it, and the next show sets it again.
			overlay.setVisibility(View.VISIBLE);
			openTab = this;
		}

		void hide() {
			content.setVisibility(View.GONE);
			overlay.setVisibility(View.GONE);
			openTab = null;
		}
	}

	/** Rows of names (of IdNameMeta entries, or strings), each tagged with its index; row selected is highlighted. */
	class RowAdapter extends BaseAdapter {
		final int layout;
		final int titleId;
		List<?> list = new ArrayList<Object>();
		View.OnClickListener listener;
		/**
		 * -1 matches no position, so no row is activated until update picks one.
		 */
		int selected = -1;

		RowAdapter(int layout, int titleId) {
			this.layout = layout;
			this.titleId = titleId;
		}

		void update(int selected) {
			this.selected = selected;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				// A reused row keeps its view; only its text, tag, listener and activated state
				// are set below.
				row = LayoutInflater.from(context).inflate(layout, parent, false);
			}
			Object item = list.get(position);
			((TextView) row.findViewById(titleId))
					.setText(item instanceof IdNameMeta ? ((IdNameMeta) item).getName() : String.valueOf(item));
			// The position tag lets one listener serve every row. An IdNameMeta row shows its
			// name; any other item goes through String.valueOf, which turns null into "null".
			row.setTag(position);
			if (listener != null) {
				row.setOnClickListener(listener);
			}
			// Activated, not selected: the list clears its rows' selected state when it lays them out.
			row.setActivated(position == selected);
			return row;
		}
	}

	/** The order: by time, or by price up or down. */
	class FirstLevelTab extends Tab {
		final List<IdNameMeta> metas = new ArrayList<IdNameMeta>();
		View selectedView;
		int position;

		FirstLevelTab() {
			super(R.id.tab_first, R.id.filter_first_list);
			String[] names = context.getResources().getStringArray(R.array.goods_orders);
			for (int i = 0; i < names.length; i++) {
				// Each order gets its index as its id, so the third name in the array has id "2".
				metas.add(new IdNameMeta(String.valueOf(i), names[i]));
			}
			RowAdapter adapter = new RowAdapter(R.layout.item_second_sub_layout, R.id.tv_issl_title);
			adapter.list = metas;
			// content is this tab's view, which must be a ListView for this cast.
			ListView listView = (ListView) content;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new FirstTabItemClickListener(this, filterView));
		}
	}

	/** The trade type, picked by its index. */
	class SecondLevelTab extends Tab {
		final List<String> names;
		final RowAdapter adapter = new RowAdapter(R.layout.item_second_sub_layout, R.id.tv_issl_title);
		View selectedView;
		int position;

		SecondLevelTab() {
			super(R.id.tab_trade, R.id.filter_trade_list);
			// Arrays.asList gives a fixed-size list backed by the array, so rows can't be added to
			// it or removed from it.
			names = Arrays.asList(context.getResources().getStringArray(R.array.goods_trade_types));
			adapter.list = names;
			ListView listView = (ListView) content;
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new SecondTabItemClickListener(this, filterView));
		}
	}

	/** The category: the clip's types load when the tab opens; a type shows its sub-types beside them. */
	class SortTab extends Tab {
		/**
		 * The model comes from the application singleton, not from the activity.
		 */
		final ZhiyueModel dataSource = ZhiyueApplication.getInstance().getZhiyueModel();
		final String clipId;
		final SortTypeHolder sortAdapter = new SortTypeHolder();
		final SubTypeHolder subAdapter = new SubTypeHolder();
		View selectedSortView;
		View selectedView;
		/**
		 * These are Integers so that null can mean nothing is picked yet.
		 */
		Integer selectedSortIndex;
		Integer selectedSubIndex;

		SortTab(String clipId) {
			super(R.id.tab_sort, R.id.filter_sort);
			this.clipId = clipId;
			((ListView) find(R.id.filter_sort_list)).setAdapter(sortAdapter);
			((ListView) find(R.id.filter_sub_list)).setAdapter(subAdapter);
		}

		@Override
		void show() {
			super.show();
			// BaseAdapter.isEmpty is true while the types list has no rows. The types therefore
			// load on the first open, and on a later open only if none came back.
			if (sortAdapter.isEmpty()) {
				new SortLoadTask(this, filterView).execute(new SortLoadCallback(this, filterView));
			}
		}

		/** The types' rows. */
		class SortTypeHolder extends RowAdapter {
			final SortTab sortTab = SortTab.this;

			SortTypeHolder() {
				super(R.layout.item_second_class_layout, R.id.tv_iscll_title);
				// The listener is set in the constructor, so getView gives it to every type row.
				listener = new SortTypeClickListener(this);
			}

			void setData(List<?> data) {
				list = data;
				notifyDataSetChanged();
			}
		}

		/** The sub-types' rows: first "all" of the type (allSubType), then its sub-types. */
		class SubTypeHolder extends RowAdapter {
			final SortTab sortTab = SortTab.this;
			IdNameMeta allSubType;

			SubTypeHolder() {
				super(R.layout.item_second_sub_layout, R.id.tv_issl_title);
				listener = new SubTypeClickListener(this);
			}

			/**
			 * allSubType keeps the type whose sub-types are listed, for the row listeners.
			 */
			void setSubList(IdNameMeta type, List<IdNameMeta> subs) {
				allSubType = type;
				List<IdNameMeta> rows = new ArrayList<IdNameMeta>();
				// The "all" row reuses the type's id, so picking it filters by the whole type. A
				// type with three sub-types gets four rows, with row 0 carrying the type's id.
				rows.add(new IdNameMeta(type.getId(), context.getString(R.string.goods_all_sub)));
				rows.addAll(subs);
				list = rows;
				notifyDataSetChanged();
			}
		}
	}

	/** The regions nearest the user's, a page at a time; opening the tab loads them until a load comes back. */
	class RegionTab extends Tab {
		final RegionLoader regionLoader = new RegionLoader();
		PortalRegions portalRegions;
		ListLoader regionList;
		View selectedView;
		int position;

		RegionTab() {
			super(R.id.tab_region, R.id.filter_region_list);
		}

		@Override
		void show() {
			super.show();
			// While portalRegions is null, each open builds a new ListLoader on the same list
			// view.
			if (portalRegions == null) {
				// content must be a LoadMoreListView for this cast.
				regionList = new ListLoader((Activity) context, R.layout.item_second_region_layout,
						(LoadMoreListView) content, null, new RegionItemRenderer(this, filterView),
						new RegionListLoader(this, filterView, new RegionListLoadListener(this, filterView)));
			}
		}
	}

	/** The conditions: each tick goes to conditionSwitch with all four. */
	class ConditionTab extends Tab implements CompoundButton.OnCheckedChangeListener {
		/**
		 * The boxes follow the order of the ids below, and that index fixes which flag each box
		 * sets.
		 */
		final CheckBox[] boxes = new CheckBox[4];

		ConditionTab() {
			super(R.id.tab_condition, R.id.filter_condition);
			int[] ids = { R.id.condition_new, R.id.condition_second, R.id.condition_third, R.id.condition_fourth };
			for (int i = 0; i < ids.length; i++) {
				boxes[i] = (CheckBox) find(ids[i]);
				boxes[i].setOnCheckedChangeListener(this);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton button, boolean checked) {
			// Every change sends all four flags read fresh from the boxes, not just the changed
			// one. For example, ticking the second box while the first is ticked gives isNew and
			// freeShipping true, and bargain and pickup false.
			ITABImp.FilterCondition condition = new ITABImp.FilterCondition();
			condition.isNew = boxes[0].isChecked();
			condition.freeShipping = boxes[1].isChecked();
			condition.bargain = boxes[2].isChecked();
			condition.pickup = boxes[3].isChecked();
			// With no switch assigned, ticks change only the boxes.
			if (conditionSwitch != null) {
				conditionSwitch.onConditionsPicked(condition);
			}
		}
	}
}
