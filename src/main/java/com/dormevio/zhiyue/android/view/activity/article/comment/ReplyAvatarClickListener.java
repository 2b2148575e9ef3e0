/*
 * Click listener for a reply's avatar that opens the profile of the user in its CommentBvo,
 * reaching the activity through callback.holder.adapter.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;

/** Opens the profile of the reply's author. */
class ReplyAvatarClickListener implements View.OnClickListener {
	final SecondLevelCommentCallback callback;
	final CommentBvo item;

	ReplyAvatarClickListener(SecondLevelCommentCallback callback, CommentBvo item) {
		this.callback = callback;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Passes the item's id, image and name, and false as the last flag, to ProfileOpener.
		ProfileOpener.open(callback.holder.adapter.activity, item.getUserId(), item.getImage(), item.getName(), false);
	}
}
