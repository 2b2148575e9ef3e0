/*
 * Exercises the answer rows of the Q&A screen for a1 through the list adapter. Rows are built on
 * demand with getView, their buttons are clicked, and results are read from row views, toasts and
 * the server's comment records. Position 0 is the question, so answers start at 1. Many actions
 * finish asynchronously, so tests poll with waitFor or waitToast before asserting.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The answers of a1 (cm1..cm6; cm3 has 4 replies, cm4 is a voice answer) through CommentAdapter. */
public class CommentAdapterTest extends QaTestBase {

	/**
	 * Builds the view at the given position from the nested reply list inside an answer row, using
	 * that list's own adapter.
	 */
	View reply(View row, int position) {
		ListView replies = (ListView) row.findViewById(R.id.lv_haci_comments);
		return replies.getAdapter().getView(position, null, replies);
	}

	void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void rowsAndRecycledRows() throws Exception {
		open("a1");
		View row = row(1);
		assertEquals("Wang Fang", text(row, R.id.tv_haci_name));
		assertEquals("先去物业登记，再约师傅上门。", text(row, R.id.tv_haci_post_text));
		assertEquals("1", text(row, R.id.tv_haci_like));
		assertEquals(View.GONE, row.findViewById(R.id.ll_haci_comments).getVisibility());
		assertEquals("家电维修", text(row(3), R.id.tv_haci_tag_name));
		// Row 4 is hidden when built fresh. Passed back as convertView for position 3, it must
		// become visible again, so recycled rows reset their visibility.
		row = row(4);
		assertEquals(View.GONE, row.getVisibility());
		row = activity.commentListView.getAdapter().getView(3, row, activity.commentListView);
		assertEquals(View.VISIBLE, row.getVisibility());
		assertEquals("Lin Xiao", text(reply(row, 0), R.id.tv_haslci_name_hint));
		// a2 has no answers, so row 1 is a single text view whose text switches when the list is
		// set loading.
		open("a2");
		assertEquals("还没有回答", ((TextView) row(1)).getText().toString());
		activity.commentListView.setLoading(true);
		assertEquals("加载中…", ((TextView) row(1)).getText().toString());
	}

	@Test
	public void likeAndUnlike() throws Exception {
		open("a1");
		View like = row(1).findViewById(R.id.tv_haci_like);
		// The like view is disabled while its request runs; the count goes from 1 to 2 and a
		// second click undoes it.
		like.performClick();
		assertFalse(like.isEnabled());
		waitToast("点赞成功");
		assertEquals("2", text(row(1), R.id.tv_haci_like));
		assertEquals(2, comment("cm1").getAsJsonArray("likedBy").size());
		like.performClick();
		waitToast("已取消点赞");
		assertEquals("1", ((TextView) like).getText().toString());
		// With an empty user id, a click only shows the login toast and leaves the view enabled.
		activity.zhiyueModel.setUserId("");
		like.performClick();
		waitToast("请先登录");
		assertTrue(like.isEnabled());
	}

	@Test
	public void ownerAcceptsOneAnswer() throws Exception {
		open("a1");
		assertEquals(View.GONE, row(2).findViewById(R.id.tv_haci_help_agree).getVisibility());
		// The accept control is hidden for the default user and shows for u2.
		activity.zhiyueModel.setUserId("u2");
		View row = row(2);
		// Accepting cm2 sets its beUsed to 1, hides the control on other rows and puts a thanks
		// reply first in cm2's replies.
		row.findViewById(R.id.tv_haci_help_agree).performClick();
		waitFor(() -> row.findViewById(R.id.iv_haci_help_agree).getVisibility() == View.VISIBLE);
		assertEquals(1, comment("cm2").get("beUsed").getAsInt());
		assertEquals(View.GONE, row(1).findViewById(R.id.tv_haci_help_agree).getVisibility());
		View thanks = reply(row(2), 0);
		assertEquals("感谢你的回答！", text(thanks, R.id.tv_haslci_thanks_message));
		thanks.findViewById(R.id.iv_haslci_thanks_avatar).performClick();
		assertEquals("u2", next().getStringExtra(UserProfileActivity.USER_ID));
	}

	@Test
	public void repliesExpandAndOpenProfiles() throws Exception {
		open("a1");
		View row = row(3);
		View reply = reply(row, 0);
		assertEquals("Wang Fang", text(reply, R.id.tv_haslci_name));
		assertEquals("谢谢，我试试。", text(reply, R.id.tv_haslci_text));
		reply.findViewById(R.id.iv_haslci_avatar).performClick();
		assertEquals("u2", next().getStringExtra(UserProfileActivity.USER_ID));
		row.findViewById(R.id.rl_haci_user_info).performClick();
		assertEquals("u1", next().getStringExtra(UserProfileActivity.USER_ID));
		ListView replies = (ListView) row.findViewById(R.id.lv_haci_comments);
		// cm3 shows three of its four replies until the all-replies control loads the rest and
		// hides itself.
		assertEquals(3, replies.getAdapter().getCount());
		row.findViewById(R.id.ll_haci_all_comments).performClick();
		waitFor(() -> replies.getAdapter().getCount() == 4);
		assertEquals(View.GONE, row.findViewById(R.id.ll_haci_all_comments).getVisibility());
	}

	@Test
	public void rowTouchClosesEmoticonPanel() throws Exception {
		open("a1");
		activity.inputPanel.setExpanded(true);
		// A press with no release on an answer row hides the emoticon panel that the expanded
		// input panel showed.
		touch(row(1), -1);
		assertEquals(View.GONE, activity.emoticonPanel.getVisibility());
	}
}
