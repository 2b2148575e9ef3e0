/*
 * Gives the appeal activity an image-load callback whose onImageLoaded has an empty body, so a
 * finished bitmap load causes no further work here.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.graphics.Bitmap;

import com.dormevio.zhiyue.android.utils.bitmap.loader.BitmapLoadTask;

class AppealImageLoadCallback extends BitmapLoadTask.ImageLoadCallback {
    final OrderCustomerAppealActivity activity;

    AppealImageLoadCallback(OrderCustomerAppealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(BitmapLoadTask task, Bitmap bitmap) {
    }
}
