/*
 * Receives the red packet list response and hands its data to the activity for display.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketActionMessage;
import com.okhttplib.a.e;
import com.okhttplib.a_2;

import java.io.IOException;

class RedPacketListCallback extends e<RedPacketActionMessage> {

    final ArticleQuestionAnswersActivity activity;

    RedPacketListCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(a_2 response) throws IOException {
        // The base class handles the response first, before this class checks it.
        super.onResponse(response);
        // A failed response (the server unreachable) or one without data changes nothing.
        if (response != null && response.ahM() && response.getData() != null) {
            RedPacketActionMessage info = (RedPacketActionMessage) response.getData();
            // Only a result of 0 with non-null data is shown; any other result is ignored without
            // notice.
            if (info.getResult() == 0) {
                if (info.getData() != null) {
                    activity.showRedPackets(info.getData());
                }
            }
        }
    }

    @Override
    public Class<RedPacketActionMessage> parserResultBean() {
        return RedPacketActionMessage.class;
    }
}
