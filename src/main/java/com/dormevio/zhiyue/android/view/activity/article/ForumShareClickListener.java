/*
 * Chooses the share flow for the forum activity's article. Clicks are blocked with a wait toast
 * while loading, and score sharing runs only when the share-ext-score flag is 1.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.utils.StringUtils;

class ForumShareClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumShareClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            if (activity.article.getShareExtScore() == 1) {
                // Flag 1 with null URLs or a blank share-ext-score value falls back to the plain
                // share.
                if (activity.article.getUrls() != null && StringUtils.isNotBlank(activity.article.getUrls().getShareExtScore())) {
                    activity.shareWithScore();
                } else {
                    activity.share();
                }
            } else {
                activity.share();
            }
        }
    }
}
