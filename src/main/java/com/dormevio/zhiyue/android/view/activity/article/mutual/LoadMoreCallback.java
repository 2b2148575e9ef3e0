/*
 * Receives a further feed page after a load-more request. It ends the loading indicator, updates
 * hasMore and appends the new articles to the feed list, leaving the banners untouched.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import com.dormevio.zhiyue.android.api.remote.loader.LoadType;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.helper.ClipFeedLoader;

/**热心部落主页加载更多回调*/
class LoadMoreCallback implements ClipFeedLoader.Callback {
    final MutualHelpPage outerPage;

    LoadMoreCallback(MutualHelpPage outerPage) {
        super();
        this.outerPage = outerPage;
    }

    @Override
    public void onLoaded(CardLink cardLink, int showType, LoadType type, Exception exception) {
        // Stops the load-more indicator on every outcome, before the result is checked.
        outerPage.refreshLayout.endLoadingMore();
        if (exception == null) {
            if (cardLink != null) {
                // When noMore() is true, hasMore becomes false and MutualHelpPage stops issuing
                // load-more requests.
                outerPage.hasMore = !cardLink.noMore();
                // Appends, unlike FirstPageCallback, which replaces.
                outerPage.feedAdapter.addMoreData(cardLink.getCacheArticle());
            }
        } else if (StringUtils.isNotBlank(exception.getMessage())) {
            // Only a non-blank exception message is shown as a toast.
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
