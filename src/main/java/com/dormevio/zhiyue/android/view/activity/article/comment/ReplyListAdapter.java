/*
 * List adapter for the replies shown under one answer row of a CommentAdapter. BaseListAdapter
 * does the inflating and binding with the given ItemBinder; this class only supplies the view
 * holder. It ties that holder to the outer CommentAdapter of the row's holder.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

/** The replies under an answer's row: each row keeps its views in a SecondLevelViewHolder. */
class ReplyListAdapter extends BaseListAdapter<CommentBvo> {
	/**
	 * The answer row these replies belong to; its adapter is the outer instance for the reply
	 * holders.
	 */
	final CommentAdapter.CommentViewHolder holder;

	ReplyListAdapter(CommentAdapter.CommentViewHolder holder, Activity activity, int layoutRes, View header,
			View footer, ListView listView, ItemBinder<CommentBvo> binder) {
		super(activity, layoutRes, header, footer, listView, binder);
		this.holder = holder;
	}

	@Override
	public BaseViewHolder createViewHolder(View view) {
		// SecondLevelViewHolder is an inner class, so it must be built on the outer CommentAdapter
		// instance through holder.adapter.new.
		CommentAdapter.SecondLevelViewHolder viewHolder = holder.adapter.new SecondLevelViewHolder();
		viewHolder.rootView = view;
		// Both the thanks group and the normal group are looked up once here, so binding can
		// switch between them without further findViewById calls.
		viewHolder.thanksLayout = view.findViewById(R.id.ll_haslci_thanks);
		viewHolder.thanksAvatar = view.findViewById(R.id.iv_haslci_thanks_avatar);
		viewHolder.thanksMessage = view.findViewById(R.id.tv_haslci_thanks_message);
		viewHolder.thanksTime = view.findViewById(R.id.tv_haslci_thanks_time);
		viewHolder.thanksDivider = view.findViewById(R.id.tv_haslci_thanks_divider);
		viewHolder.normalLayout = view.findViewById(R.id.ll_haslci_normal);
		viewHolder.avatar = view.findViewById(R.id.iv_haslci_avatar);
		viewHolder.userName = view.findViewById(R.id.tv_haslci_name);
		viewHolder.userNameHint = view.findViewById(R.id.tv_haslci_name_hint);
		viewHolder.commentText = view.findViewById(R.id.tv_haslci_text);
		return viewHolder;
	}
}
