/*
 * Makes a grid measure all of its rows at once, so that the scrolling parent, not the grid, does
 * the scrolling.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

/** A GridView inside another scrolling view: it takes the height of all its rows instead of scrolling. */
public class GridViewForEmbed extends GridView {

	public GridViewForEmbed(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With AT_MOST and a size far beyond any screen, the grid adds up the heights of all its
		// rows and takes that; the >> 2 keeps the size clear of the two mode bits.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
