/*
 * Reads the title and URL extras that the routers and LinkOpener put in, shows the title above the
 * page, and loads the URL in the layout's web view.
 */
package com.dormevio.zhiyue.android.view.activity.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/** A web page inside the app: shows its title and loads its URL. */
public class LocalWebActivity extends Activity {
	public static final String TITLE = "title";
	public static final String URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_web);
		((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra(TITLE));
		((WebView) findViewById(R.id.web_page)).loadUrl(getIntent().getStringExtra(URL));
	}
}
