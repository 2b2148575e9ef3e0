/*
 * Pages the header's helper-user grids, one per key in outerPage.map. Each page is a two-column
 * GridViewForEmbed backed by a HotUserAdapter over that key's list. The grid is stored in
 * outerPage.gridViews, and its adapter is stored in the grid's tag, so HelpUsersCallback can
 * refresh it later.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;

import java.util.ArrayList;
import java.util.List;

/**热心部落主页头部的游滑动切换热心人适配器*/
class HotPagerAdapter extends PagerAdapter {
    final MutualHelpPage outerPage;

    HotPagerAdapter(MutualHelpPage outerPage) {
        this.outerPage = outerPage;
    }

    @Override
    public int getCount() {
        // Zero until HelpUsersCallback stores a list, then one page per stored key.
        return outerPage.map.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Keys are the page index as a string, matching how HelpUsersCallback stores them.
        List<VoUserMe> list = outerPage.map.get(String.valueOf(position));
        GridViewForEmbed gv = null;
        if (list != null) {
            // The adapter keeps this same list object, so in-place refills by HelpUsersCallback
            // appear after notifyDataSetChanged.
            ArrayList<VoUserMe> listData = (ArrayList<VoUserMe>) list;
            gv = new GridViewForEmbed(outerPage.activity);
            // Row spacing is 10 dp in pixels, for example 30 px at density 3.
            gv.setVerticalSpacing((int) (10 * outerPage.density));
            gv.setNumColumns(2);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            gv.setLayoutParams(params);
            HotUserAdapter adapter = new HotUserAdapter(this, listData);
            gv.setAdapter(adapter);
            container.addView(gv);
            // Registered by position so that HelpUsersCallback finds grid i for tab i.
            outerPage.gridViews[position] = gv;
            // The tag is how the callback reaches the adapter to call notifyDataSetChanged.
            gv.setTag(adapter);
        }
        // A position with no list returns null and adds nothing to the container.
        return gv;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view returned by instantiateItem, then clears its children.
        container.removeView((View) object);
        if (object instanceof ViewGroup) {
            ((ViewGroup) object).removeAllViewsInLayout();
        }
    }
}
