/*
 * Holds one article of a feed page with everything its card and share sheet need. It covers the
 * ids, the title and summary, the creator as UserInfo, named counts, tags and the share payload.
 * The counts are kept as a name-to-text map rather than as fields.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualTagsBean;

import java.util.List;
import java.util.Map;

/** An article as a feed shows it: title, summary, author, counts (data), tags and what a share sends. */
public class VoArticleDetail {
	String id;
	String itemId;
	String clipId;
	String title;
	String summary;
	UserInfo creator;
	/**
	 * Values are strings, so a count must be parsed before use; a name missing from the map gives
	 * null.
	 */
	Map<String, String> data;
	List<MutualTagsBean> tags;
	SocialShare socialShare;

	public String getId() {
		return id;
	}

	public String getItemId() {
		return itemId;
	}

	public String getClipId() {
		return clipId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public UserInfo getCreator() {
		return creator;
	}

	/** Counts by name, such as "replyCount". */
	public Map<String, String> getData() {
		return data;
	}

	public List<MutualTagsBean> getTags() {
		return tags;
	}

	public SocialShare getSocialShare() {
		return socialShare;
	}

	/** What sharing the article sends: a title, a text, a link, and image ids (comma-separated). */
	public static class SocialShare {
		String title;
		String desc;
		String weiboDesc;
		String url;
		String image;

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getWeiboDesc() {
			return weiboDesc;
		}

		public String getUrl() {
			return url;
		}

		public String getImage() {
			return image;
		}
	}
}
