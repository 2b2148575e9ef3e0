/*
 * While the forum activity is still loading the article, a click only shows a toast asking the
 * user to wait; otherwise it opens the activity's action dialog.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

class ForumDialogClickListener implements View.OnClickListener {

    final ArticleForumActivity activity;

    ForumDialogClickListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isLoading) {
            activity.showToast("正在获取文章请稍后");
        } else {
            activity.actionDialog.show();
        }
    }
}
