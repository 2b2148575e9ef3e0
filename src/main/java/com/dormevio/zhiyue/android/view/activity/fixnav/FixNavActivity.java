/*
 * Main screen that loads the user and the app's clips in a background task, then builds a
 * FixNavFooter with itself in all four roles and shows the first fixed clip. showPage swaps the
 * MutualHelpPage in page_area, destroying the old one first. Selection from the bar, reselection
 * and picks from the popup panel all end there. Activity results, resume, pause and destroy are
 * passed on to the current page, and selectedClip tracks the bar's choice so a reselect can
 * rebuild that page.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.activity.article.mutual.MutualHelpPage;
import com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.List;

/**
 * The launcher: loads the app's clips from the server, runs the bottom bar under its content and
 * shows the selected clip's page (a MutualHelpPage) above it, handing on results and lifecycle.
 * Started with the extra CURRENT_TAG (a column type), the bar gets that type as an extra last item.
 */
public class FixNavActivity extends FragmentActivity implements FixNavFooter.FooterHost,
		FixNavFooter.NavActionListener, FixNavFooter.ClipSelectListener {
	public static final String CURRENT_TAG = "current_tag";

	/**
	 * Null until the clip load succeeds; on failure the screen only shows a toast and stays
	 * without a bar.
	 */
	FixNavFooter footer;
	PopupPanel popupPanel;
	/** The clip of the bar's selected item. */
	ClipMeta selectedClip;
	MutualHelpPage page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fix_nav);
		// Built before the load starts, so getPopupPanel returns a panel even while clips are
		// still loading.
		popupPanel = new PopupPanel((ListView) findViewById(R.id.popup_panel));
		final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
		new ActionRequestTask<ClipMetaList>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The user is loaded before the clips in the same background call, so a failure in
				// either one ends in the toast.
				model.loadUser();
				holder.result = model.loadAppClips();
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				if (e != null) {
					Toast.makeText(FixNavActivity.this, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				// Created only after the clips have loaded; this activity serves as the footer's
				// host and as all of its listeners.
				footer = new FixNavFooter(FixNavActivity.this, FixNavActivity.this,
						FixNavActivity.this, FixNavActivity.this);
				List<ClipMeta> fixClip = footer.getFixClip();
				// A null or empty fixed list leaves the page area blank and selectedClip null.
				if (fixClip != null && !fixClip.isEmpty()) {
					selectedClip = fixClip.get(0);
					showPage(fixClip.get(0));
				}
			}
		});
	}

	public PopupPanel getPopupPanel() {
		return popupPanel;
	}

	void showPage(ClipMeta meta) {
		if (meta != null) {
			ViewGroup area = (ViewGroup) findViewById(R.id.page_area);
			// The old page is destroyed and its view removed before the new one is inflated, so at
			// most one page lives in the area.
			if (page != null) {
				page.onDestroy();
				area.removeView(page.rootView);
			}
			View root = getLayoutInflater().inflate(R.layout.mutual_help_page, area, false);
			// Index 0 puts the page first among the area's children, so it is drawn behind any
			// others the area holds.
			area.addView(root, 0);
			page = new MutualHelpPage(this, root, 0);
			page.onInit(null, meta);
			// The same call onResume makes, so a new page is shown at once.
			page.onVisible(null, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onVisible(null, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		if (page != null) {
			page.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public FixNavFooter.NavTag getCurrentTag() {
		// The default of -1 means the extra is absent; any type of 0 or more gets an extra tag.
		int type = getIntent().getIntExtra(CURRENT_TAG, -1);
		return type < 0 ? null : findTagByType(type);
	}

	@Override
	public FixNavFooter.NavTag findTagByType(int type) {
		// Example: type 5 gives a tag carrying 5, with the nav_current label and the checked and
		// unchecked icons; the label and icons are the same for every type.
		return new FixNavFooter.NavTag(R.string.nav_current, new FixNavFooter.NavIcons(
				R.drawable.nav_checked, R.drawable.nav_unchecked), type);
	}

	@Override
	public void onItemAdded(FixNavFooter.NavItemView nav) {
		// New items start with their line hidden; onItemSelected shows it and onItemUnselected
		// hides it again.
		nav.setBottomLineVisible(View.INVISIBLE);
	}

	@Override
	public void onItemSelected(FixNavFooter.NavItemView nav) {
		nav.setBottomLineVisible(View.VISIBLE);
	}

	@Override
	public void onItemUnselected(FixNavFooter.NavItemView nav) {
		nav.setBottomLineVisible(View.INVISIBLE);
	}

	/** Without a callback (types 8 to 11) page and bar stay, and the goods clip opens the goods list. */
	@Override
	public void onItemSelected(int currentType, FixNavFooter.NavTag tag, ClipMeta meta,
			FixNavFooter.DoneCallback callback) {
		if (callback == null) {
			// Only type 10 opens the goods list, for the clip's id; other types without a callback
			// do nothing.
			if (tag.getType() == 10) {
				SecondGoodsListActivity.start(this, meta.getId());
			}
			return;
		}
		// Recorded before the page is shown so onReselect can rebuild this clip's page;
		// callback.onDone runs only after the page is in place.
		selectedClip = meta;
		showPage(meta);
		callback.onDone();
	}

	/** Tapping the selected item again shows its page anew, also after a pick from the panel. */
	@Override
	public void onReselect() {
		// A null selectedClip, as before the clips have loaded, makes showPage do nothing.
		showPage(selectedClip);
	}

	@Override
	public void onClipSelected(ClipMeta clip) {
		// Shows the picked clip without changing selectedClip or the bar's selection.
		showPage(clip);
	}

	/** The panel over the page that lists clips to pick from. */
	public static class PopupPanel {
		final ListView view;

		PopupPanel(ListView view) {
			this.view = view;
		}

		public boolean isVisible() {
			return view.getVisibility() == View.VISIBLE;
		}

		public void setVisible(boolean visible) {
			// Hidden with GONE, so the panel takes no space when closed.
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
