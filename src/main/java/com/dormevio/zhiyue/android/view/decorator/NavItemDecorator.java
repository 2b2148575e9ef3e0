/*
 * Sets the visibility of badges on bottom bar items: a count badge that follows the clip's cue,
 * and a round badge that is always shown.
 */
package com.dormevio.zhiyue.android.view.decorator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/** Cue badges on the bottom bar's items. */
public class NavItemDecorator {

	/** Shows the clip's count of new items on its badge, or hides the badge at 0. */
	public static void bindCue(Context context, ViewGroup item, ClipMeta meta) {
		TextView cue = (TextView) item.findViewById(R.id.cue);
		if (meta.getCue() > 0) {
			cue.setText(String.valueOf(meta.getCue()));
			cue.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden badge takes no space; a negative count
			// hides it too.
			cue.setVisibility(View.GONE);
		}
	}

	public static void bindCueRound(Context context, ImageView cueRound) {
		cueRound.setVisibility(View.VISIBLE);
	}
}
