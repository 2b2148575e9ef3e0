/*
 * Scroll listener on the page's feed list that only passes scroll state changes on to the base
 * class.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.support.v7.widget.RecyclerView;

/**热心部落主页的滚动事件*/
class MutualScrollListener extends RecyclerView.OnScrollListener {
    final MutualHelpPage outerPage;

    MutualScrollListener(MutualHelpPage outerPage) {
        super();
        this.outerPage = outerPage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
