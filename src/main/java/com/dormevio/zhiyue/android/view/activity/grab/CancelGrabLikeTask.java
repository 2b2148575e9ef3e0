/*
 * Sends the un-like request for the winner in the shared context. It asks the model's
 * doLikeToGrabWinner with the activity's type, the winner's user id and a last argument of "0".
 * The reply goes into the result holder, and any exception propagates out of query.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class CancelGrabLikeTask extends ActionRequestTask<ActionMessage> {
    final GrabWinnerContext grabContext;

    CancelGrabLikeTask(GrabWinnerContext context) {
        this.grabContext = context;
    }

    @Override
    protected void query(ActionRequestTask<ActionMessage>.ResultHolder result) throws Exception {
        result.result = ZhiyueApplication.getInstance().getZhiyueModel().doLikeToGrabWinner("0", grabContext.activity.type,
                grabContext.meta.getUserId(), "0");
    }
}
