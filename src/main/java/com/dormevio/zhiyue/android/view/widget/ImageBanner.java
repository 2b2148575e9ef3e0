/*
 * Turns a ViewPager of caller-built pages into a self-advancing banner. The constructor adds the
 * pager to the container and starts a loop on the Handler, which moves one page forward every
 * INTERVAL milliseconds and wraps at the end. onResume and onPause start and stop the loop, and
 * destroy stops it and detaches the pager. Until onPause or destroy runs, the reposting runnable
 * keeps the Handler holding the banner. setData swaps the list and makes every page rebuild.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A banner in a container: a pager with one item view per entry (createItemView makes it and adds
 * it to the pager), moving on to the next entry every 4 seconds from when it is made (the page
 * shows it then) and again between onResume and onPause.
 */
public abstract class ImageBanner<T> {
	static final long INTERVAL = 4000;

	final LinearLayout container;
	final Context context;
	final PagerView pagerView;
	/**
	 * Made with no looper argument, so it runs on the looper of the thread that builds the banner;
	 * build it on a thread with a looper.
	 */
	final Handler handler = new Handler();
	List<T> data;

	/**
	 * Steps to (current + 1) % size, so with 3 entries the pages go 0, 1, 2, 0. With no entries it
	 * moves nothing but still reposts itself, so the loop keeps ticking until it is removed.
	 */
	final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (data.size() > 0) {
				pagerView.setCurrentItem((pagerView.getCurrentItem() + 1) % data.size());
			}
			handler.postDelayed(this, INTERVAL);
		}
	};

	public ImageBanner(LinearLayout container, Context context, List<T> data, LinearLayout.LayoutParams params) {
		this.container = container;
		this.context = context;
		this.data = data;
		pagerView = new PagerView(context);
		pagerView.setAdapter(new Pages());
		container.addView(pagerView, params);
		onResume();
	}

	/** Makes the view of entry index and adds it to parent. */
	public abstract View createItemView(Context context, ViewGroup parent, int index, List<T> data);

	public void setItemLayoutParams(LinearLayout.LayoutParams params) {
		pagerView.setLayoutParams(params);
	}

	public PagerView getPagerView() {
		return pagerView;
	}

	public void setData(List<T> data) {
		this.data = data;
		pagerView.getAdapter().notifyDataSetChanged();
	}

	public void onResume() {
		// Drops any pending tick first, so repeated onResume calls (the constructor already makes
		// one) never leave two loops running; the first move comes a full INTERVAL later.
		handler.removeCallbacks(next);
		handler.postDelayed(next, INTERVAL);
	}

	public void onPause() {
		handler.removeCallbacks(next);
	}

	public void destroy() {
		onPause();
		container.removeView(pagerView);
	}

	/** The banner's pager; a gesture that starts on it is kept from requestEventView (the list holding it). */
	public static class PagerView extends ViewPager {
		ViewGroup requestEventView;

		PagerView(Context context) {
			super(context);
		}

		public void setRequestEventView(View view) {
			// view must be a ViewGroup, or the cast throws ClassCastException.
			requestEventView = (ViewGroup) view;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// On the first finger down, stops requestEventView from intercepting the rest of the
			// gesture, so horizontal swipes reach the pager; the framework clears the flag when
			// the next gesture begins.
			if (requestEventView != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				requestEventView.requestDisallowInterceptTouchEvent(true);
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	class Pages extends PagerAdapter {
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup parent, int position) {
			// createItemView must add the view to parent itself; the view it returns is the key
			// that isViewFromObject compares and destroyItem removes.
			return createItemView(context, parent, position, data);
		}

		@Override
		public void destroyItem(ViewGroup parent, int position, Object object) {
			parent.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged destroy and re-create all
			// live pages, so setData shows new contents even at unchanged positions.
			return POSITION_NONE;
		}
	}
}
