package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

class GoodsListScrollListener implements LoadMoreListView.LoadMoreScrollListener {
    final SecondGoodsListActivity activity;

    GoodsListScrollListener(SecondGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // do nothing
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle resumes Glide's requests. Touch scroll and fling share the other call, so the two
        // moving states are handled alike. Other states do nothing.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            Glide.with(this.activity).resumeRequests();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            Glide.with(this.activity).pauseRequests();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            Glide.with(this.activity).pauseRequests();
            break;
        default:
            break;
        }
    }
}
