package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.CommentLikeApi;

class AppealDataCallback implements CommentLikeApi.OrderStatusCallback {
    final OrderCustomerAppealActivity activity;

    AppealDataCallback(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void onResult(Exception e, OrderOrderMeta order) {
        // A null order counts as failure even without an exception, and then showException
        // receives a null e.
        if (e != null || order == null) {
            ToastUtil.showException(this.activity.getActivity(), e);
            return;
        }
        // The order is stored before initView runs.
        this.activity.order = order;
        this.activity.initView();
    }
}
