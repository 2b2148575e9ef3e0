package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.view.activity.web.LocalWebActivity;

/** Opens what a tapped link points to, as an in-app web page. Where the tap came from doesn't change it. */
public class LinkOpener {

	/** Something that links to a page. */
	public interface Linkable {
		String getTitle();

		String getUrl();
	}

	public static void open(Activity activity, Linkable link, String from, int position) {
		activity.startActivity(new Intent(activity, LocalWebActivity.class)
				.putExtra(LocalWebActivity.TITLE, link.getTitle()).putExtra(LocalWebActivity.URL, link.getUrl()));
	}
}
