/*
 * Lists the thanks the current user received in a RecyclerView under a BGARefreshLayout, with this
 * activity as delegate. onSlideCreate hides the search and join buttons of the shared layout,
 * attaches a MutualThankAdapter and starts a refresh. Each refresh asks the model for the thanks
 * and hands the reply to ThankListResponseCallback, which gets this activity.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.article.mutual.adapter.MutualThankAdapter;
import com.dormevio.zhiyue.android.view.activity.demo.DemoRefreshViewHolder;

/** The thanks the current user got for answers, newest first; pull to refresh. */
public class MutualThankListActivity extends ZhiyueSlideActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
	BGARefreshLayout refreshLayout;
	MutualThankAdapter thankAdapter;
	String nextCursor;

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mutual_list);
		((TextView) findViewById(R.id.header_title)).setText(R.string.mutual_thanks);
		findViewById(R.id.tv_aml_back).setOnClickListener(new ThankListFinishClickListener(this));
		// The layout is the one the ranking screen uses; its search and join buttons are set to
		// GONE here so they take no space.
		findViewById(R.id.tv_aml_search).setVisibility(View.GONE);
		findViewById(R.id.tv_aml_join).setVisibility(View.GONE);
		refreshLayout = (BGARefreshLayout) findViewById(R.id.bgarl_aml);
		// false turns load-more off, matching onBGARefreshLayoutBeginLoadingMore, which refuses
		// every request.
		refreshLayout.setRefreshViewHolder(new DemoRefreshViewHolder(this, false));
		refreshLayout.setDelegate(this);
		RecyclerView list = (RecyclerView) findViewById(R.id.rv_aml);
		list.setLayoutManager(new LinearLayoutManager(this));
		thankAdapter = new MutualThankAdapter(list, R.layout.item_mutual_thank);
		list.setAdapter(thankAdapter);
		// The delegate is already set, so this first refresh reaches
		// onBGARefreshLayoutBeginRefreshing.
		refreshLayout.beginRefreshing();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
		// The request takes no cursor, so every refresh fetches the list from its start.
		ZhiyueApplication.getInstance().getZhiyueModel().helpThanks(new ThankListResponseCallback(this));
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
		return false;
	}
}
