/*
 * Stand-in for the BGA RecyclerView view holder (obfuscated cn.bingoogolapple.a.a.n): the
 * RecyclerView.ViewHolder the adapter base cn.bingoogolapple.a.a.m creates. It owns the row's
 * cn.bingoogolapple.a.a.p view helper, which m passes to the subclasses' bind method.
 */
package cn.bingoogolapple.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class n extends RecyclerView.ViewHolder {

    final p helper;

    public n(View itemView) {
        super(itemView);
        this.helper = new p(this);
    }

    /** The row's view type; m uses item layout ids as view types. */
    public int dv() {
        return getItemViewType();
    }
}
