package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.utils.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/** Lines of the action log (what the user tapped), as JSON. */
public class ActionLogBuilder {

	/** What kind of link in an article was tapped. */
	public enum ArticleLinkType {
		ARTICLE_LINK
	}

	/** A tap in the article of this item on a link to the target id. */
	public static String build(String itemId, String targetId, ArticleLinkType type) {
		Map<String, String> log = new LinkedHashMap<String, String>();
		log.put("type", type.name().toLowerCase());
		log.put("itemId", itemId);
		log.put("target", targetId);
		return JsonUtils.Writer.toJson(log);
	}
}
