/*
 * Stand-in for the BGA view holder helper (obfuscated cn.bingoogolapple.a.a.p): finds and caches
 * the views of one row for the adapter base cn.bingoogolapple.a.a.m.
 */
package cn.bingoogolapple.a.a;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class p {

    private final n holder;
    private final SparseArray<View> views = new SparseArray<View>();

    p(n holder) {
        this.holder = holder;
    }

    /** The view with the given id inside the row, or null. */
    public View be(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = holder.itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return view;
    }

    /** The ImageView with the given id inside the row. */
    public ImageView bf(int viewId) {
        return (ImageView) be(viewId);
    }

    /** The TextView with the given id inside the row. */
    public TextView bg(int viewId) {
        return (TextView) be(viewId);
    }

    /** The view holder of the row. */
    public n fk() {
        return holder;
    }

    /** The row's root view. */
    public View fl() {
        return holder.itemView;
    }
}
