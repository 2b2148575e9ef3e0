/*
 * Builds one-line JSON strings that describe taps on articles, links and banners, for an action
 * log. Each builder puts its keys into a LinkedHashMap in a fixed order and hands the map to
 * JsonUtils.Writer.toJson, so the keys come out in the order they were put. articleType derives
 * the articleType argument that the second build takes, from an article's tags.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualTagsBean;

import java.util.LinkedHashMap;
import java.util.Map;

/** Lines of the action log (see ClipboardUtils.record) for taps on articles, as JSON. */
public class ActionLogBuilder {

	/** What kind of link in an article was tapped. */
	public enum ArticleLinkType {
		/**
		 * The constant's name, lower-cased, is what gets logged, so ARTICLE_LINK appears as
		 * "article_link".
		 */
		ARTICLE_LINK
	}

	/** A tap in the article of this item on a link to the target id. */
	public static String build(String itemId, String targetId, ArticleLinkType type) {
		Map<String, Object> log = new LinkedHashMap<String, Object>();
		// A null type throws NullPointerException here, before any JSON is built; a null itemId or
		// targetId is still put into the map as a null value.
		log.put("type", type.name().toLowerCase());
		log.put("itemId", itemId);
		log.put("target", targetId);
		return JsonUtils.Writer.toJson(log);
	}

	/** A tap on an article shown at position pos of a clip's list. */
	public static String build(String clipId, String articleId, int pos, String articleType) {
		Map<String, Object> log = new LinkedHashMap<String, Object>();
		log.put("type", "article_click");
		log.put("clipId", clipId);
		log.put("articleId", articleId);
		// pos goes in as an Integer, so toJson gets a number here, not a string.
		log.put("pos", pos);
		log.put("articleType", articleType);
		return JsonUtils.Writer.toJson(log);
	}

	/** What a tapped banner links to, when the banner tells (UNKNOW when not). */
	public enum ItemType {
		UNKNOW
	}

	/** A tap on the banner at position pos (from 1) of a clip, linking to linkId. */
	public static String buildBannerClick(String clipId, String linkId, int pos, ItemType type) {
		Map<String, Object> log = new LinkedHashMap<String, Object>();
		log.put("type", "banner_click");
		log.put("clipId", clipId);
		log.put("linkId", linkId);
		log.put("pos", pos);
		// Lower-cased like the link type: UNKNOW is logged as "unknow".
		log.put("itemType", type.name().toLowerCase());
		return JsonUtils.Writer.toJson(log);
	}

	/** "help" for a question asked under an expertise tag, else "article". */
	public static String articleType(VoArticleDetail article) {
		// A null tag list counts as no tags, and null entries are skipped. The first tag whose
		// isTag is 1 decides the result, so one such tag among several is enough for "help".
		if (article.getTags() != null) {
			for (MutualTagsBean tag : article.getTags()) {
				if (tag != null && tag.getIsTag() == 1) {
					return "help";
				}
			}
		}
		return "article";
	}
}
