/*
 * Shows a forum article loaded by its id. onSlideCreate wires the views and listeners, then
 * reloadArticle fetches the article, and bind fills the title, comment target, like hint and agree
 * users before handing the article to showArticle. The like, share, dialog, touch and focus
 * listeners are built around this activity and its fields. onLikeClick reads article and userStat,
 * so it works only after bind has run. Back closes the emoticon panel first, and goBack reports a
 * like change to the caller with RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;
import com.dormevio.zhiyue.android.view.activity.article.component.ArticleRefreshView;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;
import com.dormevio.zhiyue.android.view.activity.router.ArticleLocalRouter;
import com.dormevio.zhiyue.android.view.common.LoginChecker;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;
import com.dormevio.zhiyue.android.view.task.ArticleRequestTask;
import com.dormevio.zhiyue.android.view.widget.CuttInputController;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum article screen, opened with an article id (start): the article's page with pull to
 * refresh, its likes and the users who liked it, sharing, an action dialog, and at the bottom the
 * comment bar (CuttInputController, its extra button opening the emoticon panel) with the panel
 * under it (bottomPanel, holding the emoticon panel).
 */
public class ArticleForumActivity extends ArticleActivityView {
	/**
	 * Read from the ARTICLE_ID extra that start puts in the intent; every load in reloadArticle
	 * uses it.
	 */
	String articleId;
	/** True until an article is shown; the article's actions wait for it. */
	boolean isLoading = true;
	Article article;
	/**
	 * The current user's stat for the shown article; isAgreed decides the like button state and
	 * whether the user heads the agree avatars.
	 */
	Article.UserStat userStat;
	/** Set when the user liked or unliked here: the screen then goes back with RESULT_OK. */
	boolean likeChanged;
	Article.LikeNotice likeNotice;
	boolean likeNoticeSent;
	String likedUserId;

	ArticleRefreshView refreshView;
	TextView titleView;
	LikeView likeView;
	ViewGroup agreeUsersView;
	View likeHintView;
	Dialog actionDialog;
	EditText textField;
	View bottomPanel;
	EmoticonTextEdit emoticonPanel;
	CuttInputController inputController;

	/** The comment type of the bar (CuttInputController.COMMENT_TYPE_GRAB for a grab item), 0 when absent. */
	public static final String COMMENT_TYPE = "comment_type";

	/**
	 * Opens the screen for one article; the id travels as the ARTICLE_ID extra read in
	 * onSlideCreate.
	 */
	public static void start(Activity activity, String articleId) {
		activity.startActivity(new Intent(activity, ArticleForumActivity.class).putExtra(ARTICLE_ID, articleId));
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		super.onSlideCreate(savedInstanceState);
		setContentView(R.layout.activity_article_forum);
		initHeader();
		// Must be set before reloadArticle, which runs at the end of create and queries by this
		// id.
		articleId = getIntent().getStringExtra(ARTICLE_ID);
		titleView = (TextView) findViewById(R.id.header_title);
		refreshView = (ArticleRefreshView) findViewById(R.id.forum_refresh);
		refreshView.setRefreshListener(new ArticleForumRefreshListener(this));
		WebView webView = (WebView) findViewById(R.id.forum_web);
		initArticleView(webView);
		webView.setOnTouchListener(new ForumTouchListener(this));
		likeView = (LikeView) findViewById(R.id.forum_like);
		likeView.setOnClickListener(new ForumLikeClickListener(this));
		agreeUsersView = (ViewGroup) findViewById(R.id.forum_agree_users);
		likeHintView = findViewById(R.id.forum_like_hint);
		// Kept final so the dialog's second item can reuse this button's click listener through
		// performClick.
		final View shareButton = findViewById(R.id.forum_share);
		shareButton.setOnClickListener(new ForumShareClickListener(this));
		// Item 0 reloads the article; any other item (the share entry) clicks the share button, so
		// both share paths go through one handler.
		actionDialog = new AlertDialog.Builder(this).setItems(
				new String[] { getString(R.string.forum_action_refresh), getString(R.string.forum_share) },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							reloadArticle();
						} else {
							shareButton.performClick();
						}
					}
				}).create();
		findViewById(R.id.forum_more).setOnClickListener(new ForumDialogClickListener(this));
		textField = (EditText) findViewById(R.id.text);
		textField.setOnFocusChangeListener(new ForumFocusChangeListener(this));
		inputController = new CuttInputController(this, findViewById(R.id.input_bar), 2);
		inputController.commentType = getIntent().getIntExtra(COMMENT_TYPE, 0);
		bottomPanel = findViewById(R.id.forum_bottom_panel);
		emoticonPanel = (EmoticonTextEdit) findViewById(R.id.forum_emoticon_panel);
		emoticonPanel.setEmoticonEditListener(new ForumHideKeyboardListener(this));
		// The extra button hides the keyboard before showing bottomPanel and the emoticon panel;
		// hideInput later hides the keyboard and the panel again.
		inputController.extraListener = new CuttInputController.ExtraListener() {
			@Override
			public void onExtraClick() {
				PhoneUtils.hideSoftInput(textField);
				bottomPanel.setVisibility(View.VISIBLE);
				emoticonPanel.setVisible(true);
			}
		};
		// Runs last because the load callback touches refreshView, titleView, likeView,
		// likeHintView and inputController, all set above.
		reloadArticle();
	}

	/** Loads the article (and the current user, when not known yet) and shows it; a pull to refresh ends with it. */
	void reloadArticle() {
		new ActionRequestTask<Article>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				// The user is loaded first when unknown, because bind reaches updateAgreeUsers,
				// which reads the user's id and avatar.
				if (zhiyueModel.getUser() == null) {
					zhiyueModel.loadUser();
				}
				holder.result = zhiyueModel.getForumArticle(articleId);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
				isLoading = true;
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// Ends the pull to refresh on both success and failure, so the spinner never stays
				// up.
				refreshView.endRefreshing();
				if (e != null) {
					ToastUtil.showException(ArticleForumActivity.this, e);
				} else {
					bind((Article) result);
				}
				// After a failure isLoading stays true only if no article was ever bound. For
				// example, a first load fails: article is null, so isLoading is true. A later
				// refresh fails with an article shown: isLoading is false and the shown article
				// stays usable.
				isLoading = article == null;
			}
		});
	}

	/**
	 * Stores the article and its stats before updateAgreeUsers, which reads userStat and writes
	 * the agree list back into the article.
	 */
	void bind(Article article) {
		this.article = article;
		userStat = article.getUserStat();
		likeNotice = article.getLikeNotice();
		titleView.setText(article.getTitle());
		inputController.setTarget(article.getId(), article.getItemId(), "0");
		// The hint text is set only when a notice exists; without one the hint view is hidden
		// instead.
		if (likeNotice != null) {
			((TextView) likeHintView).setText(likeNotice.getHint());
		}
		likeHintView.setVisibility(likeNotice != null ? View.VISIBLE : View.GONE);
		updateAgreeUsers(article.getAgreeUsers(), article.getStat().getAgrees());
		showArticle(article);
	}

	/**
	 * Asks the LikeView for the opposite of the current agreed state. When needLogin returns true,
	 * no like request is made. Needs bind to have set article and userStat.
	 */
	void onLikeClick(Activity activity, LikeView.LikeViewListener listener) {
		if (!LoginChecker.needLogin(zhiyueModel.getUser(), activity)) {
			likeView.like(zhiyueModel, article.getId(), !userStat.isAgreed(), listener);
		}
	}

	/**
	 * Shows the like state and count, and the avatars of the users who agreed: the given ones, with
	 * the current user first exactly while agreeing.
	 */
	void updateAgreeUsers(List<AgreeUser> agreeUsers, int agrees) {
		User user = zhiyueModel.getUser();
		List<AgreeUser> users = new ArrayList<AgreeUser>();
		// While agreeing, the current user is built from local data and put first, so the avatar
		// appears without waiting for the server list.
		if (userStat.isAgreed()) {
			AgreeUser self = new AgreeUser();
			self.setUserId(user.getUserId());
			self.setAvatar(user.getAvatar());
			users.add(self);
		}
		if (agreeUsers != null) {
			for (AgreeUser agreeUser : agreeUsers) {
				// Drops every entry with the current user's id, so the user appears once while
				// agreeing and not at all after unliking. For example, with the server list [me,
				// A]: agreed gives [me, A], not agreed gives [A].
				if (!StringUtils.equals(agreeUser.getUserId(), user.getUserId())) {
					users.add(agreeUser);
				}
			}
		}
		// The rebuilt list replaces the article's, so the next call starts from it.
		article.setAgreeUsers(users);
		likeView.setSelected(userStat.isAgreed());
		likeView.setText(getString(R.string.forum_like_count, agrees));
		// Avatars are rebuilt from scratch on each call, one inflated image per user in list
		// order.
		agreeUsersView.removeAllViews();
		for (AgreeUser agreeUser : users) {
			ImageView avatar = (ImageView) getLayoutInflater().inflate(R.layout.forum_agree_user, agreeUsersView, false);
			ImageLoader.getInstance().displayImage(agreeUser.getAvatar(), avatar, ImageLoader.getDefaultOptions());
			agreeUsersView.addView(avatar);
		}
	}

	/** Shares the title through the apps that can send text, and reports the share. */
	void share() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, article.getTitle());
		startActivity(Intent.createChooser(send, getString(R.string.forum_share)));
		// Reported right after the chooser starts, whether or not the user then picks an app.
		new ArticleRequestTask(zhiyueApplication).reportShare(article.getId());
	}

	/** Opens the page that shares the article with a score. */
	void shareWithScore() {
		ArticleLocalRouter.openUrl(this, article.getUrls().getShareExtScore(), getString(R.string.forum_share));
	}

	/** Hides the keyboard and the panel under the text field. */
	void hideInput() {
		PhoneUtils.hideSoftInput(textField);
		bottomPanel.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		inputController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back closes the emoticon panel first; only a second back leaves the screen.
		if (emoticonPanel.getVisibility() == View.VISIBLE) {
			emoticonPanel.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void goBack() {
		// likeChanged is set outside this class's shown code; only when it is set does the caller
		// get RESULT_OK.
		if (likeChanged) {
			setResult(RESULT_OK);
		}
		super.goBack();
	}
}
