/*
 * Handles each page of agreeing users. After the base handler runs, it ends the adapter's loading
 * state. On success it replaces or appends rows depending on the activity's lastId cursor, stores
 * the next cursor back into lastId, and may update the has-more flag.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUsersMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

class AgreeUsersResponseHandler extends com.okhttplib.a.e<AgreeUsersMeta> {
    final HelpArticleUsersActivity activity;

    AgreeUsersResponseHandler(HelpArticleUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        // Stays true unless the server's next cursor is "-1".
        boolean more = true;
        super.onResponse(response);
        // Loading ends before the success check, so a failed response also ends the loading state.
        this.activity.adapter.onLoadFinished();
        if (response.ahM()) {
            AgreeUsersMeta data = (AgreeUsersMeta) response.getData();
            // A blank cursor means this page answers a refresh; later pages are appended.
            if (StringUtils.isBlank(this.activity.lastId)) {
                this.activity.adapter.setData(data.getItems());
            } else {
                this.activity.adapter.appendData(data.getItems());
            }
            // The cursor is stored even when the page has no items.
            this.activity.lastId = data.getNext();
            boolean nonEmpty = data.getItems() != null && data.getItems().size() > 0;
            // A next cursor of "-1" means there are no more pages
            if (StringUtils.equals(data.getNext(), "-1")) {
                more = false;
            }
            // An empty page leaves the has-more flag as it was. For example, no items together
            // with next "-1" does not turn has-more off.
            if (nonEmpty) {
                this.activity.adapter.setHasMore(more);
            }
        }
    }

    @Override
    public Class<AgreeUsersMeta> parserResultBean() {
        return AgreeUsersMeta.class;
    }
}
