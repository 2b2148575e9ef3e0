/*
 * Handles the server's answer to a tag action from HelpTagSelectorActivity. A code of "0" closes
 * the activity; any other code, or a missing body, shows a message and leaves the activity open.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.io.IOException;

class TagActionResponseHandler extends com.okhttplib.a.e<VoActionResult> {
    final HelpTagSelectorActivity activity;

    TagActionResponseHandler(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        super.onResponse(response);
        // The progress view is hidden before the success check, so it clears on every response.
        this.activity.progressView.setVisibility(View.GONE);
        if (response.ahM()) {
            VoActionResult data = (VoActionResult) response.getData();
            // A null body shows the generic action_fail string. A body with any code other than
            // "0", such as "1", shows its own message instead.
            if (data == null || !StringUtils.equals(data.getCode(), "0")) {
                this.activity.showToast(data != null ? data.getMessage() : this.activity.getString(R.string.action_fail));
                return;
            }
            // RESULT_OK tells the caller that the action succeeded.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }

    @Override
    public Class<VoActionResult> parserResultBean() {
        return VoActionResult.class;
    }
}
