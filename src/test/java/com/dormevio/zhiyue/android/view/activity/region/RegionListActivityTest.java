/*
 * Tests the region picker list, entered through RegionListActivity.start so that the intent the
 * app builds is the one used. open(boolean) starts the screen from a bare activity and hands the
 * started intent to open(Intent), which builds the screen and waits for its adapter; row, name and
 * marked then bind views straight from that adapter. The tests cover the current region's mark,
 * moving it to another region on the server and in the app's model, a pick refused with no user,
 * and searching.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegionListActivityTest extends AppTestBase {
	RegionListActivity activity;
	ListView list;

	void open(boolean search) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		RegionListActivity.start(from, search);
		// Using the intent that start queued keeps the SEARCH flag exactly as start set it.
		open(shadowOf(from).getNextStartedActivity());
	}

	void open(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(RegionListActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.region_list);
		// Waits for the adapter field to be set after setup, because the helpers read every row
		// through it.
		waitFor(() -> activity.adapter != null);
	}

	View row(int i) {
		// Binds a fresh row with no convertView, so each call reflects the adapter's current data.
		return list.getAdapter().getView(i, null, list);
	}

	String name(int i) {
		return ((TextView) row(i).findViewById(R.id.text_name)).getText().toString();
	}

	boolean marked(int i) {
		return row(i).findViewById(R.id.image_checked).getVisibility() == View.VISIBLE;
	}

	void search(String text) {
		TextView box = (TextView) activity.findViewById(R.id.region_search);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void currentRegionMarkedAndNotClickable() throws Exception {
		open(false);
		// Row 0 is the search guide that searchGuideOpensRegionSearch taps, so regions start at
		// row 1; there are 13 rows in all.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("阳光花园", name(1));
		View mine = row(1);
		assertTrue(marked(1));
		assertFalse(mine.findViewById(R.id.move_area).hasOnClickListeners());
		// The current region's move_area has no click listener and a ColorDrawable background of
		// the asserted colour, while other rows stay clickable.
		assertEquals(0xffeeeeee, ((ColorDrawable) mine.findViewById(R.id.move_area).getBackground()).getColor());
		assertFalse(marked(2));
		assertTrue(row(2).findViewById(R.id.move_area).hasOnClickListeners());
	}

	@Test
	public void pickRegionMovesMark() throws Exception {
		open(false);
		assertEquals("翠湖苑", name(2));
		row(2).findViewById(R.id.move_area).performClick();
		waitFor(() -> "r2".equals(activity.adapter.getCurrentRegionId()));
		// The pick is stored on the server under u1's region and in the app's in-memory user, and
		// the mark and the click listener move along with it.
		assertEquals("r2", server.find("users", "userId", "u1").getAsJsonObject("region").get("id").getAsString());
		assertEquals("r2", ZhiyueApplication.getInstance().getZhiyueModel().getUser().getRegion().getId());
		assertTrue(marked(2));
		assertFalse(marked(1));
		assertTrue(row(1).findViewById(R.id.move_area).hasOnClickListeners());
	}

	@Test
	public void anonymousPickIsRefused() throws Exception {
		System.setProperty("app.user", "");
		open(false);
		assertFalse(marked(1));
		row(1).findViewById(R.id.move_area).performClick();
		// The refusal arrives as a toast some time after the tap, so the test waits for it.
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", activity.adapter.getCurrentRegionId());
	}

	@Test
	public void searchGuideOpensRegionSearch() throws Exception {
		open(false);
		row(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra(RegionListActivity.SEARCH, false));
		open(intent);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.region_search).getVisibility());
		search("花园");
		// The search screen shows the box, and searching narrows the list to the three matching
		// regions.
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("阳光花园", name(0));
		assertEquals("桂花园", name(1));
		assertEquals("春江花园", name(2));
	}

	@Test
	public void noRegionsShowsEmptyRow() throws Exception {
		open(true);
		search("不存在");
		// With no match the adapter shows a single row of view type 1 holding the no-region text,
		// instead of an empty list.
		waitFor(() -> list.getAdapter().getItemViewType(0) == 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.no_region_text).getVisibility());
	}
}
