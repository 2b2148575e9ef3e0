/*
 * Handles the appeal submit button. It reads the text in the bound EditText and trims it. When the
 * text is not blank, it sends that text with the activity's current order id through
 * CommentLikeApi, and a new AppealResultCallback on the activity receives the outcome. Blank input
 * only shows the order_customer_appeal_blank toast and sends nothing.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AppealSubmitClickListener implements View.OnClickListener {
    final OrderCustomerAppealActivity activity;
    final EditText text;

    AppealSubmitClickListener(OrderCustomerAppealActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // Trimming happens before the blank check, so input made only of spaces becomes empty and
        // takes the toast path.
        String desc = VdsAgent.trackEditTextSilent(this.text).toString().trim();
        if (StringUtils.isNotBlank(desc)) {
            CommentLikeApi commentLikeApi = new CommentLikeApi(((ZhiyueApplication) this.activity.getApplication()).getZhiyueModel());
            // The order is read at click time, so activity.order must already be set by the time
            // the button is pressed.
            commentLikeApi.submitAppeal(this.activity.order.getOrderId(), desc, this.activity.new AppealResultCallback());
            // Each exit path calls onClickEventExit before returning, so the trace opened by
            // onClickEventEnter is always closed.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        ToastUtil.showToast(this.activity, R.string.order_customer_appeal_blank);
        NBSEventTraceEngine.onClickEventExit();
    }
}
