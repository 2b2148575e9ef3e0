/*
 * Binds one top-level tag group to a row of the tag selector: its name, keywords, icon, child
 * count and a grid of its children. The row's views come from the TagSelectorViewHolder stored as
 * the view's tag. The grid adapter is kept on the grid view across rebinds, and the footer gets a
 * TagExpandClickListener that shows or hides the grid.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

class TagListAdapter extends ItemBinder<ClipTagFilterMeta> {
    /**
     * Supplies the icon size, the count format string and the enclosing instance for the inner
     * TagGridAdapter.
     */
    final HelpTagSelectorActivity activity;

    TagListAdapter(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindItem(View convertView, ClipTagFilterMeta item, BaseListAdapter.ListItemContext context) {
        // A null item leaves a recycled row showing whatever it was last bound to.
        if (item != null) {
            // The cast fails if the row's tag is not a TagSelectorViewHolder.
            HelpTagSelectorActivity.TagSelectorViewHolder viewHolder = (HelpTagSelectorActivity.TagSelectorViewHolder) convertView.getTag();
            viewHolder.titleView.setText(item.getName());
            viewHolder.subtitleView.setText(item.getKeyWords());
            // memo is used as the image source. A blank memo falls back to the default tag icon;
            // otherwise the image loads at itemWidth by itemWidth.
            if (StringUtils.isNotBlank(item.getMemo())) {
                ImageLoader.getInstance().displayImage(viewHolder.avatarView, item.getMemo(), this.activity.itemWidth, this.activity.itemWidth, null, ImageLoader.getDefaultOptions());
            } else {
                viewHolder.avatarView.setImageResource(R.drawable.help_tag_ico_default);
            }
            // Null children give a count of "0". For example, three children fill the format with
            // "3".
            viewHolder.countView.setText(String.format(this.activity.getString(R.string.select_tag_count), item.getChildren() != null ? "" + item.getChildren().size() : "0"));
            // The grid adapter is cached on the view so it is reused when the row is recycled
            HelpTagSelectorActivity.TagGridAdapter adapter = (HelpTagSelectorActivity.TagGridAdapter) viewHolder.gridView.getTag(R.drawable.key_ico);
            if (adapter == null) {
                adapter = this.activity.new TagGridAdapter(this.activity.getActivity());
                viewHolder.gridView.setTag(R.drawable.key_ico, adapter);
            }
            // setData and notifyDataSetChanged run on every bind, so a reused adapter shows this
            // item's children, not those of the row's earlier item.
            adapter.setData(item.getChildren(), item.getTagId());
            viewHolder.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // A new listener on each bind ties the footer to this row's holder.
            viewHolder.footerLayout.setOnClickListener(new TagExpandClickListener(this, viewHolder));
        }
    }
}
