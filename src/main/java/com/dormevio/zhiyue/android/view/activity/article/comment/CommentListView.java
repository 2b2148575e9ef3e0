/*
 * Pages the answers. init sets the model, article and order, and loads start only once an adapter
 * is set. load requests a page of PAGE at an offset and passes the result to setComments for mode
 * 1 or appendComments for mode 2. requesting keeps loadComments from overlapping loads, loads
 * drops stale responses, and more records whether the last page was full. addComment and addReply
 * change the adapter's list in place without a request.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of a question, shown by its CommentAdapter and loaded from the server a page at a
 * time: load mode 1 from the start, 2 the next page; order 0 newest first, 1 earliest first.
 */
public class CommentListView extends ListView {
	/**
	 * The activity's first request asks for the same page size, so setComments judges its first
	 * page by this count too.
	 */
	public static final int PAGE = 5;

	ZhiyueModel zhiyueModel;
	String articleId;
	int order;
	/**
	 * True from the start of a load until its response arrives or setComments runs; loadComments
	 * refuses to start while it is set.
	 */
	boolean requesting;
	/** Counts the loads: only the last one started shows. */
	int loads;
	/**
	 * Starts false, so mode 2 does nothing until a full first page has arrived.
	 */
	boolean more;

	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(ZhiyueModel zhiyueModel, String articleId, int order) {
		this.zhiyueModel = zhiyueModel;
		this.articleId = articleId;
		this.order = order;
	}

	CommentAdapter adapter() {
		return (CommentAdapter) getAdapter();
	}

	/** The placeholder row shows loading (before the adapter is set, nothing does). */
	public void setLoading(boolean loading) {
		if (adapter() != null) {
			adapter().setLoading(loading);
		}
	}

	public void finishLoading() {
		setLoading(false);
	}

	/** Shows the first page (a load still running is dropped); a full page may have more after it. */
	public void setComments(List<ArticleComment> comments) {
		// Bumping the counter makes any running load's response stale, so it cannot overwrite this
		// page.
		loads++;
		requesting = false;
		adapter().setData(comments);
		// For example, 5 answers set more to true, 3 set it to false, and null sets it to false.
		more = comments != null && comments.size() >= PAGE;
	}

	/** Unless a load runs, or no more pages are left for mode 2. */
	public void loadComments(final int mode) {
		// Mode 1 always runs when idle and an adapter exists; mode 2 runs only while more is true.
		if (!requesting && adapter() != null && (mode == 1 || more)) {
			load(mode);
		}
	}

	void load(final int mode) {
		requesting = true;
		final int load = ++loads;
		// Mode 2 continues after what is shown. For example, 10 answers shown give offset 10.
		final int offset = mode == 1 ? 0 : adapter().getComments().size();
		// Copied so a reload that changes the order during this request does not affect its query.
		final int order = this.order;
		new ActionRequestTask<List<ArticleComment>>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = zhiyueModel.getQaComments(articleId, order, offset, PAGE);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void handle(Exception e, Object result, int count) {
				// A newer load or setComments ran meanwhile: the result is ignored and requesting
				// is left for the newer load to clear.
				if (load != loads) {
					return;
				}
				requesting = false;
				// On error requesting is already cleared, so the next scroll or tap can retry.
				if (e != null) {
					ToastUtil.showException(getContext(), e);
				} else if (mode == 1) {
					setComments((List<ArticleComment>) result);
				} else {
					adapter().appendComments((List<ArticleComment>) result);
					// A short page ends paging; a full one allows another mode 2 load.
					more = ((List<ArticleComment>) result).size() >= PAGE;
				}
			}
		});
	}

	/** Loads again in the order (the tag is not used). */
	public void reload(Object tag, int order, int mode) {
		// Calls load directly, so it starts even while another load runs; the counter then drops
		// the older response.
		this.order = order;
		load(mode);
	}

	public void refresh() {
		load(1);
	}

	/** A new answer, at the top. */
	public void addComment(ArticleComment comment) {
		// Always inserted at index 0, whatever the current order.
		adapter().getComments().add(0, comment);
		adapter().notifyDataSetChanged();
	}

	/** A new reply, under its answer when it is shown. */
	public void addReply(CommentBvo reply) {
		for (ArticleComment comment : adapter().getComments()) {
			// Matched by parent id; a reply whose answer is not in the list is not added anywhere.
			if (StringUtils.equals(comment.getId(), reply.getParentCommentId())) {
				// An answer without a reply list gets an empty one before the reply is added.
				if (comment.getReplys() == null) {
					comment.setReplys(new ArrayList<CommentBvo>());
				}
				comment.getReplys().add(reply);
				// The count goes up by one alongside the list, keeping the two in step.
				comment.setReplies(comment.getReplies() + 1);
				adapter().notifyDataSetChanged();
			}
		}
	}
}
