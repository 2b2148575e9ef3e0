/*
 * Routes the list loader's refresh and load-more requests to the activity's loadUsers for the same
 * article id. It passes true on every refresh, whatever the refresh flag says, and false for each
 * further page. The loaded list passed to onLoadMore is not used.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.view.commen.ListLoader;

import java.util.List;

class ArticleUsersLoadCallback implements ListLoader.ListLoaderCallback {
    final HelpArticleUsersActivity activity;

    ArticleUsersLoadCallback(HelpArticleUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(boolean refresh) {
        this.activity.loadUsers(this.activity.id, true);
    }

    @Override
    public void onLoadMore(List<Object> list) {
        this.activity.loadUsers(this.activity.id, false);
    }
}
