/*
 * Keeps an in-memory set of article ids loaded from shared preferences. The checks and changes
 * touch only that set, and all of them lock the manager. Nothing reaches storage until
 * saveMyArticleReverse writes the set back.
 */
package com.dormevio.zhiyue.android.model.manager;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The articles whose comments the user reads newest first; kept in the app's settings once saved. */
public class ArticleReverseManager {
	static final String KEY = "reverse_articles";
	final SharedPreferences prefs;
	final Set<String> ids;

	public ArticleReverseManager(SharedPreferences prefs) {
		this.prefs = prefs;
		// The loaded set is copied because a set returned by getStringSet must not be changed in
		// place.
		ids = new HashSet<String>(prefs.getStringSet(KEY, new HashSet<String>()));
	}

	public synchronized boolean isArticleReverse(String articleId) {
		return ids.contains(articleId);
	}

	public synchronized void setArticleReverse(String articleId) {
		ids.add(articleId);
	}

	public synchronized void resetArticleReverse(String articleId) {
		ids.remove(articleId);
	}

	public synchronized void saveMyArticleReverse() {
		// Stores a fresh copy, so later changes to ids don't alter what was handed to the editor.
		// commit writes synchronously.
		prefs.edit().putStringSet(KEY, new HashSet<String>(ids)).commit();
	}
}
