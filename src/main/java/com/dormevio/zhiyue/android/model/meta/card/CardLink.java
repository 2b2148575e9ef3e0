/*
 * Holds one page of a feed and maps a template name to its show type.
 */
package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;

import java.util.Arrays;
import java.util.List;

/**
 * A page of a clip's feed: its articles, the headlines shown as banners (first page only) and
 * where the next page starts ("-1": none).
 */
public class CardLink {
	List<MixFeedItemBvo> articles;
	List<HeadLine> headLines;
	String next;

	/** The show type of a card template: its place in the app's templates, 0 when not among them. */
	public static int getType(String template, String[] templates) {
		// indexOf gives -1 for an unknown template and Math.max lifts that to 0. With templates
		// {"a","b"}, "b" gives 1, while "z" gives 0, the same as "a".
		return Math.max(0, Arrays.asList(templates).indexOf(template));
	}

	public boolean noMore() {
		// A null next gives false, so noMore is true only for the exact string "-1".
		return "-1".equals(next);
	}

	public List<MixFeedItemBvo> getCacheArticle() {
		return articles;
	}

	public List<HeadLine> getHeadLines() {
		return headLines;
	}

	public String getNext() {
		return next;
	}
}
