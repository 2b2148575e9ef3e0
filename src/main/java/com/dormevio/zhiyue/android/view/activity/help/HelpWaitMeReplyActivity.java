/*
 * Reuses the whole list screen of HelpMyRepliedActivity and changes only two things: the header
 * title, and the request that fetches each page, which asks for helpUserWaitMeReply instead.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

/**
 * 等我回答: the questions of the warm user's expertise that wait for the user's answer, shown
 * as the list of questions the user answered is.
 */
public class HelpWaitMeReplyActivity extends HelpMyRepliedActivity {

    /**
     * Opens the screen with no extras, since the request needs none.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpWaitMeReplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSlideCreate(Bundle savedInstanceState) {
        // The parent builds the layout and header first, so the title is only replaced after it
        // exists.
        super.onSlideCreate(savedInstanceState);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.wait_me_reply_title);
    }

    @Override
    void request(String offset, int size, MyRepliedResponseHandler handler) {
        // The parent calls this for each page with its offset and size. The handler it passes
        // receives the results in the same form as a page of replied questions.
        ZhiyueApplication.getInstance().getZhiyueModel().helpUserWaitMeReply(this, offset, size, handler);
    }
}
