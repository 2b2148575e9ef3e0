/*
 * Applies a picked goods-condition filter to the goods list. It copies the four condition flags
 * onto the activity and shows whether a filter other than the default is active, using the tab
 * view's selected state and text colour. It then reloads the list from the first page.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class GoodsConditionSwitcher extends ITABImp {
    final SecondGoodsListActivity activity;
    final View view;

    GoodsConditionSwitcher(SecondGoodsListActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onConditionsPicked(FilterCondition condition) {
        super.onConditionsPicked(condition);
        // The flags are copied before loadData because the load and search tasks read these
        // activity fields when they build their request.
        this.activity.isNew = condition.isNew;
        this.activity.freeShipping = condition.freeShipping;
        this.activity.bargain = condition.bargain;
        this.activity.pickup = condition.pickup;
        // Both branches cast the view to TextView, so the view given to the constructor must be
        // one.
        if (condition.isDefault()) {
            this.view.setSelected(false);
            ((TextView) this.view).setTextColor(
                    this.activity.getResources().getColor(R.color.iOS7_i__district));
        } else {
            this.view.setSelected(true);
            ((TextView) this.view).setTextColor(
                    this.activity.getResources().getColor(R.color.iOS7_d__district));
        }
        this.activity.loadData(true);
    }
}
