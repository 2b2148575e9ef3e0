/*
 * Receives the first feed page, both on the initial load and on pull-to-refresh, and pushes it
 * into the page. The spinner stops, hasMore is set, the feed list is replaced, and the banner
 * strip is rebuilt or hidden from the headlines.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import com.dormevio.zhiyue.android.api.remote.loader.LoadType;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.helper.ClipFeedLoader;

/**热心部落主页飞流数据回调*/
class FirstPageCallback implements ClipFeedLoader.Callback {
    final MutualHelpPage outerPage;

    FirstPageCallback(MutualHelpPage outerPage) {
        super();
        this.outerPage = outerPage;
    }

    @Override
    public void onLoaded(CardLink cardLink, int showType, LoadType type, Exception exception) {
        // Runs before any branch, so the refresh indicator stops on success, on failure and on a
        // null result.
        outerPage.refreshLayout.endRefreshing();
        if (exception == null) {
            if (cardLink != null) {
                // hasMore decides whether MutualHelpPage issues later load-more requests.
                outerPage.hasMore = !cardLink.noMore();
                // setData replaces rather than appends, so a refresh discards any pages loaded
                // earlier.
                outerPage.feedAdapter.setData(cardLink.getCacheArticle());
                outerPage.showBanners(cardLink.getHeadLines());
            }
        } else if (StringUtils.isNotBlank(exception.getMessage())) {
            // An exception with a blank message shows no toast and is otherwise dropped.
            ToastUtil.showException(outerPage.activity, exception);
        }
    }

    @Override
    public void onUpdate(ClipFeedLoader.UpdateEvent update) {
    }

    @Override
    public void onCancelled() {
    }
}
