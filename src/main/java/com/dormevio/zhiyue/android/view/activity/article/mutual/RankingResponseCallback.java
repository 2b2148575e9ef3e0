/*
 * Processes the first page of the ranking list by writing straight into MutualRankingActivity's
 * fields: refreshLayout, nextCursor, headerView, rankList and recyclerView. Paging then continues
 * from nextCursor, which RankingMoreResponseCallback also overwrites on each later page.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualRankBean;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualRankBeanData;

import java.io.IOException;
import java.util.List;

/**
 * Handles the first ranking page. It ends the refresh, stores the cursor, adds the header once,
 * writes the total into it and sets the list data.
 */
class RankingResponseCallback extends com.okhttplib.a.e {

    final MutualRankingActivity activity;

    RankingResponseCallback(MutualRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Called before the success check, so the refresh indicator stops even when the response
        // is not successful.
        activity.refreshLayout.finishRefresh();
        if (response.ahM()) {
            MutualRankBean rankBean = (MutualRankBean) response.getData();
            if (rankBean != null) {
                MutualRankBeanData beanData = rankBean.getData();
                if (beanData != null) {
                    // For example, a next value of 20 is stored as the string "20".
                    activity.nextCursor =String.valueOf(beanData.getNext());
                    // The header is only added on the first load
                    if (activity.headerView == null) {
                        // The header is built from this first page's data. The adapter is then set
                        // on recyclerView again, so the list is shown through rankList's adapter
                        // once the header is in.
                        activity.rankList.addHeaderView(activity.createHeaderView(beanData));
                        activity.recyclerView.setAdapter(activity.rankList.getAdapter());
                    }
                    ((TextView) activity.headerView).setText(activity.getString(R.string.mutual_rank_total, beanData.getTotal()));
                    List<VoUserMe> users=beanData.getRank();
                    if (users != null && users.size() > 0) {
                        // Both branches call setData with users, so a null or empty list is passed
                        // on too, where the load-more path skips it.
                        activity.rankList.setData(users);
                    }else{
                        activity.rankList.setData(users);
                    }
                }
            }
        }
    }

    /**
     * Must match the MutualRankBean cast in onResponse.
     */
    @Override
    public Class parserResultBean() {
        return MutualRankBean.class;
    }
}
