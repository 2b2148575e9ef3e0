package com.dormevio.zhiyue.android.view.commen;

import android.view.View;

/** Binds one item into its row view; BaseListAdapter and ListLoader call it for every row they show. */
public abstract class ItemBinder<T> {

	/** The row view is inflated by the adapter and carries its BaseViewHolder as tag. */
	public abstract void bindItem(View view, T item, BaseListAdapter.ListItemContext context);
}
