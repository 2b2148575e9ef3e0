/*
 * Reacts to the un-like request on a grab-board row. Before the request runs, it makes the row's
 * second like button unclickable and shows a notice toast. When the request ends, it re-enables
 * the button and, on success, lowers the agree count in the shared meta and rewrites the button
 * label.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class CancelGrabLikeCallback implements ActionRequestTask.ActionCallback {
    /**
     * Holds the row view, the activity and the winner meta that both callbacks read and update.
     */
    final GrabWinnerContext grabContext;

    CancelGrabLikeCallback(GrabWinnerContext context) {
        this.grabContext = context;
    }

    @Override
    public void onBegin() {
        grabContext.row.findViewById(R.id.btn_like_user_second).setClickable(false);
        grabContext.activity.showToast(grabContext.activity.getString(R.string.grab_notice_setting));
    }

    @Override
    public void handle(Exception e, Object result, int count) {
        grabContext.row.findViewById(R.id.btn_like_user_second).setClickable(true);
        // A thrown exception or a null result counts as failure, and the count and meta stay as
        // they were.
        if (e != null || result == null) {
            grabContext.activity.showToast("取消点赞失败，请重试");
        } else {
            // The count is lowered locally rather than re-read, and it is stored even below zero:
            // a meta with 0 agrees ends up with -1.
            int num = grabContext.meta.getAgrees() - 1;
            grabContext.meta.setAgrees(num);
            grabContext.meta.setAgreed(0);
            String numStr = num + "";
            // Integer division drops the remainder, so 23456 is shown as "2万".
            if (num >= 10000) {
                numStr = num / 10000 + "万";
            }

            if (num <= 0) {
                ((Button) grabContext.row.findViewById(R.id.btn_like_user_second)).setText(grabContext.activity.getString(R.string.like_with_num));
            } else {
                String label = grabContext.activity.getString(R.string.like_with_num);
                String likeStr = label + "(" + numStr + ")";
                // The index of the first '(' equals the label's length unless the label has one of
                // its own. It is passed to highlightText as the split point.
                int endIndex = likeStr.indexOf("(");
                ((Button) grabContext.row.findViewById(R.id.btn_like_user_second))
                        .setText(grabContext.activity.highlightText(likeStr, endIndex));
            }
        }
    }
}
