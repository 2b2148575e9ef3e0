/*
 * Handles a banner tap. It records one click log, chosen by what the tapped headline carries, then
 * opens the headline at the same position through LinkOpener with source "banner". The outer
 * adapter is kept only to reach the page's clipId and activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.utils.ClipboardUtils;
import com.dormevio.zhiyue.android.view.commen.LinkOpener;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

//banner 点击事件
@NBSInstrumented
class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;

    final HeadLine banner;
    final int position;
    /**
     * The full banner list. onClick reads the entry at position from this list for the open step,
     * rather than using banner.
     */
    final List banners;

    BannerClickListener(BannerAdapter outerAdapter, HeadLine banner, int position, List banners) {
        adapter = outerAdapter;
        this.banner = banner;
        this.position = position;
        this.banners = banners;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Feed info takes priority. A headline with both feed info and a link logs only the feed
        // click, and a headline with neither logs nothing but still opens.
        if (banner.getFeedInfo() != null) {
            //记录点击日志
            ClipboardUtils.logFeedClick(banner.getFeedInfo().getFeedId(), banner.getFeedInfo().getPosition(), banner.getType(), banner.getLinkId(), "1");
        } else if (banner.getLink() != null) {
            // Positions are logged 1-based, so the first banner (position 0) is recorded as 1.
            // LinkOpener below gets the 0-based value.
            ClipboardUtils.record(ActionLogBuilder.buildBannerClick(adapter.outerPage.clipId, banner.getLink().getId(), position + 1, ActionLogBuilder.ItemType.UNKNOW));
        }
        ((HeadLine) banners.get(position)).getShow().getImageId();
        // The list entry is cast to LinkOpener.Linkable before opening, so it must be usable as
        // one.
        LinkOpener.open(adapter.outerPage.activity, (LinkOpener.Linkable) banners.get(position), "banner", position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
