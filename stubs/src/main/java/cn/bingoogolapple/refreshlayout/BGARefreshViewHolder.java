/*
 * Stand-in for the BGA refresh-layout view holder base class: the app's refresh holders
 * (view.activity.demo.*) extend it and pass (context, isLoadingMoreEnabled) up. The stand-in draws
 * no header; BGARefreshLayout only reads whether loading more is enabled.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGARefreshViewHolder {

    protected Context mContext;
    protected boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.mContext = context;
        this.mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }
}
