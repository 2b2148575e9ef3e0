/*
 * Callback interfaces a comment list uses to reach its host screen; ArticleQuestionAnswersActivity
 * implements ReplyListener to set its reply target and open the input.
 */
package com.dormevio.zhiyue.android.view.activity.article.action;

/** What a comment list asks of its screen. */
public class ArticleActions {

	/** The user wants to reply to the comment of userName. */
	public interface ReplyListener {
		void onReply(String commentId, String userName);
	}

	/** Other comment actions; the Q&A screen has none. */
	public interface ActionListener {
	}
}
