package com.dormevio.zhiyue.android.view.activity.region;

import android.widget.AbsListView;

import com.bumptech.glide.h_2;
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
        // Idle makes one call on h_2. Touch scroll and fling share the other call, so the two
        // moving states are handled alike. Other states do nothing.
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            h_2.a(this.activity).hS();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            h_2.a(this.activity).hR();
            break;
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            h_2.a(this.activity).hR();
            break;
        default:
            break;
        }
    }
}
