/*
 * Shared helpers for the help-tribe tests: laying out a RecyclerView so rows have view holders,
 * checking the class of the last started screen, and seeding the server's JSON with questions and
 * warm users. Records are built from short JSON strings that use unquoted keys and single quotes.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the help-tribe screens: rows of a list, texts, what a screen started, server data. */
abstract class MutualTestBase extends AppTestBase {

	/** The row at the adapter position, after laying out all rows. */
	static View row(RecyclerView list, int position) {
		// Measures 480 px wide with an unspecified height, then lays out 4000 px tall so each row
		// of these short lists gets a holder. A position without one returns null and the call
		// throws.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The screen started last; checks its class. */
	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity consumes the intent, so repeated calls step through starts; when
		// nothing was started it returns null and the class check throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	JsonObject mutual() {
		return server.db.getAsJsonObject("mutual");
	}

	void addQuestion(String id, String clipId) {
		// addQuestion("n1", "c1") yields title "Qn1", creator u2 and empty tags and replies; the
		// id is concatenated as is.
		server.db.getAsJsonObject("help").getAsJsonArray("articles").add(json("{id:'" + id + "',clipId:'" + clipId + "',title:'Q" + id
				+ "',creator:'u2',tags:[],replies:[]}"));
	}

	void addWarmUser(String id, String sortId) {
		// The user is named "N" plus its id, marked warm with "1", and given the sort id and tag
		// name T.
		server.list("users").add(json("{userId:'" + id + "',name:'N" + id + "',isWarmUser:'1',helpUser:{sortId:'"
				+ sortId + "',tagName:'T'}}"));
	}

	String lastLog() {
		// Throws when no action log exists yet.
		return server.list("actionLogs").get(server.list("actionLogs").size() - 1).getAsJsonObject().get("log")
				.getAsString();
	}

	static JsonObject json(String text) {
		// JsonParser reads leniently, which accepts the unquoted keys and single quotes used here.
		return JsonParser.parseString(text).getAsJsonObject();
	}
}
