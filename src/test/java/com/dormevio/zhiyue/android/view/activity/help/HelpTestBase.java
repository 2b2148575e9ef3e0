/*
 * Shared base for the help-screen tests. A host activity, built on first use, launches the
 * screens, and started() turns the last intent a screen sent into a running activity. Text and
 * wait helpers read views and poll for finishing, while help() and addQuestion() edit the test
 * server's help store in place.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Opens help screens the way their callers do, from a plain host screen. */
abstract class HelpTestBase extends AppTestBase {
	/**
	 * Built on first use and kept for the rest of the test, so every started() call reads the same
	 * host's queue.
	 */
	Activity host;

	Activity host() {
		if (host == null) {
			host = Robolectric.buildActivity(Activity.class).setup().get();
		}
		return host;
	}

	/** The screen the host (or another screen) started last, opened with its intent. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each call moves on to the next
		// started screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What the launcher does at the app's start: loads the current user. */
	static void loadUser() throws Exception {
		ZhiyueApplication.getInstance().getZhiyueModel().loadUser();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static void waitFinished(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	JsonArray help(String name) {
		return server.db.getAsJsonObject("help").getAsJsonArray(name);
	}

	/** Adds a question by u2 with n replies (by new users r0..), replied by u1 when mine. */
	void addQuestion(String id, int n, boolean mine) {
		JsonObject a = json("{id:'" + id + "',title:'Q " + id + "',creator:'u2',tags:[],replies:[]}");
		for (int i = 0; i < n; i++) {
			// Reply user ids join the question id and the index, so they stay distinct across
			// questions. The extra u1 reply has no time.
			server.list("users").add(json("{userId:'" + id + "r" + i + "',name:'R" + i + "'}"));
			a.getAsJsonArray("replies").add(json("{userId:'" + id + "r" + i + "',time:0}"));
		}
		if (mine) {
			a.getAsJsonArray("replies").add(json("{userId:'u1'}"));
		}
		help("articles").add(a);
	}

	static JsonObject json(String text) {
		// JsonParser parses leniently, which lets fixtures use single quotes and bare keys.
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
