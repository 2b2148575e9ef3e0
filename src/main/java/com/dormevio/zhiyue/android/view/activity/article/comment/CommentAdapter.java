/*
 * Backs a list of first-level article comments that can be led by a header view. getView puts the
 * header at position 0 and shows a loading or empty placeholder when there are no comments.
 * Otherwise each row's CommentViewHolder binds one ArticleComment: author, time, like count,
 * accept state and the loaded replies in an embedded list. The row's click listeners are separate
 * classes that hold the holder and read this adapter's fields, such as activity, usedCommentId,
 * articleItemId and the reply listener. usedCommentId is shared by every row, so once one comment
 * is accepted, the other rows hide their accept control on their next bind.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.TimeFormatter;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;
import com.dormevio.zhiyue.android.view.activity.article.action.ArticleActions;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.widget.ListViewForEmbed;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private String articleId;
	/**
	 * Optional header. When it is non-null it takes position 0 and moves every comment down by one
	 * position.
	 */
	View headerView;
	final Activity activity;
	/**
	 * Held by reference, not copied: setData clears and refills this same list, so the caller's
	 * list changes along with it.
	 */
	List<ArticleComment> comments;
	ArticleActions.ReplyListener replyListener;
	ArticleActions.ActionListener commentListener;
	CommentActionListener listener;
	String articleItemId;
	UserInfo currentUser;
	/**
	 * Id of the accepted comment; blank or "0" means none. It is set by the constructor, by
	 * setUsedCommentId, by bind when it meets a comment marked as used, and by
	 * AcceptResponseCallback after a successful accept.
	 */
	String usedCommentId;
	/**
	 * Id of the article owner. The accept control can only appear when this equals the logged-in
	 * user's id.
	 */
	String ownerId;
	ZhiyueModel zhiyueModel;
	/**
	 * Decides which placeholder getView shows while the list is empty; setData clears it again.
	 */
	boolean loading = false;

	/**
	 * Optional; AdapterTouchListener calls it on each ACTION_DOWN on a comment row.
	 */
	TouchDownCallback touchCallback;

	public CommentAdapter(Activity activity, View headerView, TouchDownCallback touchCallback, UserInfo user,
			List<ArticleComment> comments, ArticleActions.ReplyListener replyListener,
			ArticleActions.ActionListener commentListener,
			String articleItemId, String articleId, String ownerId, String usedCommentId) {
		super();
		this.activity = activity;
		this.headerView = headerView;
		this.touchCallback = touchCallback;
		this.comments = comments;
		this.replyListener = replyListener;
		this.commentListener = commentListener;
		this.currentUser = user;
		this.articleItemId = articleItemId;
		this.articleId = articleId;
		this.usedCommentId = usedCommentId;
		this.ownerId = ownerId;
		// The activity's application must be a ZhiyueApplication, or this cast throws.
		this.zhiyueModel = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
	}

	public List<ArticleComment> getComments() {
		return comments;
	}

	/**
	 * Replaces the contents in place and clears the loading flag; a null argument leaves the list
	 * empty. If the adapter was built with a null list, nothing happens and no redraw is
	 * requested.
	 */
	public void setData(List<ArticleComment> newComments) {
		loading = false;
		if (comments != null) {
			comments.clear();
			if (newComments != null) {
				comments.addAll(newComments);
			} else {
				comments.addAll(new ArrayList<ArticleComment>());
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds to the end and redraws; null or empty input is ignored without a redraw. comments must
	 * be non-null here.
	 */
	public void appendComments(List<ArticleComment> moreComments) {
		if (moreComments != null && moreComments.size() > 0) {
			comments.addAll(moreComments);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// With a header, an empty list still reports two positions: the header and one loading or
		// none placeholder. For example, 0 comments gives 2 and 5 comments gives 6. Without a
		// header, an empty list shows no placeholder at all.
		if (headerView != null) {
			if (comments.size() == 0)
				return comments.size() + 2;
			else
				return comments.size() + 1;
		} else {
			return comments.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// The header is returned as is, and convertView is ignored.
		if (position == 0 && headerView != null) {
			view = headerView;
		} else {
			if (headerView != null) {
				// Turns the list position into an index into comments.
				position = position - 1;
			}
			// Placeholders are inflated fresh on every call and carry no tag, so the reuse check
			// below never takes one as a comment row.
			if (comments.size() == 0) {
				if (loading) {
					view = activity.getLayoutInflater().inflate(R.layout.forum_post_loading, null);
				} else {
					view = activity.getLayoutInflater().inflate(R.layout.forum_post_none, null);
				}
			} else {
				// A recycled view is reused only if its tag is a CommentViewHolder. The header or
				// a placeholder coming back as convertView gets a newly inflated row instead.
				if (view == null || view.getTag() == null || !(view.getTag() instanceof CommentViewHolder)) {
					view = createItemView(comments.get(position));
				}

				ArticleComment comment = comments.get(position);
				((CommentViewHolder) view.getTag()).bind(comment, position);

				// A new touch listener is attached on every call and replaces the previous one.
				view.setOnTouchListener(new AdapterTouchListener(this));
			}

			return view;
		}
		return view;
	}

	/**
	 * Stores the holder as the view tag, which getView relies on to recognise reusable rows.
	 */
	private View createItemView(ArticleComment comment) {
		View view = this.activity.getLayoutInflater().inflate(R.layout.help_article_comment_item, null);
		view.setTag(new CommentViewHolder(view, comment));
		return view;
	}

	/**
	 * Redraws, so an empty list switches between the loading and none placeholders.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; rows pick up the new value the next time they are bound.
	 */
	public void setUsedCommentId(String usedCommentId) {
		this.usedCommentId = usedCommentId;
	}

	/**
	 * Shared by every adapter instance. SecondLevelCommentCallback computes it once, from the
	 * first reply row it measures; 0 means it has not been computed yet.
	 */
	public static int maxTextWidth = 0;

	/**
	 * Receives the outcome of one like or unlike request for one comment. action is 0 for like and
	 * 1 for unlike, as chosen by LikeClickListener.
	 */
	class LikeCallback implements ActionRequestTask.ActionCallback {
		private ArticleComment comment;
		private TextView likeView;
		private int action;

		@Override
		public void handle(Exception e, Object result, int count) {
			onResult(e, (LikeCommentMeta) result, count);
		}

		public LikeCallback(ArticleComment comment, TextView likeView, int action) {
			this.comment = comment;
			this.likeView = likeView;
			this.action = action;
		}

		@Override
		public void onBegin() {
		}

		public void onResult(Exception e, LikeCommentMeta meta, int count) {
			// While the activity is finishing nothing is touched, so likeView stays disabled.
			if (!activity.isFinishing()) {
				if (e == null && meta != null) {
					// Only code 0 applies the change; every other code, -1 included, just shows
					// the server's message.
					switch (meta.getCode()) {
					case -1:
						ToastUtil.showToast(activity, meta.getMessage());
						break;
					default:
						ToastUtil.showToast(activity, meta.getMessage());
						break;
					case 0:
						// action 0 adds a like, action 1 removes it
						if (action == 0) {
							onLiked(comment);
							if (listener != null) {
								listener.onAgreeAdded(comment);
							}
							break;
						}
						if (action == 1) {
							onUnliked(comment);
							if (listener != null) {
								listener.onAgreeRemoved(comment);
							}
						}
						break;
					}
					// Re-enabling here ends the block that LikeClickListener set when the request
					// started.
					likeView.setEnabled(true);
					likeView.setClickable(true);
				} else {
					// A thrown error or a null result falls back to a fixed failure toast.
					ToastUtil.showToast(activity, "\u64cd\u4f5c\u5931\u8d25");
					likeView.setEnabled(true);
					likeView.setClickable(true);
				}
			}
		}

		private void onLiked(ArticleComment comment) {
			// The new count comes from the cached value, not from the server's reply. For example,
			// 999 likes becomes 1000 and is shown as 999+.
			int likes = comment.getLikes() + 1;
			comment.setLiked(1);
			comment.setLikes(likes);
			likeView.setSelected(true);
			likeView.setText(likes > 999 ? "999+" : String.valueOf(likes));
			ToastUtil.showToast(activity, "\u70b9\u8d5e\u6210\u529f");
			updateAgreeUsers(comment, true, likes);
			notifyDataSetChanged();
		}

		private void onUnliked(ArticleComment comment) {
			int likes = comment.getLikes() - 1;
			comment.setLiked(0);
			comment.setLikes(likes);
			likeView.setSelected(false);
			// Below one, the label goes back to the like_with_num string instead of showing 0.
			if (likes < 1) {
				likeView.setText(activity.getString(R.string.like_with_num));
			} else {
				likeView.setText(likes > 999 ? "999+" : String.valueOf(likes));
			}
			ToastUtil.showToast(activity, "\u5df2\u53d6\u6d88\u70b9\u8d5e");
			updateAgreeUsers(comment, false, likes);
			notifyDataSetChanged();
		}

		/**
		 * Keeps the comment's agree users in step with the like. On removal, every entry whose
		 * user id matches the current user is dropped. On addition, a new entry for the current
		 * user goes first, and the list is created if it was null.
		 */
		private void updateAgreeUsers(ArticleComment comment, boolean added, int likes) {
			User user = zhiyueModel.getUser();
			List<AgreeUser> agreeUsers = comment.getAgreeUsers();
			List<AgreeUser> removedUsers = new ArrayList<>();
			List<String> avatars = new ArrayList<>();
			if (!added) {
				if (agreeUsers != null && agreeUsers.size() > 0) {
					for (AgreeUser agreeUser : agreeUsers) {
						if (StringUtils.equals(user.getUserId(), agreeUser.getUserId())) {
							// Matches are collected and removed after the loop, because removing
							// from the list inside a for-each would throw
							// ConcurrentModificationException.
							removedUsers.add(agreeUser);
							continue;
						}
						avatars.add(agreeUser.getAvatar());
					}
					agreeUsers.removeAll(removedUsers);
				}
				comment.setAgreeUsers(agreeUsers);
			} else {
				AgreeUser newUser = new AgreeUser();
				newUser.setUserId(user.getUserId());
				newUser.setAvatar(user.getAvatar());
				if (agreeUsers != null) {
					for (AgreeUser agreeUser : agreeUsers) {
						avatars.add(agreeUser.getAvatar());
					}
				} else {
					agreeUsers = new ArrayList<>();
				}
				avatars.add(0, user.getAvatar());
				// There is no duplicate check: liking inserts a new front entry even if the user
				// is already listed.
				agreeUsers.add(0, newUser);
				comment.setAgreeUsers(agreeUsers);
			}
		}
	}

	/**
	 * Holds the views of one reply row: a thanks layout for accept-thank entries and a normal
	 * layout for ordinary replies. SecondLevelCommentCallback reads it from the reply row's tag.
	 */
	class SecondLevelViewHolder extends BaseListAdapter.BaseViewHolder {
		public View thanksLayout;
		public TextView thanksMessage;
		public TextView thanksTime;
		public TextView thanksDivider;
		public ImageView thanksAvatar;

		public View normalLayout;
		public ImageView avatar;
		public TextView userName;
		public TextView userNameHint;
		public TextView commentText;

		public View rootView;

	}

	/**
	 * Caches the views of one comment row and rebinds them to whichever comment the row shows now.
	 * Listeners are rebuilt on every bind, so each one captures the current comment.
	 */
	class CommentViewHolder {

		/**
		 * Lets the separate listener classes reach the adapter's fields through the holder.
		 */
		final CommentAdapter adapter = CommentAdapter.this;
		View firstLine, bottomLine;
		View itemView;
		ArticleComment comment;
		TextView nameText, postText, timeText, likeText, replyText, helpAgreeText;
		TextView tagText;
		ImageView avatar;
		RelativeLayout userInfoLayout;
		ImageView helpAgreeIcon;
		LinearLayout commentsLayout;
		ListViewForEmbed commentsList;
		LinearLayout allCommentsLayout;

		CommentViewHolder(View itemView, ArticleComment comment) {
			this.itemView = itemView;
			this.comment = comment;

			firstLine = itemView.findViewById(R.id.v_haci_frist_line_item);
			userInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_haci_user_info);
			avatar = (ImageView) itemView.findViewById(R.id.iv_haci_avatar);
			nameText = (TextView) itemView.findViewById(R.id.tv_haci_name);
			tagText = (TextView) itemView.findViewById(R.id.tv_haci_tag_name);
			helpAgreeText = (TextView) itemView.findViewById(R.id.tv_haci_help_agree);
			helpAgreeIcon = (ImageView) itemView.findViewById(R.id.iv_haci_help_agree);
			postText = (TextView) itemView.findViewById(R.id.tv_haci_post_text);
			timeText = (TextView) itemView.findViewById(R.id.tv_haci_time);
			likeText = (TextView) itemView.findViewById(R.id.tv_haci_like);
			replyText = (TextView) itemView.findViewById(R.id.tv_haci_reply);
			commentsLayout = (LinearLayout) itemView.findViewById(R.id.ll_haci_comments);
			commentsList = (ListViewForEmbed) itemView.findViewById(R.id.lv_haci_comments);
			allCommentsLayout = (LinearLayout) itemView.findViewById(R.id.ll_haci_all_comments);
			bottomLine = itemView.findViewById(R.id.v_haci_line_article_item);

		}

		void bind(ArticleComment comment, int position) {
			this.comment = comment;
			// A null comment hides the whole row and binds nothing else.
			if (comment == null) {
				itemView.setVisibility(View.GONE);
				return;
			}
			itemView.setVisibility(View.VISIBLE);

			if (position == 0) {
				firstLine.setVisibility(View.VISIBLE);
			} else {
				firstLine.setVisibility(View.VISIBLE);
			}

			String userName = "";
			String avatarUrl = "";
			String tagName = "";
			// Prefers the nested user info and falls back to the flat fields on the comment. In
			// the fallback case, the user area has no click listener.
			UserInfo userInfo = comment.getUser();
			if (userInfo != null) {
				userName = userInfo.getName();
				avatarUrl = userInfo.getAvatar();
				userInfoLayout.setOnClickListener(new UserClickListener(CommentViewHolder.this, comment));
				// A missing help-user entry leaves the tag text empty.
				tagName = userInfo.getHelpUser() == null ? "" : userInfo.getHelpUser().getTagName();
			} else {
				userInfoLayout.setOnClickListener(null);
				userName = comment.getUserName();
				avatarUrl = comment.getUserImageId();
			}

			nameText.setText(userName);
			ImageLoader.getInstance().displayImage(avatarUrl, avatar, ImageLoader.getDefaultOptions());
			tagText.setText(tagName);
			timeText.setText(TimeFormatter.format(comment.getCreateTime()));

			replyText.setOnClickListener(new ReplyClickListener(CommentViewHolder.this, comment));

			if (comment.getLiked() == 0) // 没有点过赞
				likeText.setSelected(false);
			else
				// 点过赞
				likeText.setSelected(true);

			if (comment.getLikes() > 0) {
				likeText.setText(comment.getLikes() > 999 ? "999+" : String.valueOf(comment.getLikes()));
			} else
				likeText.setText(R.string.like_with_num);

			likeText.setOnClickListener(new LikeClickListener(CommentViewHolder.this, comment));
			// There are three states. If the comment is the accepted one, the icon shows and its
			// id is recorded. If no comment is accepted yet and the current user owns the article,
			// the clickable accept text shows. Otherwise both are hidden.
			if (comment.isBeUsed()) {
				helpAgreeIcon.setVisibility(View.VISIBLE);
				helpAgreeText.setVisibility(View.GONE);

				// Because of this, one row bound as used is enough to hide the accept controls on
				// every row bound after it.
				usedCommentId = comment.getId();
			} else if (!hasUsedComment() && StringUtils.equals(ownerId,
					ZhiyueApplication.getInstance().getZhiyueModel().getUserId())) {
				helpAgreeIcon.setVisibility(View.GONE);
				helpAgreeText.setVisibility(View.VISIBLE);

				helpAgreeText.setOnClickListener(new AcceptClickListener(CommentViewHolder.this, comment));
			} else {
				helpAgreeIcon.setVisibility(View.GONE);
				helpAgreeText.setVisibility(View.GONE);
			}

			if ((comment.getReplys() != null) && (comment.getReplys().size() > 0)) {
				commentsLayout.setVisibility(View.VISIBLE);

				BaseListAdapter<CommentBvo> replyAdapter = createReplyAdapter(commentsList, comment.getReplys(),
						comment.getId());

				// The all-comments button appears only when there are more than three replies and
				// not all of them are loaded. For example, 5 replies with 3 loaded shows it, while
				// 3 replies never do.
				if ((comment.getReplies() > 3) && (comment.getReplies() > comment.getReplys().size())) {

					bindAllCommentsButton(replyAdapter, comment, articleId);

				} else {
					allCommentsLayout.setVisibility(View.GONE);
				}
			} else {
				commentsLayout.setVisibility(View.GONE);
			}
			// Only type 0 comments stay visible. Type 1 and any other type hide the row after
			// everything above has already been bound.
			switch (comment.getType()) {
			case 0:
				if (StringUtils.isNotBlank(comment.getText())) {
					postText.setText(comment.getText());
					postText.setVisibility(View.VISIBLE);
				} else {
					postText.setVisibility(View.GONE);
				}
				break;
			case 1:
				itemView.setVisibility(View.GONE);
				break;
			default:
				itemView.setVisibility(View.GONE);
			}
		}

		/**
		 * Blank and "0" both mean no comment has been accepted.
		 */
		private boolean hasUsedComment() {
			return StringUtils.isNotBlank(usedCommentId) && !StringUtils.equals("0", usedCommentId);
		}

		/**
		 * Builds a fresh reply adapter on every bind, passing the embedded list view and a
		 * SecondLevelCommentCallback for this holder, and fills it with the loaded replies.
		 */
		private BaseListAdapter<CommentBvo> createReplyAdapter(ListView listView, List<CommentBvo> replies,
				String commentId) {

			BaseListAdapter<CommentBvo> replyAdapter = new ReplyListAdapter(
					this, activity,
					R.layout.help_article_second_level_comment_item, null,
					null, listView,
					new SecondLevelCommentCallback(
							this));
			replyAdapter.setData(replies);
			return replyAdapter;
		}

		private void bindAllCommentsButton(BaseListAdapter replyAdapter, ArticleComment comment,
				String articleId) {

			String commentId = comment.getId();
			// Captured at bind time and passed with the reply adapter to AllCommentsClickListener,
			// so both match the comment as it was bound.
			final boolean isUsed = comment.getBeUsed() == 1;
			allCommentsLayout.setVisibility(View.VISIBLE);
			// The comment id is also kept on the layout as a tag keyed by the layout's own view
			// id.
			allCommentsLayout.setTag(R.id.ll_haci_all_comments, commentId);

			allCommentsLayout.setOnClickListener(new AllCommentsClickListener(
					this, commentId,
					isUsed, articleId, replyAdapter, comment));

		}

	}

	/**
	 * LikeCallback notifies this after a successful like or unlike, but only if the adapter's
	 * listener field is set.
	 */
	public interface CommentActionListener {
		public void onAgreeAdded(ArticleComment comment);

		public void onAgreeRemoved(ArticleComment comment);
	}

	public interface TouchDownCallback {
		public void onTouchDown();
	}

}
