/*
 * Copies a server comment object into the app's comment bean.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;

/** Builds article beans from what the server answers. */
public class ArticleBuilder {

	/** The answer a post made, as a comment of the list. */
	public static ArticleComment transform(CommentBvo bvo) {
		// Only id, author id, name, image, text and time carry over, so likes, replies and the
		// accept flag stay at their defaults.
		return new ArticleComment(bvo.getId(), bvo.getUserId(), bvo.getName(), bvo.getImage(), bvo.getText(),
				bvo.getCreateTime());
	}
}
