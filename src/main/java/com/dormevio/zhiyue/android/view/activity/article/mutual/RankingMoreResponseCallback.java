/*
 * Handles a load-more response for the ranking list. It stops the load-more indicator, then on a
 * successful response stores the next cursor and appends the new users to rankList.
 * RankingResponseCallback handles the first page and replaces the list instead.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualRankBean;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualRankBeanData;

import java.io.IOException;
import java.util.List;

class RankingMoreResponseCallback extends com.okhttplib.a.e {

    final MutualRankingActivity activity;

    RankingMoreResponseCallback(MutualRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Runs before the success check, so the load-more indicator stops for every response that
        // reaches here, failed ones included.
        activity.refreshLayout.finishLoadMore();
        if (response.ahM()) {
            MutualRankBean rankBean = (MutualRankBean) response.getData();
            if (rankBean != null) {
                MutualRankBeanData beanData = rankBean.getData();
                if (beanData != null) {
                    // The cursor is updated even when this page holds no users.
                    activity.nextCursor =String.valueOf(beanData.getNext());
                    List<VoUserMe> users=beanData.getRank();
                    // Nothing is appended for a null or empty rank list.
                    if (users != null && users.size() > 0) {
                        activity.rankList.addData(users);
                    }
                }
            }
        }
    }

    /**
     * onResponse casts getData() to MutualRankBean, so this class and that cast must match.
     */
    @Override
    public Class parserResultBean() {
        return MutualRankBean.class;
    }
}
