/*
 * Handles each page of the user's replied articles. After the base handler runs, it stops both the
 * refresh and the load-more indicators. On a successful, non-null response it replaces the rows
 * for the first page or appends them otherwise, then stores the next offset in the activity.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo;

import java.io.IOException;

class MyRepliedResponseHandler extends com.okhttplib.a.e<WaitMeReplyBvo> {
    final HelpMyRepliedActivity activity;

    MyRepliedResponseHandler(HelpMyRepliedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // Both indicators stop before the success check, so they clear even when the request
        // fails.
        this.activity.refreshLayout.stopRefreshing();
        this.activity.refreshLayout.stopLoadingMore();
        if (response.ahM()) {
            WaitMeReplyBvo data = (WaitMeReplyBvo) response.getData();
            if (data != null) {
                // An offset of "0" means this is the first page
                if (TextUtils.equals(this.activity.offset, "0")) {
                    // Only the first page binds the footer state from the response.
                    this.activity.ensureFooterHolder().bindState(data);
                    // An empty first page clears the rows of an earlier load.
                    this.activity.repliedAdapter.setData(data.getArticles());
                } else {
                    this.activity.repliedAdapter.appendData(data.getArticles());
                }
                // Any next value other than "0" makes the following response append. A null body
                // leaves the offset unchanged.
                this.activity.offset = data.getNext();
            }
        }
    }

    @Override
    public Class<WaitMeReplyBvo> parserResultBean() {
        return WaitMeReplyBvo.class;
    }
}
