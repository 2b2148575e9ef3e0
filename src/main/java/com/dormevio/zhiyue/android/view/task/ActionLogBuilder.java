package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualTagsBean;

/** Builds the action-log lines (see ClipboardUtils.record) for taps on articles. */
public class ActionLogBuilder {

	/** A tap on an article shown at position pos of a clip's list. */
	public static String build(String clipId, String articleId, int pos, String articleType) {
		return "articleClick clip=" + clipId + " article=" + articleId + " pos=" + pos + " type=" + articleType;
	}

	/** "help" for a question asked under an expertise tag, else "article". */
	public static String articleType(VoArticleDetail article) {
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
