/*
 * Links a bar item to FixNavActivity's popup panel; the activity passed in must be a
 * FixNavActivity, since handleClick casts it. The listener is optional and can be set at any time
 * before a pick.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the bar's collection item: opens the host's popup panel with all of the app's clips, and
 * reports the picked one to the clip select listener.
 */
public class NavItemHandler {
	final Activity activity;
	FixNavFooter.ClipSelectListener clipSelectListener;

	public NavItemHandler(Activity activity) {
		this.activity = activity;
	}

	public void setClipSelectListener(FixNavFooter.ClipSelectListener listener) {
		this.clipSelectListener = listener;
	}

	public void handleClick(View view) {
		final FixNavActivity.PopupPanel panel = ((FixNavActivity) activity).getPopupPanel();
		// Reads the clips the model already holds, so it needs the clip load to have finished
		// first.
		final List<ClipMeta> clips = ((ZhiyueApplication) activity.getApplication())
				.getZhiyueModel().getAppClips().getClips();
		// Names are built in clip order, so a row's position indexes clips directly.
		List<String> names = new ArrayList<String>();
		for (ClipMeta clip : clips) {
			names.add(clip.getHtext());
		}
		panel.view.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, names));
		panel.view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The panel closes before the listener runs; without a listener a pick only closes
				// it.
				panel.setVisible(false);
				if (clipSelectListener != null) {
					clipSelectListener.onClipSelected(clips.get(position));
				}
			}
		});
		panel.setVisible(true);
	}
}
