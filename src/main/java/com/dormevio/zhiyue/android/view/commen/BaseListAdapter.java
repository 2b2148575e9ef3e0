/*
 * Backs a ListView with a list of items. The constructor wires the header, footer and the adapter
 * itself into the view, and setData swaps in the list to show. getView inflates a row once, keeps
 * a holder in its tag, and asks the binder to fill it on every display. Item ids are positions.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that attaches itself (with an optional header and footer) to the list view it is
 * given. Each row is inflated from one layout, gets the holder createViewHolder makes as its tag,
 * and is filled by the ItemBinder.
 */
public class BaseListAdapter<T> extends BaseAdapter {
	final LayoutInflater inflater;
	final int layoutRes;
	final ItemBinder<T> binder;
	List<T> items = new ArrayList<T>();

	public BaseListAdapter(Activity activity, int layoutRes, View header, View footer, ListView listView,
			ItemBinder<T> binder) {
		this.inflater = activity.getLayoutInflater();
		this.layoutRes = layoutRes;
		this.binder = binder;
		// Header and footer are added before setAdapter, the order that older Android ListView
		// versions require.
		if (header != null) {
			listView.addHeaderView(header);
		}
		if (footer != null) {
			listView.addFooterView(footer);
		}
		listView.setAdapter(this);
	}

	/** The holder kept as the row's tag; null by default. */
	public BaseViewHolder createViewHolder(View view) {
		return null;
	}

	/** Shows these items (the list is kept, not copied). */
	public void setData(List<T> items) {
		// Null becomes an empty list, so getCount never fails. The given list is read live, so a
		// caller who changes it must call notifyDataSetChanged.
		this.items = items != null ? items : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not follow its item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row keeps the tag set when it was inflated; createViewHolder runs once per
		// inflated row, not once per bind.
		if (view == null) {
			view = inflater.inflate(layoutRes, parent, false);
			view.setTag(createViewHolder(view));
		}
		// A new context for each bind; its position counts data items only, since the list view
		// offsets its own header.
		binder.bindItem(view, getItem(position), new ListItemContext(position));
		return view;
	}

	/** Base of the row holders. */
	public static class BaseViewHolder {
	}

	/** Where a bound row is: its position in the data. */
	public static class ListItemContext {
		final int position;

		ListItemContext(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}
}
