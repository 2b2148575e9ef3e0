/*
 * Covers two screens that share one layout and one adapter field. HelpMyRepliedActivity lists the
 * questions the user answered. HelpWaitMeReplyActivity is stored in the same field, so it extends
 * that class; it lists unanswered questions by others in the user's expertise. The adapter keeps a
 * header at position 0, which is why row(i) reads adapter position i + 1. Other tests cover paging
 * by offset, refresh, the empty text, opening an article with its action log, and the ask button's
 * share dialog.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.ArticleQuestionAnswersActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpMyRepliedActivityTest extends HelpTestBase {
	HelpMyRepliedActivity activity;
	RecyclerView list;

	void open(int rows) throws Exception {
		HelpMyRepliedActivity.start(host());
		activity = started(host(), HelpMyRepliedActivity.class);
		list = (RecyclerView) activity.findViewById(R.id.rv_ahwmr_list);
		waitRows(rows);
	}

	/** Waits for the rows below the header. */
	void waitRows(final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.repliedAdapter.getItemCount() == rows;
			}
		});
	}

	View row(int i) {
		// The RecyclerView is measured and laid out by hand at 480 by 4000 so that view holders
		// exist for the rows. findViewHolderForAdapterPosition finds none for positions that are
		// not laid out.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		return list.findViewHolderForAdapterPosition(i + 1).itemView;
	}

	@Test
	public void listsQuestionsIAnswered() throws Exception {
		open(2);
		View row = row(1);
		assertEquals("\"空调不制冷怎么办\"", text(row, R.id.tv_ilmm_title));
		assertEquals("开了半小时还是不凉", text(row, R.id.tv_ilmm_desc));
		assertEquals("Wang Fang", text(row, R.id.tv_ilmm_name));
		assertEquals("2", text(row, R.id.tv_ilmm_number));
		assertEquals("家电维修", text(row, R.id.tv_ilmm_type));
		assertEquals("搬家", text(row(0), R.id.tv_ilmm_type));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_hwmrfi_name).getVisibility());
	}

	@Test
	public void waitListHoldsOthersUnansweredQuestionsOfMyExpertise() throws Exception {
		// Each entry reads id:creator:tag. With u1 as the user, only w4 and w1 are expected, being
		// by others and tagged 家电维修. w2 is u1's own and w3 carries another tag, and the newest
		// added shows first.
		for (String q : new String[] {"w1:u2:家电维修", "w2:u1:家电维修", "w3:u3:搬家", "w4:u3:家电维修"}) {
			String[] f = q.split(":");
			help("articles").add(json("{id:'" + f[0] + "',title:'" + f[0] + "',creator:'" + f[1] + "',tags:[{name:'"
					+ f[2] + "',isTag:1}],replies:[]}"));
		}
		HelpWaitMeReplyActivity.start(host());
		activity = started(host(), HelpWaitMeReplyActivity.class);
		list = (RecyclerView) activity.findViewById(R.id.rv_ahwmr_list);
		waitRows(2);
		assertEquals("等我回答", text(activity, R.id.header_title));
		assertEquals("\"w4\"", text(row(0), R.id.tv_ilmm_title));
		assertEquals("\"w1\"", text(row(1), R.id.tv_ilmm_title));
	}

	@Test
	public void noAnswersShowsNoneHelped() throws Exception {
		// u2 has answered nothing, so the list stays empty and the empty-state text must become
		// visible.
		System.setProperty("app.user", "u2");
		open(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(R.id.tv_hwmrfi_name).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("你还没有帮助过别人", text(activity, R.id.tv_hwmrfi_name));
	}

	@Test
	public void loadMoreUntilOffsetEndsThenRefreshStartsOver() throws Exception {
		// The 25 questions replied by u1 join the two already answered. The first page holds 20,
		// one load-more reaches 27 and sets offset to "-1", and after that a further load-more
		// returns false.
		for (int i = 0; i < 25; i++) {
			addQuestion("q" + i, 0, true);
		}
		open(20);
		activity.refreshLayout.beginLoadingMore();
		waitRows(27);
		assertEquals("-1", activity.offset);
		assertFalse(activity.onBGARefreshLayoutBeginLoadingMore(activity.refreshLayout));
		// A refresh starts over: 20 rows, with the newest, q24, first and offset back at "20".
		activity.refreshLayout.beginRefreshing();
		waitRows(20);
		assertEquals("\"Q q24\"", text(row(0), R.id.tv_ilmm_title));
		assertEquals("20", activity.offset);
		// asList is a live view, so clearing it empties the store. A refresh then gives no rows,
		// which shows that a refresh replaces the list rather than adding to it.
		help("articles").asList().clear();
		activity.refreshLayout.beginRefreshing();
		waitRows(0);
	}

	@Test
	public void tapRowOpensArticleAndLogsIt() throws Exception {
		open(2);
		row(1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArticleQuestionAnswersActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("a1", intent.getStringExtra(ArticleQuestionAnswersActivity.ARTICLE_ID));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (JsonElement e : server.list("actionLogs")) {
					// The log must name a1 with pos 1, the row's index under the header, not its
					// adapter position 2.
					if (e.getAsJsonObject().get("log").getAsString().contains("\"articleId\":\"a1\",\"pos\":1,\"articleType\":\"help\"")) {
						return true;
					}
				}
				return false;
			}
		});
	}

	AlertDialog askForAnswer(int i) throws Exception {
		open(2);
		row(i).findViewById(R.id.tv_ilmm_ask).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void askButtonOpensShareDialog() throws Exception {
		AlertDialog dialog = askForAnswer(1);
		assertTrue(dialog.isShowing());
		assertEquals("空调不制冷怎么办", shadowOf(dialog).getTitle().toString());
		assertEquals(3, dialog.getListView().getAdapter().getCount());
	}

	@Test
	public void shareDialogSendsArticleToChannel() throws Exception {
		AlertDialog dialog = askForAnswer(1);
		// Item 0 sends the share text and image to one fixed app package with ACTION_SEND, and the
		// dialog closes.
		shadowOf(dialog).clickOnItem(0);
		assertFalse(dialog.isShowing());
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("帮帮忙 https://zhiyue.example/a/a1", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(server.url() + "/image/img1", sent.getStringExtra("image_url"));
	}

	@Test
	public void questionWithoutShareOfItsOwnSharesItsTitleTextAndLink() throws Exception {
		// a2 carries no share data of its own, so the sent text is its own text and a link built
		// on the server URL.
		AlertDialog dialog = askForAnswer(0);
		assertEquals("周末搬家找谁", shadowOf(dialog).getTitle().toString());
		shadowOf(dialog).clickOnItem(0);
		assertEquals("两室一厅 " + server.url() + "/a/a2",
				shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
