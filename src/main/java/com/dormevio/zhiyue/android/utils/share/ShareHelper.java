/*
 * Lists the provider's channel names in an AlertDialog. A tap records the channel name on the
 * ShareInfo, then sends the text as a plain-text ACTION_SEND limited to that channel's package.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

/**
 * The share dialog: the user picks a channel and the text goes to its app. The listener hears
 * whether the app took it (its report, once accepted, counts the share), or that the dialog was
 * cancelled.
 */
public class ShareHelper {

	public interface ShareListener {
		void onShareSuccess(ShareInfo item);

		void onShareFail(ShareInfo item);

		void onShareCancel(ShareInfo item);
	}

	public static void share(final Activity activity, final ShareInfo info, final ShareListener listener,
			final ShareBackHelper backHelper) {
		final List<ShareChannelItem> channels = new ShareChannelProvider(activity).getChannelItems();
		// names keeps the provider's order, so which in onClick indexes channels directly.
		String[] names = new String[channels.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = channels.get(i).getName();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The target is set before the app starts, so the listener sees it on both success
				// and failure.
				info.target = channels.get(which).getName();
				// setPackage sends the intent to that one app only; if the app is not installed,
				// startActivity throws ActivityNotFoundException.
				Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, info.getShareText()).setPackage(channels.get(which).getPackageName());
				try {
					activity.startActivity(send);
				} catch (ActivityNotFoundException e) {
					listener.onShareFail(info);
					return;
				}
				// Success means only that the app was opened; whether the user finished sharing is
				// not known here.
				listener.onShareSuccess(info);
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancel fires when the dialog is dismissed without a choice, such as by the back
				// key or a tap outside it.
				listener.onShareCancel(info);
			}
		}).show();
	}
}
