/*
 * Fetches one page of second-hand goods in the background. The filter, sort, size and offset
 * fields are read from the activity, and any result is stored in the task's holder.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

class GoodsListLoadTask extends ActionRequestTask<SecondHandsListItems> {
    final boolean reset;
    final SecondGoodsListActivity activity;

    GoodsListLoadTask(SecondGoodsListActivity activity, boolean reset) {
        super();
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    protected void query(ResultHolder holder) throws Exception {
        // With reset the offset passed is 0, which asks for the first page. Otherwise the
        // activity's current offset is passed through, as for a next page.
        final SecondHandsListItems items = ZhiyueApplication.getInstance().getZhiyueModel().getSecondHands(
                this.activity.clipId, this.activity.typeId, this.activity.regionId, this.activity.tradeType,
                this.activity.sortType, this.activity.isNew, this.activity.freeShipping,
                this.activity.bargain, this.activity.pickup, this.activity.size,
                this.reset ? 0 : this.activity.offset);
        // A null response leaves the holder untouched. Otherwise the list goes into result and its
        // next value into count.
        if (items != null) {
            holder.result = items;
            holder.count = items.next;
        }
    }
}
