/*
 * Reports a post's progress in the notification bar. Each clip's notification is keyed by the clip
 * id together with one fixed id, so each new status replaces the clip's last one until cancel
 * removes it.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dormevio.zhiyue.android.R;

/** Shows how a clip's post is going in the notification bar (1 posting, 2 posted, 3 failed), one notification a clip. */
class PostNotifier {
	static final String CHANNEL = "post";
	static final int ID = 20001;

	final Context context;
	final NotificationManager manager;

	PostNotifier(Context context, NotificationManager manager) {
		this.context = context;
		this.manager = manager;
		// From API 26 a notification must name an existing channel, so the channel is created up
		// front. Creating it again for each new PostNotifier is harmless.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getString(R.string.tougao_title), NotificationManager.IMPORTANCE_LOW));
		}
	}

	void showStatus(int status, String clipId) {
		// Only 1 and 2 have their own text; every other status, 3 included, shows post_failed.
		int text = status == 1 ? R.string.post_posting : status == 2 ? R.string.post_done : R.string.post_failed;
		// The clip id is the notification's tag. With the same ID, a second call for clip "a"
		// replaces its notification, while clip "b" gets one of its own.
		manager.notify(clipId, ID, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_sys_upload)
				.setContentTitle(context.getString(R.string.tougao_title))
				.setContentText(context.getString(text)).build());
	}

	void cancel(String clipId) {
		// Needs the same clip id that showStatus used.
		manager.cancel(clipId, ID);
	}
}
