/*
 * Stand-in for the Android-PullToRefresh (handmark) base widget: a vertical LinearLayout holding a
 * refreshable view V that subclasses create in createRefreshableView. setRefreshing() (or dragging
 * the refreshable view down past 64dp while it is at its top) enters the refreshing state and calls
 * the OnRefreshListener; onRefreshComplete() leaves it. No header or footer views are drawn; the
 * refreshable view only follows the finger while being pulled.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final V refreshableView;
    private OnRefreshListener<V> onRefreshListener;
    private boolean refreshing;

    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * attrs reaches only LinearLayout and createRefreshableView here; the library's widget also
     * reads its own pull-to-refresh attributes from it, such as the mode that picks which ends can
     * be pulled, so those attributes have no effect in this stub.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
        // Called from this constructor: subclass fields are not initialised yet at this point.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates the view that is refreshed (e.g. a ListView). */
    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    public final V getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Enters the refreshing state and calls the listener. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Leaves the refreshing state. */
    public final void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
                    pulling = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float distance = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                refreshableView.setTranslationY(Math.max(0f, Math.min(distance / 2f, refreshDistance)));
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                refreshableView.setTranslationY(0f);
                if (distance > refreshDistance) {
                    setRefreshing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                refreshableView.setTranslationY(0f);
                return true;
            default:
                return true;
        }
    }
}
