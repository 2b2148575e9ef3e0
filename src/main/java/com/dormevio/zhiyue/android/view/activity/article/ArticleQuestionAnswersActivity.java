/*
 * Shows a Q&A question with its answers. onSlideCreate wires the header, list and input, then
 * refreshArticle loads the question with its first answers into ArticleRefreshCallback.
 * refreshViews then gives the list a CommentAdapter carrying headerView. The list pages further
 * answers on scroll. onReply sets replyTarget and replyName, and send posts the text to that
 * target, guarded by posting. The listener classes share the fields newestFirst, orderChanged,
 * commented and posting; creator must be set before refreshViews or QuestionView.bind reads it.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.redPacket.RedPacketData;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.utils.share.ShareBackHelper;
import com.dormevio.zhiyue.android.utils.share.ShareHelper;
import com.dormevio.zhiyue.android.utils.share.ShareInfo;
import com.dormevio.zhiyue.android.view.activity.article.action.ArticleActions;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentAdapter;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentListView;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPoster;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A help question and its answers, opened with the article id (ArticleShareHelper.openArticle).
 * The list's head shows the question, its author, red packets, helpers, a tip and the order
 * toggle; under it the answers, newest or earliest first (kept per article), with their replies.
 * At the bottom the answer input with its emoticon panel; a reply's target shows in its hint.
 * Going back saves a changed order, and answers RESULT_OK once the user posted here.
 */
public class ArticleQuestionAnswersActivity extends ArticleActivityBase
		implements CommentAdapter.TouchDownCallback, ArticleActions.ReplyListener {
	/**
	 * Intent extra for the header title shown while loading; QuestionView.bind later replaces it
	 * with the article's title.
	 */
	public static final String TITLE = "title";

	String articleId;
	/** The shown article; articleWrapper (the holder) and getArticle() give the same one. */
	Article article;
	ArticleHolder articleWrapper;
	Article.Stat articleStat;
	Article.UserStat userStat;
	UserInfo creator;
	User currentUser;
	boolean refreshing;
	/**
	 * True means order 0 (newest first) in every request; false means order 1.
	 */
	boolean newestFirst;
	/**
	 * goBack saves the order only when this is set.
	 */
	boolean orderChanged;
	/**
	 * goBack answers RESULT_OK only when this is set.
	 */
	boolean commented;
	/**
	 * True while a post is in flight; send ignores clicks then, and the send button is disabled.
	 */
	boolean posting;
	/** The answer a reply goes to (blank: the text answers the question), and its author. */
	String replyTarget;
	String replyName;

	View headerView;
	QuestionView articleView;
	LoadStateView loadStateView;
	CommentListView commentListView;
	View tipView;
	TextView redPacketView;
	EditText textField;
	View emoticonPanel;
	/** The input bar and its panel are one controller. */
	CommentInputController inputPanel;
	CommentInputController inputBar;
	ShareBackHelper shareSNSManager;

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		super.onSlideCreate(savedInstanceState);
		setContentView(R.layout.activity_article_question_answers);
		initHeader();
		articleId = getIntent().getStringExtra(ARTICLE_ID);
		articleWrapper = articleHolder;
		((TextView) findViewById(R.id.header_title)).setText(getIntent().getStringExtra(TITLE));
		findViewById(R.id.qa_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshArticle();
			}
		});
		shareSNSManager = new ShareBackHelper(new ShareBackCallback(this));
		findViewById(R.id.qa_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the article has loaded, a tap on share does nothing.
				if (article != null) {
					ShareHelper.share(getActivity(), new ShareInfo(article.getId(), article.getTitle()),
							new ShareDialogListener(ArticleQuestionAnswersActivity.this), shareSNSManager);
				}
			}
		});
		loadStateView = (LoadStateView) findViewById(R.id.qa_load_state);
		loadStateView.setRetryListener(new RefreshRetryCallback(this));

		// The order saved for this article sets the list's order, the toggle's state and
		// refreshArticle's first request.
		newestFirst = zhiyueModel.getMyArticleReverseManager().isArticleReverse(articleId);
		commentListView = (CommentListView) findViewById(R.id.qa_comments);
		// Maps newestFirst to 0 and earliest first to 1, the same mapping refreshArticle uses.
		commentListView.init(zhiyueModel, articleId, newestFirst ? 0 : 1);
		commentListView.setOnTouchListener(new ArticleTouchTapListener(this));
		// At the end of the list the next page loads, once the list is laid out (or has stopped).
		commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads when scrolling stops with the last row visible; the post runs the load
				// after this callback returns.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
					view.post(new LoadCommentsOnIdleTask(ArticleQuestionAnswersActivity.this));
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total > 1 keeps a list holding a single row from triggering loads. Repeated
				// posts while scrolling are harmless, since loadComments ignores calls while a
				// load runs or when no page is left.
				if (total > 1 && first + visible == total) {
					view.post(new LoadCommentsTask(ArticleQuestionAnswersActivity.this));
				}
			}
		});

		// Inflated with the list for layout parameters but not attached; refreshViews hands it to
		// the CommentAdapter.
		headerView = getLayoutInflater().inflate(R.layout.qa_article_header, commentListView, false);
		articleView = new QuestionView();
		headerView.findViewById(R.id.qa_author_avatar).setOnClickListener(new AuthorAvatarClickListener(this));
		headerView.findViewById(R.id.qa_author_name).setOnClickListener(new AuthorNameClickListener(this));
		headerView.findViewById(R.id.qa_help_users).setOnClickListener(new HelpUsersClickListener(this));
		headerView.findViewById(R.id.qa_help_users_entry).setOnClickListener(new HelpUsersEntryClickListener(this));
		tipView = headerView.findViewById(R.id.qa_tip);
		headerView.findViewById(R.id.qa_tip_close).setOnClickListener(new HideTipClickListener(this));
		redPacketView = (TextView) headerView.findViewById(R.id.qa_red_packets);
		TextView orderToggle = (TextView) headerView.findViewById(R.id.qa_order);
		orderToggle.setSelected(newestFirst);
		orderToggle.setText(newestFirst ? R.string.new_article_comment : R.string.early_article_comment);
		orderToggle.setOnClickListener(new ReverseToggleClickListener(this, orderToggle));
		headerView.findViewById(R.id.qa_comment).setOnClickListener(new AnswerActionClickListener(this));
		headerView.findViewById(R.id.qa_answer).setOnClickListener(new AnswerEntryClickListener(this));

		textField = (EditText) findViewById(R.id.text);
		textField.setOnFocusChangeListener(new EditorFocusChangeListener(this));
		textField.setOnTouchListener(new EditorTouchListener(this));
		findViewById(R.id.qa_input_bar).setOnTouchListener(new EditorTouchDismissListener(this));
		EmoticonTextEdit emoticons = (EmoticonTextEdit) findViewById(R.id.qa_emoticon_panel);
		emoticons.setEmoticonEditListener(new EditorHideCallback(this));
		emoticonPanel = emoticons;
		// Both fields point at one controller; EmptyInputListener receives every text change.
		inputPanel = inputBar = new CommentInputController(textField, emoticons, new EmptyInputListener(this));
		findViewById(R.id.qa_emoticon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils.hideSoftInput(textField);
				// Hides the keyboard before expanding the panel, so the two are not shown
				// together.
				inputPanel.setExpanded(true);
			}
		});
		findViewById(R.id.qa_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		// Runs before any reply target exists, so the hint starts as the answer hint.
		refreshInputState();
		refreshArticle();
		// Red packets load on their own, independent of the article request.
		zhiyueModel.getArticleRedPackets(articleId, new RedPacketListCallback(this));
	}

	/** Loads the question (and the current user, when not known yet) with its first answers. */
	void refreshArticle() {
		// The order is captured before the task starts, so toggling during the request does not
		// change this query.
		final int order = newestFirst ? 0 : 1;
		new ActionRequestTask<Article>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				if (zhiyueModel.getUser() == null) {
					zhiyueModel.loadUser();
				}
				// Requests CommentListView.PAGE (5) answers together with the question.
				holder.result = zhiyueModel.getQaArticle(articleId, order, CommentListView.PAGE);
			}
		}.execute(new ArticleRefreshCallback(this));
	}

	/** Once an article is shown: the answers get an adapter for it. The argument is not used. */
	void refreshViews(Object changed) {
		currentUser = zhiyueModel.getUser();
		loadStateView.setVisibility(View.GONE);
		// The adapter starts with an empty answer list; it needs article and creator to be set,
		// since their ids are passed in.
		commentListView.setAdapter(new CommentAdapter(this, headerView, this, new UserInfo(currentUser),
				new ArrayList<ArticleComment>(), this, null, article.getItemId(), article.getId(),
				creator.getUserId(), article.getUsedCommentId()));
	}

	void noticeText(String text) {
		ToastUtil.showToast(this, text);
	}

	void noticeRes(int resId) {
		ToastUtil.showToast(this, resId);
	}

	void showRedPackets(List<RedPacketData> packets) {
		// The label is followed by one " ¥" and amount per packet. For example, amounts 5 and 10
		// give " ¥5 ¥10" after the label; an empty list hides the view.
		StringBuilder text = new StringBuilder(getString(R.string.qa_red_packets));
		for (RedPacketData packet : packets) {
			text.append(" ¥").append(packet.getAmount());
		}
		redPacketView.setText(text);
		redPacketView.setVisibility(packets.isEmpty() ? View.GONE : View.VISIBLE);
	}

	void showCommentInput() {
		// Refreshes the hint before activating, so the hint matches the current reply target.
		refreshInputState();
		inputPanel.editor.setActive(true);
	}

	/** "Write answer" passed its gates: the input answers the question. */
	void openAnswerPage() {
		// Clearing the target makes the next send an answer to the question, not a reply.
		clearReplyTarget();
		showCommentInput();
	}

	void clearReplyTarget() {
		replyTarget = null;
		replyName = null;
		refreshInputState();
	}

	@Override
	public void onReply(String commentId, String userName) {
		replyTarget = commentId;
		replyName = userName;
		showCommentInput();
	}

	/** The text field can take the focus again, and its hint says what the text answers. */
	void refreshInputState() {
		textField.setFocusableInTouchMode(true);
		// A blank target shows the answer hint; otherwise the reply hint is formatted with
		// replyName.
		textField.setHint(StringUtils.isBlank(replyTarget) ? getString(R.string.qa_answer_hint)
				: getString(R.string.qa_reply_hint, replyName));
	}

	/** A touch on an answer closes the emoticon panel. */
	@Override
	public void onTouchDown() {
		inputPanel.setExpanded(false);
	}

	void send() {
		// The text is read at click time. Until setPosting(false) runs, further clicks post
		// nothing.
		if (!posting) {
			setPosting(true);
			// A null replyTarget posts an answer; otherwise the text is posted as a reply to that
			// answer.
			new CommentPoster(zhiyueModel).post(articleId, replyTarget, textField.getText().toString(),
					new AnswerSubmitCallback(this));
		}
	}

	void setPosting(boolean posting) {
		this.posting = posting;
		// The send button's enabled state always mirrors the flag.
		findViewById(R.id.qa_send).setEnabled(!posting);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The share helper is told about every resume of this screen.
		shareSNSManager.onResume();
	}

	@Override
	public void onBackPressed() {
		// Back closes the emoticon panel first; only a second back leaves the screen.
		if (emoticonPanel.getVisibility() == View.VISIBLE) {
			((EmoticonTextEdit) emoticonPanel).dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void goBack() {
		if (orderChanged) {
			// The order is written only when the toggle changed it on this screen.
			new SaveReverseTask(this).execute(null);
		}
		if (commented) {
			setResult(RESULT_OK);
		}
		super.goBack();
	}

	/** The question at the head of the list: its title, author and text, and a line while it loads. */
	class QuestionView {

		/**
		 * The header's loading line is shown or hidden; the rest of the header is untouched.
		 */
		void setLoading(boolean loading) {
			headerView.findViewById(R.id.qa_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
		}

		/**
		 * Reads creator, so it must be set first; also replaces the screen title with the
		 * article's title.
		 */
		void bind(Article article, Article.Content content) {
			((TextView) findViewById(R.id.header_title)).setText(article.getTitle());
			ImageLoader.getInstance().displayImage(creator.getAvatar(),
					(ImageView) headerView.findViewById(R.id.qa_author_avatar), ImageLoader.getDefaultOptions());
			((TextView) headerView.findViewById(R.id.qa_author_name)).setText(creator.getName());
			((TextView) headerView.findViewById(R.id.qa_content)).setText(content.getText());
		}
	}
}
