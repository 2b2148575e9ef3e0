/*
 * Adds the picked images to a text draft.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/** A comment with the images picked for it (their content URIs). */
public class TextImageCommentDraft extends TextCommentDraft {
	final List<String> images;

	public TextImageCommentDraft(long time, String articleId, String articleItemId, String commentId, String postText,
			List<String> images, int commentType) {
		// anonymous is fixed to false. The images list is kept by reference, so later changes to
		// the caller's list show in the draft.
		super(time, articleId, articleItemId, commentId, postText, false, commentType);
		this.images = images;
	}

	public List<String> getImages() {
		return images;
	}
}
