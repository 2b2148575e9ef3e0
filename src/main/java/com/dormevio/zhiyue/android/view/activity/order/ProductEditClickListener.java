/*
 * Opens the product edit screen for the product currently selected in the shop list. A
 * non-editable selection gets the product_can_not_eidt toast, and the screen does not open.
 * Otherwise the selection's fields, together with the activity's item, seller, buyer, category,
 * brand, shop and source-type values, are passed positionally to
 * OrderProductDetailEditActivity.start.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductEditClickListener implements View.OnClickListener {
    final ShopProductListActivity.ProductListViewHolder holder;
    /**
     * This is the row's own product. Only its editable flag is passed on; every other product
     * value comes from the activity's selectedProduct.
     */
    final OrderProductMeta productMeta;

    ProductEditClickListener(ShopProductListActivity.ProductListViewHolder holder, OrderProductMeta productMeta) {
        this.holder = holder;
        this.productMeta = productMeta;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        // The check uses the selected product, not productMeta, so the two can differ when the
        // selection belongs to another row.
        if (!this.holder.activity.selectedProduct.isProductEditable()) {
            this.holder.activity.showToast(R.string.product_can_not_eidt);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The arguments are positional, so their order must match start's parameters exactly.
        // Stock is turned into text by concatenation with an empty string. Types 2 and 1 become
        // two separate booleans, so a type of 3 sends false for both. The last two arguments are
        // the constants false and 2.
        OrderProductDetailEditActivity.start(holder.activity.getActivity(),
                holder.activity.selectedProduct.getId(),
                holder.activity.itemId,
                holder.activity.sellerId,
                holder.activity.buyerId,
                holder.activity.categoryId,
                holder.activity.brandId,
                holder.activity.shopId,
                holder.activity.sourceType,
                holder.activity.selectedProduct.getImages(),
                holder.activity.selectedProduct.getName(),
                holder.activity.selectedProduct.getDesc(),
                holder.activity.selectedProduct.getPrice(),
                holder.activity.selectedProduct.getRegularPrice(),
                "" + holder.activity.selectedProduct.getStock(),
                holder.activity.selectedProduct.isProductPin(),
                holder.activity.selectedProduct.getType() == 2,
                holder.activity.selectedProduct.getType() == 1,
                holder.activity.selectedProduct.getGroupPrice(),
                holder.activity.selectedProduct.getGroupMinAmount(),
                holder.activity.selectedProduct.getGroupMaxAmount(),
                holder.activity.selectedProduct.getGroupLimit(),
                holder.activity.selectedProduct.getGroupStartTime(),
                holder.activity.selectedProduct.getGroupCloseTime(),
                holder.activity.selectedProduct.getGroupNotice(),
                holder.activity.selectedProduct.getDeliveryTime(),
                holder.activity.selectedProduct.getDeliveryArea(),
                holder.activity.selectedProduct.getGroupStatus(),
                this.productMeta.isProductEditable(), false, 2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
