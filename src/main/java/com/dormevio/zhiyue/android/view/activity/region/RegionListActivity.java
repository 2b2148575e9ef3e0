/*
 * One class serves both the region list and the region search. start's boolean picks the mode,
 * onCreate shows the search box only in search mode, and every query, the first one with an empty
 * keyword, goes through load. load runs the user and region requests in one ActionRequestTask and
 * passes the items to a RegionAdapter made on the first successful load and reused after.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.activity.main.MainHost;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * The app's regions, the user's own marked; tapping another makes it the user's. A search-guide
 * row on top opens the region search: this screen started with SEARCH, a box over the list whose
 * every search lists the regions with the text in their name.
 */
public class RegionListActivity extends Activity implements MainHost {
	public static final String SEARCH = "search";

	public static void start(Context context, boolean search) {
		context.startActivity(new Intent(context, RegionListActivity.class).putExtra(SEARCH, search));
	}

	boolean search;
	ListView listView;
	RegionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_list);
		search = getIntent().getBooleanExtra(SEARCH, false);
		listView = (ListView) findViewById(R.id.region_list);
		if (search) {
			TextView box = (TextView) findViewById(R.id.region_search);
			box.setVisibility(View.VISIBLE);
			box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Any editor action, not only a search key, reloads with the trimmed text;
					// returning true consumes the action.
					load(v.getText().toString().trim());
					return true;
				}
			});
		}
		// The first load passes an empty keyword, in both modes.
		load("");
	}

	/** Loads the user, then all the regions with the keyword in their name. */
	void load(final String keyword) {
		final ZhiyueApplication app = (ZhiyueApplication) getApplication();
		final ZhiyueModel model = app.getZhiyueModel();
		new ActionRequestTask<PortalRegions>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The user is loaded before the regions in the same query, so a throw from
				// loadUser skips the region request.
				model.loadUser();
				holder.result = model.getRegions(keyword, null, 0);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// On failure the list keeps what it already showed, and a toast shows the
				// exception.
				if (e != null) {
					ToastUtil.showException(RegionListActivity.this, e);
					return;
				}
				// The adapter is made once, on the first successful load, and set on the list
				// then. Later searches only swap its regions, so the list has no adapter until a
				// load succeeds.
				if (adapter == null) {
					adapter = new RegionAdapter(null, getLayoutInflater(), app, RegionListActivity.this,
							RegionListActivity.this, !search);
					listView.setAdapter(adapter);
				}
				adapter.setRegions(((PortalRegions) result).getItems(), true);
			}
		});
	}
}
