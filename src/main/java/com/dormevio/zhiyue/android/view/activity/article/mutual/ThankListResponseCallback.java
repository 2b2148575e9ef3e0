/*
 * Handles the thank-list response for MutualThankListActivity. It stops the refresh indicator,
 * then on a successful response puts the returned items into thankAdapter and stores the next
 * cursor.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankData;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;

import java.io.IOException;
import java.util.List;

class ThankListResponseCallback extends com.okhttplib.a.e {

    final MutualThankListActivity activity;

    ThankListResponseCallback(MutualThankListActivity act) {
        this.activity = act;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Runs before the success check, so the indicator stops for failed responses too.
        activity.refreshLayout.finishRefresh();
        if (response.ahM()) {
            MutualNewThankData thankData = (MutualNewThankData) response.getData();
            if (thankData != null) {
                List<MutualNewThankItem> items= thankData.getItems();
                // Null or empty items leave both the adapter and nextCursor as they were, unlike
                // the ranking callbacks, which store the cursor regardless.
                if (items != null && items.size() > 0) {
                    activity.thankAdapter.setData(items);
                    // getNext() is stored as it is, without the String.valueOf used by the ranking
                    // callbacks.
                    activity.nextCursor =thankData.getNext();
                }
            }
        }
    }

    /**
     * Must match the MutualNewThankData cast in onResponse.
     */
    @Override
    public Class parserResultBean() {
        return MutualNewThankData.class;
    }
}
