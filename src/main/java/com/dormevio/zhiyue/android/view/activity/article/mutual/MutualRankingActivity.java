/*
 * Shows a clip's help ranking in a RecyclerView inside a BGARefreshLayout, with this activity as
 * the layout's delegate. onSlideCreate reads the clip id from the intent and starts a refresh,
 * which asks the model for the page at cursor "0"; load-more asks for the page at nextCursor. The
 * two model calls reply to RankingResponseCallback and RankingMoreResponseCallback, each given
 * this activity. The join button can lead through login to the tag selector, and onActivityResult
 * chains those screens and refreshes once a tag is picked.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.article.mutual.adapter.MutualRankAdapter;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualRankBeanData;
import com.dormevio.zhiyue.android.view.activity.demo.DemoRefreshViewHolder;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * The ranking of a clip's warm users, most helps first: pull to refresh, scroll on for more. The
 * header (built once) tells how many there are, as of the last first page. "+成为热心人" picks an expertise, then reloads.
 */
public class MutualRankingActivity extends ZhiyueSlideActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
	/**
	 * Intent extra key for the clip id; start sets it and onSlideCreate reads it.
	 */
	public static final String CLIP_ID = "clip_id";
	/**
	 * Request codes for the two screens reached from the join button; onActivityResult tells their
	 * results apart by them.
	 */
	static final int REQUEST_CODE_HELP_TAG = 1;
	static final int REQUEST_CODE_LOGIN = 2;

	BGARefreshLayout refreshLayout;
	RecyclerView recyclerView;
	MutualRankAdapter rankList;
	View headerView;
	String clipId;
	/**
	 * Cursor of the next ranking page; null or "-1" means there is no page to load.
	 */
	String nextCursor;
	ZhiyueModel zhiyueModel;

	public static void start(Activity activity, String clipId) {
		activity.startActivity(new Intent(activity, MutualRankingActivity.class).putExtra(CLIP_ID, clipId));
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mutual_list);
		clipId = getIntent().getStringExtra(CLIP_ID);
		zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
		((TextView) findViewById(R.id.header_title)).setText(R.string.mutual_ranking);
		findViewById(R.id.tv_aml_back).setOnClickListener(new FinishActivityClickListener(this));
		findViewById(R.id.tv_aml_search).setOnClickListener(new RankingSquareSearchClickListener(this));
		findViewById(R.id.tv_aml_join).setOnClickListener(new RankingLoginOrTagClickListener(this));
		refreshLayout = (BGARefreshLayout) findViewById(R.id.bgarl_aml);
		// true turns load-more on, so the layout calls onBGARefreshLayoutBeginLoadingMore when the
		// list reaches its end.
		refreshLayout.setRefreshViewHolder(new DemoRefreshViewHolder(this, true));
		refreshLayout.setDelegate(this);
		recyclerView = (RecyclerView) findViewById(R.id.rv_aml);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		rankList = new MutualRankAdapter(recyclerView, R.layout.item_mutual_rank);
		// The delegate is set above, so this first refresh reaches
		// onBGARefreshLayoutBeginRefreshing.
		refreshLayout.beginRefreshing();
	}

	/**
	 * Keeps the view in headerView as well as returning it; setPadding takes pixels, 24 on each
	 * side.
	 */
	View createHeaderView(MutualRankBeanData data) {
		TextView view = new TextView(this);
		view.setPadding(24, 24, 24, 24);
		headerView = view;
		return view;
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout layout) {
		// Always asks for the first page, cursor "0", whatever nextCursor holds, so a refresh
		// starts the ranking over.
		zhiyueModel.helpRanking(clipId, "0", new RankingResponseCallback(this));
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout layout) {
		// Either value means no further page. Returning false tells the layout nothing is loading,
		// while true below means a request is under way.
		if (nextCursor == null || nextCursor.equals("-1")) {
			return false;
		}
		zhiyueModel.helpRanking(clipId, nextCursor, new RankingMoreResponseCallback(this));
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After a successful login the user goes straight on to pick a tag under
		// REQUEST_CODE_HELP_TAG; a picked tag (RESULT_OK) reloads the ranking from the first page.
		// Other results are ignored.
		if (requestCode == REQUEST_CODE_LOGIN && resultCode == VipLoginActivity.RESULT_LOGGED_IN) {
			HelpTagSelectorActivity.startWarm(this, REQUEST_CODE_HELP_TAG);
		} else if (requestCode == REQUEST_CODE_HELP_TAG && resultCode == RESULT_OK) {
			refreshLayout.beginRefreshing();
		}
	}
}
