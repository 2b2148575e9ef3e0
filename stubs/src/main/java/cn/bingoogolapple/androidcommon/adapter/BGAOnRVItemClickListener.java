/*
 * Stand-in for the BGA android-common RecyclerView item click listener. The adapter base
 * cn.bingoogolapple.a.a.m calls it when a row is clicked.
 */
package cn.bingoogolapple.androidcommon.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {

    /**
     * @param parent   the RecyclerView
     * @param itemView the clicked row
     * @param position the row's position in the RecyclerView's adapter (header rows included)
     */
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
