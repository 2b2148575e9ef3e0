/*
 * Runs as a JUnit test that brings one screen up for inspection. It starts a StubServer, points
 * the app at it through system properties, builds the chosen activity with Robolectric and lets
 * background work settle. It then walks the decor view tree depth-first through print, writing
 * every visible text to standard output.
 */
package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the stand-in server, opens the launcher or the activity
 * named by -Dscreen with the extras of -Dextras (name=value, name:int=3, comma-separated) under
 * Robolectric on a tall screen, and prints the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartScreen {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// -Dport fixes the server's port, and without it 0 lets the system choose; -Duser sets
		// app.user, which is empty by default.
		StubServer server = new StubServer(Integer.getInteger("port", 0));
		System.setProperty("api.host", server.url());
		System.setProperty("app.user", System.getProperty("user", ""));
		String screen = System.getProperty("screen", "view.activity.fixnav.FixNavActivity");
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
				screen.startsWith("com.") ? screen : "com.dormevio.zhiyue.android." + screen);
		Intent intent = new Intent();
		// Each comma-separated item is name=value, and items without '=' are skipped, so the empty
		// default adds nothing. "page:int=3" becomes the int extra page = 3. A value can't contain
		// a comma, and a bad int throws NumberFormatException.
		for (String extra : System.getProperty("extras", "").split(",")) {
			int eq = extra.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String name = extra.substring(0, eq);
			if (name.endsWith(":int")) {
				intent.putExtra(name.substring(0, name.length() - 4), Integer.parseInt(extra.substring(eq + 1)));
			} else {
				intent.putExtra(name, extra.substring(eq + 1));
			}
		}
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Gives background calls about 1.5 s (30 rounds of 50 ms), idling the main looper each
		// round so that their results reach the views before printing.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("== " + type.getSimpleName() + " (server " + server.url() + ")");
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	static void print(View view) {
		// A view that is not shown (hidden itself, under a hidden ancestor or detached) is skipped
		// together with all its children.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			// Web views print the HTML they last got through loadDataWithBaseURL as plain text;
			// fromHtml puts U+FFFC where images were, and those are dropped.
			System.out.println(Html.fromHtml(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data).toString()
					.replace("\uFFFC", "").trim());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
