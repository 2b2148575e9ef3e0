/*
 * Sends the like request for the winner in the shared context. It matches the un-like task except
 * that the last argument to doLikeToGrabWinner is "1" instead of "0", and the reply is stored in
 * the result holder.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class GrabLikeTask extends ActionRequestTask<ActionMessage> {
    final GrabWinnerContext grabContext;

    GrabLikeTask(GrabWinnerContext context) {
        this.grabContext = context;
    }

    @Override
    protected void query(ActionRequestTask<ActionMessage>.ResultHolder result) throws Exception {
        result.result = ZhiyueApplication.getInstance().getZhiyueModel().doLikeToGrabWinner("0", grabContext.activity.type,
                grabContext.meta.getUserId(), "1");
    }
}
