/*
 * Stand-in for the BGA RecyclerView adapter base (obfuscated cn.bingoogolapple.a.a.m<M>).
 *
 * Subclasses fill a row in a(p helper, int position, M model). The row view comes from
 * d(parent, viewType) when that returns a holder; otherwise the base inflates the layout whose id
 * is the view type, which getItemViewType returns as the item layout id given to the constructor
 * (subclasses without one override getItemViewType to return layout ids).
 *
 * Data is kept in mq (a copy of what setData gets). Header rows: addHeaderView(View) and then give
 * the RecyclerView the wrapper from getHeaderAndFooterAdapter() (also named fh() and getAdapter());
 * headers come first, item rows follow, and the position passed to a(...) stays the item's own
 * position. Row clicks go to the BGAOnRVItemClickListener with the row's position counted from the
 * first row after the header rows (as this adapter numbers them).
 */
package cn.bingoogolapple.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class m<M> extends RecyclerView.Adapter<n> {

    /** Context of the RecyclerView. */
    public Context mContext;
    /** The items shown, never null after construction. */
    protected List<M> mq = new ArrayList<M>();

    private final RecyclerView recyclerView;
    private final int itemLayoutId;
    private BGAOnRVItemClickListener onRVItemClickListener;
    private final List<View> headerViews = new ArrayList<View>();
    private HeaderWrapper headerWrapper;

    public m(RecyclerView recyclerView) {
        this(recyclerView, 0);
    }

    public m(RecyclerView recyclerView, int itemLayoutId) {
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.itemLayoutId = itemLayoutId;
    }

    /** May create the holder for a view type; null lets the base inflate the layout. */
    protected n d(ViewGroup parent, int viewType) {
        return null;
    }

    /** Fills one row from its item. */
    protected abstract void a(p helper, int position, M model);

    @Override
    public int getItemViewType(int position) {
        return itemLayoutId;
    }

    @Override
    public int getItemCount() {
        return mq == null ? 0 : mq.size();
    }

    @Override
    public n onCreateViewHolder(ViewGroup parent, int viewType) {
        n holder = d(parent, viewType);
        if (holder == null) {
            int layoutId = viewType != 0 ? viewType : itemLayoutId;
            if (layoutId == 0) {
                throw new IllegalStateException("No item layout: pass one to the constructor or return it from getItemViewType");
            }
            View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new n(itemView);
        }
        holder.itemView.setOnClickListener(new RowClickListener(holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(n holder, int position) {
        a(holder.helper, position, getItem(position));
    }

    public M getItem(int position) {
        return mq.get(position);
    }

    public List<M> getData() {
        return mq;
    }

    /** Replaces the items. */
    public void setData(List<M> data) {
        // This stub stores a copy of the list and swaps in a new empty list for null, unlike
        // BGARecyclerViewAdapter, which keeps the caller's list itself and clears its own list
        // when given null or an empty one, so changes the caller later makes to the list it passed
        // do not reach this adapter.
        mq = data == null ? new ArrayList<M>() : new ArrayList<M>(data);
        notifyDataSetChanged();
    }

    /** Appends items at the end. */
    public void addMoreData(List<M> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mq == null) {
            mq = new ArrayList<M>();
        }
        mq.addAll(data);
        // This stub reports a whole-data change here, unlike BGARecyclerViewAdapter, which reports
        // only the inserted range at the old end of the list.
        notifyDataSetChanged();
    }

    /** Same as addMoreData. */
    public void addData(List<M> data) {
        addMoreData(data);
    }

    /** Same as addMoreData. */
    public void appendData(List<M> data) {
        addMoreData(data);
    }

    public void setOnRVItemClickListener(BGAOnRVItemClickListener listener) {
        this.onRVItemClickListener = listener;
    }

    /** Adds a header row shown above the items by the wrapper adapter. */
    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        if (headerWrapper != null) {
            headerWrapper.notifyDataSetChanged();
        }
    }

    /** The adapter to give the RecyclerView: header rows first, then this adapter's rows. */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getHeaderAndFooterAdapter() {
        if (headerWrapper == null) {
            headerWrapper = new HeaderWrapper();
        }
        return headerWrapper;
    }

    /** Same as getHeaderAndFooterAdapter. */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> fh() {
        return getHeaderAndFooterAdapter();
    }

    /** Same as getHeaderAndFooterAdapter. */
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return getHeaderAndFooterAdapter();
    }

    private class RowClickListener implements View.OnClickListener {
        private final n holder;

        RowClickListener(n holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            if (onRVItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onRVItemClickListener.onRVItemClick(recyclerView, v, position - headerViews.size());
            }
        }
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** Header rows get view types from Integer.MIN_VALUE up, clear of the layout ids. */
    private class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;

        HeaderWrapper() {
            m.this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isHeaderType(int viewType) {
            return viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + m.this.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return HEADER_TYPE_BASE + position;
            }
            return m.this.getItemViewType(position - headerViews.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                View headerView = headerViews.get(viewType - HEADER_TYPE_BASE);
                if (headerView.getLayoutParams() == null) {
                    headerView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                return new HeaderHolder(headerView);
            }
            return m.this.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= headerViews.size()) {
                m.this.onBindViewHolder((n) holder, position - headerViews.size());
            }
        }
    }
}
