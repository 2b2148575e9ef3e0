/*
 * Adds no behaviour to ImageView; it is built from layout XML through the two-argument constructor
 * and draws as an ImageView does.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ImageView avatars are shown in (the stand-in draws them square). */
public class RoundImageView extends ImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
