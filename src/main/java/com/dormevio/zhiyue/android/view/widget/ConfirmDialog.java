/*
 * Static helpers that build and show AlertDialogs. The two overloads that take LoginDialogListener
 * both lead into the package-private show, which adds the buttons and then rewires them through
 * onButton. One overload wires platform listeners through DialogPositiveClickListener and
 * DialogCancelClickListener. The share overload lists channels and sends the share to the app
 * picked. Buttons are rewired only after show, because AlertDialog.getButton returns null until
 * the dialog has been created.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.share.ShareChannelItem;
import com.dormevio.zhiyue.android.view.activity.community.ShareImages;

import java.util.List;

/**
 * A confirm dialog: a title, a message, an OK button with its own text and a Cancel button. A
 * button closes the dialog and then calls its listener with the button view. (The LayoutInflater
 * the callers hand in is not needed by AlertDialog.)
 */
public class ConfirmDialog {

	/** Handles a button of the dialog. */
	public interface LoginDialogListener {
		void onClick(View v);
	}

	/** With a Cancel button only when showCancel is set. */
	public static Dialog show(Activity activity, LayoutInflater inflater, String title, String message,
			String okText, boolean showCancel, LoginDialogListener okListener) {
		// No cancel listener is passed, so Cancel, when shown, only closes the dialog.
		return show(activity, title, message, okText, showCancel, okListener, null);
	}

	/** The cancel listener may be null. */
	public static Dialog show(Activity activity, LayoutInflater inflater, String title, String message,
			String okText, LoginDialogListener okListener, LoginDialogListener cancelListener) {
		// showCancel is forced on, so this overload always has both buttons.
		return show(activity, title, message, okText, true, okListener, cancelListener);
	}

	/**
	 * The share dialog: lists the channels; picking one closes it and sends the share's title, text
	 * and image URL to that channel's app. The other arguments don't change the stand-in.
	 */
	public static Dialog show(ZhiyueApplication app, final Context context, LayoutInflater inflater,
			final List<ShareChannelItem> channels, final ShareImages share, int shareType, Object listener,
			Object extra, int from, boolean showReport, String reportId, String weiboDesc) {
		// The names keep the channels' order, so the tapped index which maps straight back to
		// channels.get(which).
		String[] names = new String[channels.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = channels.get(i).getName();
		}
		// With no share the dialog has no title; setItems without buttons closes only when an item
		// is picked or the dialog is cancelled.
		return new AlertDialog.Builder(context).setTitle(share != null ? share.getTitle() : null)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The send intent is limited to the channel's package; if no activity
						// there handles ACTION_SEND, startActivity throws
						// ActivityNotFoundException.
						Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
								.setPackage(channels.get(which).getPackageName());
						if (share != null) {
							intent.putExtra(Intent.EXTRA_SUBJECT, share.getTitle())
									.putExtra(Intent.EXTRA_TEXT, share.getText())
									.putExtra("image_url", share.getImageUrl());
						}
						context.startActivity(intent);
					}
				}).show();
	}

	/**
	 * A message with an OK button and a Cancel button: OK calls the listener, which dismisses the
	 * dialog itself; Cancel calls the cancel listener (may be null) and dismisses.
	 */
	public static Dialog show(Activity activity, String message, String okText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(okText, null)
				.setNegativeButton(android.R.string.cancel, null).show();
		// Setting the button view's click listener replaces AlertDialog's own handler for it, so
		// the dialog no longer closes on its own when OK is tapped.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.setOnClickListener(new DialogPositiveClickListener(okListener, dialog, AlertDialog.BUTTON_POSITIVE));
		// The negative button gets the same replacement, so closing on Cancel is up to
		// DialogCancelClickListener.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new DialogCancelClickListener(cancelListener, dialog));
		return dialog;
	}

	/**
	 * With showCancel false no negative button is added and cancelListener is ignored.
	 */
	static Dialog show(Activity activity, String title, String message, String okText, boolean showCancel,
			LoginDialogListener okListener, LoginDialogListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(okText, null);
		if (showCancel) {
			builder.setNegativeButton(android.R.string.cancel, null);
		}
		AlertDialog dialog = builder.show();
		// The listeners are attached only after builder.show(), when the buttons exist; the null
		// listeners given to the builder are overridden here.
		onButton(dialog, AlertDialog.BUTTON_POSITIVE, okListener);
		if (showCancel) {
			onButton(dialog, AlertDialog.BUTTON_NEGATIVE, cancelListener);
		}
		return dialog;
	}

	static void onButton(final AlertDialog dialog, int which, final LoginDialogListener listener) {
		dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs. A null listener makes the
				// button a plain close.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
