/*
 * Builds the view holder for each row of the agreeing-users list. Paging and loading come from
 * ListLoader, which gets the layout, list view, header, binder and callback through the
 * constructor; this class only finds each row's child views once.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;
import com.dormevio.zhiyue.android.view.commen.ListLoader;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class AgreeUsersAdapter extends ListLoader {
    /**
     * This is the enclosing instance for the inner AgreeUserHolder.
     */
    final HelpArticleUsersActivity activity;

    AgreeUsersAdapter(HelpArticleUsersActivity activity, Activity context, int layoutRes, LoadMoreListView listView, View header, ItemBinder binder, ListLoader.ListLoaderCallback callback) {
        super(context, layoutRes, listView, header, binder, callback);
        this.activity = activity;
    }

    @Override
    public BaseListAdapter.BaseViewHolder createViewHolder(View view) {
        // AgreeUserHolder is an inner class of the activity, so it has to be created through
        // activity.new.
        HelpArticleUsersActivity.AgreeUserHolder holder = activity.new AgreeUserHolder();
        holder.avatarView = (ImageView) view.findViewById(R.id.iv_agreeuser_avatar);
        holder.nameView = (TextView) view.findViewById(R.id.tv_agreeuser_name);
        holder.titleView = (TextView) view.findViewById(R.id.tv_agreeuser_level);
        holder.summaryView = (TextView) view.findViewById(R.id.tv_agreeuser_desc);
        // The view with id tv_agreeuser_time is stored in replyCountView.
        holder.replyCountView = (TextView) view.findViewById(R.id.tv_agreeuser_time);
        // rootView is the inner ll_ali_talent layout, not the inflated row view itself.
        holder.rootView = view.findViewById(R.id.ll_ali_talent);
        return holder;
    }
}
