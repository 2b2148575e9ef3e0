/*
 * Stand-in for the BGA refresh layout: a vertical LinearLayout holding its content, which reports
 * refresh and load-more requests to its BGARefreshLayoutDelegate.
 *
 * beginRefreshing() (or dragging the content down past 64dp while it is at its top, when pull-down
 * refresh is enabled) enters the refreshing state and calls onBGARefreshLayoutBeginRefreshing.
 * beginLoadingMore() (or scrolling a RecyclerView inside the layout to its end) calls
 * onBGARefreshLayoutBeginLoadingMore and stays in the loading-more state only when it returns true;
 * loading more is skipped while refreshing or already loading, or when the refresh view holder
 * disables it. endRefreshing()/finishRefresh()/stopRefreshing() and
 * endLoadingMore()/finishLoadMore()/stopLoadingMore() leave those states. No header or footer
 * views are drawn; the content only follows the finger while being pulled.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return true when more data is being loaded, false when there is none */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder refreshViewHolder;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private final int refreshDistance;
    private float downY;
    private boolean pulling;
    private RecyclerView watchedRecyclerView;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        this.pullDownRefreshEnable = enable;
    }

    /** Enters the refreshing state and asks the delegate to refresh. */
    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
    }

    /** Same as endRefreshing. */
    public void finishRefresh() {
        endRefreshing();
    }

    /** Same as endRefreshing. */
    public void stopRefreshing() {
        endRefreshing();
    }

    /** Asks the delegate to load more; stays loading only if it returns true. */
    public void beginLoadingMore() {
        if (refreshing || loadingMore || delegate == null) {
            return;
        }
        if (refreshViewHolder != null && !refreshViewHolder.mIsLoadingMoreEnabled) {
            return;
        }
        loadingMore = true;
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            loadingMore = false;
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    /** Same as endLoadingMore. */
    public void finishLoadMore() {
        endLoadingMore();
    }

    /** Same as endLoadingMore. */
    public void stopLoadingMore() {
        endLoadingMore();
    }

    // ---- gestures: pull down to refresh, RecyclerView end to load more ----

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View target = findContent();
        if (target instanceof RecyclerView && target != watchedRecyclerView) {
            watchedRecyclerView = (RecyclerView) target;
            watchedRecyclerView.addOnScrollListener(new EndScrollListener());
        }
    }

    private class EndScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                beginLoadingMore();
            }
        }
    }

    /** The first scrolling descendant, else the first child. */
    private View findContent() {
        View scrolling = findScrolling(this);
        if (scrolling != null) {
            return scrolling;
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private static View findScrolling(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof AbsListView || child instanceof ScrollView) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findScrolling((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScrollUp() {
        View content = findContent();
        return content != null && content.canScrollVertically(-1);
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullDownRefreshEnable && !refreshing && !loadingMore
                        && ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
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
                setContentOffset(Math.max(0f, Math.min(distance / 2f, refreshDistance)));
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                setContentOffset(0f);
                if (distance > refreshDistance) {
                    beginRefreshing();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setContentOffset(0f);
                return true;
            default:
                return true;
        }
    }
}
