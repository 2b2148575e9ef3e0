/*
 * Hides the progress bar inside a product row's view when that row's image load completes. The
 * task and bitmap arguments are not read; changing progress_bar's visibility is the only effect.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadTask;

class ProductImageLoadCallback extends BitmapLoadTask.ImageLoadCallback {
    final ShopProductListActivity.ProductListViewHolder holder;

    ProductImageLoadCallback(ShopProductListActivity.ProductListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onImageLoaded(BitmapLoadTask task, Bitmap bitmap) {
        this.holder.view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }
}
