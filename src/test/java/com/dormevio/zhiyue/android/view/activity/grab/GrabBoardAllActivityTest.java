/*
 * Tests GrabBoardAllActivity's winner list for board "1". Each row shows a name and a like button
 * whose label carries the agree count, and tapping the button flips the signed-in user's like.
 * After each change the test reads the server's grab.boards record back to check agrees and
 * likedBy. Until the reply arrives, the button stays unclickable and a waiting toast shows. Row 0
 * starts unliked at 1; row 1 starts liked by u1 at 10000, which its label shortens to 1万.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GrabBoardAllActivityTest extends AppTestBase {
	GrabBoardAllActivity board;
	LinearLayout list;

	/** Opens board type 1 through its start, as a caller does, and waits for its winners. */
	void open() throws Exception {
		Activity caller = Robolectric.setupActivity(Activity.class);
		GrabBoardAllActivity.start(caller, "1");
		// The activity is built from the intent that start sent, so it gets the same extras a real
		// caller passes.
		board = Robolectric.buildActivity(GrabBoardAllActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		list = board.findViewById(R.id.grab_winner_list);
		waitFor(() -> list.getChildCount() == 2);
	}

	Button like(int row) {
		return list.getChildAt(row).findViewById(R.id.btn_like_user_second);
	}

	JsonObject winner(int row) {
		return server.db.getAsJsonObject("grab").getAsJsonObject("boards").getAsJsonArray("1").get(row).getAsJsonObject();
	}

	@Test
	public void tapWinnerOpensProfile() throws Exception {
		open();
		assertEquals("Wang Fang", ((TextView) list.getChildAt(0).findViewById(R.id.grab_winner_name)).getText().toString());
		assertEquals("赞(1)", like(0).getText().toString());
		assertEquals("赞(1万)", like(1).getText().toString());
		list.getChildAt(1).performClick();
		Intent next = shadowOf(board).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("u3", next.getStringExtra(UserProfileActivity.USER_ID));
	}

	@Test
	public void likeWinnerRaisesCount() throws Exception {
		open();
		like(0).performClick();
		assertFalse(like(0).isClickable());
		assertEquals("正在设置，请稍候", ShadowToast.getTextOfLatestToast());
		waitFor(() -> like(0).getText().toString().equals("赞(2)"));
		assertTrue(like(0).isClickable());
		assertEquals(2, winner(0).get("agrees").getAsInt());
		assertTrue(winner(0).getAsJsonArray("likedBy").contains(new JsonPrimitive("u1")));
	}

	@Test
	public void cancelLikeLowersCount() throws Exception {
		open();
		like(1).performClick();
		assertFalse(like(1).isClickable());
		assertEquals("正在设置，请稍候", ShadowToast.getTextOfLatestToast());
		// Cancelling drops 10000 to 9999, and the label shows 9999 in full.
		waitFor(() -> like(1).getText().toString().equals("赞(9999)"));
		assertTrue(like(1).isClickable());
		assertEquals(9999, winner(1).get("agrees").getAsInt());
		assertFalse(winner(1).getAsJsonArray("likedBy").contains(new JsonPrimitive("u1")));
	}

	@Test
	public void quickLikesOnTwoRowsUpdateEachItsOwn() throws Exception {
		open();
		like(0).performClick();
		// Both taps are made before either reply lands, and each reply must update only the row it
		// came from.
		like(1).performClick();
		waitFor(() -> like(0).getText().toString().equals("赞(2)") && like(1).getText().toString().equals("赞(9999)"));
		assertTrue(like(0).isClickable());
		assertTrue(like(1).isClickable());
	}

	/** A like the server refuses (no user signed in) changes no count. */
	@Test
	public void refusedLikeKeepsCount() throws Exception {
		System.setProperty("app.user", "");
		open();
		like(0).performClick();
		// The test waits on the failure toast. After it, the label, the button's clickability and
		// the stored agrees must all be as they were.
		waitFor(() -> "点赞失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("赞(1)", like(0).getText().toString());
		assertTrue(like(0).isClickable());
		assertEquals(1, winner(0).get("agrees").getAsInt());
	}

	@Test
	public void failedCancelKeepsCount() throws Exception {
		open();
		// With the server stopped, the cancel request cannot succeed. The label must stay at 1万
		// and the button must become clickable again.
		server.stop();
		like(1).performClick();
		waitFor(() -> "取消点赞失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("赞(1万)", like(1).getText().toString());
		assertTrue(like(1).isClickable());
	}
}
