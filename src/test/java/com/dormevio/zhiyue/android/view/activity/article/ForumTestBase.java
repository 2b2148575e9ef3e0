/*
 * Base for forum article tests: screens are opened through the app's own start method, so tests
 * see the extras the app really sends. The remaining helpers read the latest started intent, views
 * by id, and the forum section of the server's JSON data.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Opens the forum article screen as the app does, and reaches the server's forum data. */
abstract class ForumTestBase extends AppTestBase {
	ArticleForumActivity activity;

	/** Through its start; wait lets the article load. */
	void open(String articleId, boolean wait) throws Exception {
		// A bare host activity is needed only to receive the start call; its recorded intent then
		// builds the real screen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleForumActivity.start(host, articleId);
		activity = Robolectric.buildActivity(ArticleForumActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().get();
		// Without wait, callers may get the activity while isLoading is still true.
		if (wait) {
			waitFor(() -> !activity.isLoading);
		}
	}

	Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	JsonObject forum() {
		return server.db.getAsJsonObject("forum");
	}

	JsonObject article(String id) {
		// Linear search by id; returns null when no article matches.
		for (JsonElement e : forum().getAsJsonArray("articles")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
