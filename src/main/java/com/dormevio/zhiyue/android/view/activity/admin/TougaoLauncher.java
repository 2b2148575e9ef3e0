/*
 * Starts HelpTougaoActivity for a result, passing the draft and the clip id as extras; the
 * caller's onActivityResult receives the answer under the requestCode given here.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.view.activity.help.HelpTougaoActivity;

/** Opens the post screen for a draft in a clip; the screen ends with RESULT_OK once it has posted. */
public class TougaoLauncher {

	public static void start(Activity activity, TougaoDraft draft, String clipId, int requestCode) {
		Intent intent = new Intent(activity, HelpTougaoActivity.class);
		intent.putExtra(HelpTougaoActivity.DRAFT, draft);
		intent.putExtra(HelpTougaoActivity.CLIP_ID, clipId);
		activity.startActivityForResult(intent, requestCode);
	}
}
