/*
 * Runs a keyword search over second-hand goods in the background. It uses the activity's search
 * keyword together with the same filter, sort and paging fields the plain list load uses, and
 * stores any result in the task's holder.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class GoodsListSearchTask extends ActionRequestTask<SecondHandsListItems> {
    final boolean reset;
    final SecondGoodsListActivity activity;

    GoodsListSearchTask(SecondGoodsListActivity activity, boolean reset) {
        super();
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void query(ResultHolder holder) throws Exception {
        // The keyword goes first and the other arguments follow in the load task's order. With
        // reset the offset is 0, which gives a fresh first page; otherwise the activity's offset
        // continues the current results.
        final SecondHandsListItems items = ZhiyueApplication.getInstance().getZhiyueModel()
                .searchSecondHands(this.activity.searchKeyword, this.activity.clipId, this.activity.typeId,
                        this.activity.regionId, this.activity.tradeType, this.activity.sortType, this.activity.isNew,
                        this.activity.freeShipping, this.activity.bargain, this.activity.pickup,
                        this.activity.size, this.reset ? 0 : this.activity.offset);
        // A null response leaves the holder empty. Otherwise the list and its next value are
        // stored.
        if (items != null) {
            holder.result = items;
            holder.count = items.next;
        }
    }
}
