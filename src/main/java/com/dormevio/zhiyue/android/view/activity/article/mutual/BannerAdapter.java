/*
 * Builds the banner's image views from the page's headline list. ImageBanner calls createItemView
 * for each index. Each non-null headline gets a square image view wired to a BannerClickListener,
 * which reaches back to MutualHelpPage for the clip id and the activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.widget.ImageBanner;

import java.util.List;

class BannerAdapter extends ImageBanner<HeadLine> {
    /**
     * Kept so that BannerClickListener can read clipId and activity through adapter.outerPage.
     */
    final MutualHelpPage outerPage;

    BannerAdapter(MutualHelpPage outerPage, LinearLayout container, Context context, List<HeadLine> data, LinearLayout.LayoutParams lp) {
        super(container, context, data, lp);
        this.outerPage = outerPage;
    }

    @Override
    public ImageView createItemView(Context context, final ViewGroup parent, final int index, final List<HeadLine> data) {
        ImageView mImageView = new ImageView(context);
        final HeadLine headline = data.get(index);
        // A null headline yields a bare ImageView that is not added to parent and gets no listener
        // or image.
        if (headline != null) {
            mImageView.setOnClickListener(new BannerClickListener(this, headline, index, data));

            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each item is a square as wide as the screen. On a display 1080 pixels wide, the view
            // is added at 1080 x 1080 and the image is requested at that size.
            int width = parent.getResources().getDisplayMetrics().widthPixels;
            parent.addView(mImageView, width , width);

            // Skips loading when the image id is null or empty, which leaves the view blank.
            if (!TextUtils.isEmpty(headline.getShow().getImageId())) {
                ImageLoader.getInstance().displayImage(mImageView, ZhiyueApplication.getInstance().getZhiyueModel()
                        .getImageUrl(headline.getShow().getImageId(), null), width, width, null, null);
            }
        }
        return mImageView;
    }
}
