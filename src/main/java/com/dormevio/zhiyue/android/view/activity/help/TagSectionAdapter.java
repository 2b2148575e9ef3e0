/*
 * List adapter for the tag selector's groups. The base class takes the layout, header, footer,
 * list view and item binder. This class only builds the per-row TagSelectorViewHolder by finding
 * each child view once. TagListAdapter fills these holder fields, and TagExpandClickListener
 * toggles the grid and arrow.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

class TagSectionAdapter extends BaseListAdapter<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;

    TagSectionAdapter(HelpTagSelectorActivity activity, Activity context, int layoutRes, View header, View footer, ListView listView, ItemBinder binder) {
        super(context, layoutRes, header, footer, listView, binder);
        this.activity = activity;
    }

    @Override
    public BaseListAdapter.BaseViewHolder createViewHolder(View view) {
        // TagSelectorViewHolder is an inner class of the activity, so it needs the activity as its
        // enclosing instance.
        HelpTagSelectorActivity.TagSelectorViewHolder viewHolder = this.activity.new TagSelectorViewHolder();
        // Here rootView is the whole inflated row.
        viewHolder.rootView = view;
        viewHolder.titleView = (TextView) view.findViewById(R.id.tv_hutsi_tag_name);
        viewHolder.subtitleView = (TextView) view.findViewById(R.id.tv_hutsi_tag_keyword);
        viewHolder.countView = (TextView) view.findViewById(R.id.tv_hutsi_tag_count);
        // TagListAdapter stores this grid's TagGridAdapter on it as a keyed tag, so the adapter is
        // reused when the row is recycled.
        viewHolder.gridView = (GridView) view.findViewById(R.id.gv_hutsi_tag);
        viewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_hutsi_tag_ico);
        // Shows the open or close arrow drawable as the grid is toggled.
        viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_hutsi_arrow);
        // Receives the expand and collapse click listener in TagListAdapter.
        viewHolder.footerLayout = (LinearLayout) view.findViewById(R.id.ll_hutsi_children);
        return viewHolder;
    }
}
