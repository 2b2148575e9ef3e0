/*
 * Applies a picked trade type to the goods list. It stores the index as the activity's tradeType,
 * refreshes the tab view, reloads from the first page, and shows the index and name on the type
 * label.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.second_hands.ITABImp;

class GoodsTypeSwitcher extends ITABImp {
    final SecondGoodsListActivity activity;
    final View view;

    GoodsTypeSwitcher(SecondGoodsListActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTradeTypePicked(int index, String name) {
        super.onTradeTypePicked(index, name);
        // Set before loadData because the load tasks read tradeType when they build their request.
        this.activity.tradeType = index;
        this.activity.refreshTabView(this.view);
        this.activity.loadData(true);
        this.activity.typeLabel.setTag(index);
        this.activity.typeLabel.setText(name);
    }
}
