/*
 * Measures every child with an unbounded height and passes the tallest height, as an exact size,
 * to ViewPager's own measuring. Touch events reach ViewPager only while scroll is true.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager as high as its highest page (a plain one can't wrap its content), whose swiping can
 * be turned off (setScroll(false)): its pages then change only in code.
 */
public class ContentViewPager extends ViewPager {
	boolean scroll = true;

	public ContentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An UNSPECIFIED height lets each page report its natural height. Only the pages
			// currently attached as children are measured, so the height follows whichever pages
			// the pager holds at that moment.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// For pages of 200 and 350 px the pager becomes exactly 350 px tall; with no children
			// it is 0.
			height = Math.max(height, child.getMeasuredHeight());
		}
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When scroll is false this returns false without calling super, so child views get every
		// touch and the pager never starts a drag.
		return scroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The same gate for the pager's own touches: with scroll off it never consumes a touch.
		return scroll && super.onTouchEvent(ev);
	}
}
