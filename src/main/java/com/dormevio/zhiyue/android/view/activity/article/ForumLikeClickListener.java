/*
 * Routes like clicks to the forum activity, refusing them with a wait toast while the article
 * loads; the outcome comes back through a LikeResultCallback holding this listener.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

class ForumLikeClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumLikeClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isLoading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            activity.onLikeClick(activity.getActivity(), new LikeResultCallback(this));
        }
    }
}
