/*
 * Fills a recycled row of HelpArticleUsersActivity from one AgreeUser. Each field goes into the
 * holder kept in the row's tag, and a fresh click listener opens that user's profile.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.TimeFormatter;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

/** Binds one row of an article's users: avatar, name, level, expertise and time; a tap opens the profile. */
class AgreeUserBinder extends ItemBinder<AgreeUser> {
	final HelpArticleUsersActivity activity;

	AgreeUserBinder(HelpArticleUsersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void bindItem(View view, AgreeUser user, BaseListAdapter.ListItemContext context) {
		// The row's tag must already hold an AgreeUserHolder, or this cast fails.
		HelpArticleUsersActivity.AgreeUserHolder holder = (HelpArticleUsersActivity.AgreeUserHolder) view.getTag();
		ImageLoader.getInstance().displayImage(user.getAvatar(), holder.avatarView, ImageLoader.getDefaultOptions());
		holder.nameView.setText(user.getName());
		holder.titleView.setText(user.getLevel());
		holder.summaryView.setText(user.getDesc());
		// The view named replyCountView shows the user's time, formatted by TimeFormatter.
		holder.replyCountView.setText(TimeFormatter.format(user.getTime()));
		// Recycled rows get a new listener on every bind, so a tap always opens the user now shown
		// and never one the row showed before.
		holder.rootView.setOnClickListener(new AgreeUserClickListener(this, user));
	}
}
