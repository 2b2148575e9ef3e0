/*
 * Checks the fixed bottom bar of FixNavActivity, which is built from the appClips.fixClip list in
 * the test server's store. Each child of the bar holds a label, an optional cue badge and a bottom
 * line whose visibility marks the selected item, and the page title shows which clip's page is
 * open. The tests cover taps that move or keep the highlight, a clip that opens a separate screen,
 * and the collection item that opens a popup panel of further clips.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.region.SecondGoodsListActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FixNavActivityTest extends AppTestBase {
	FixNavActivity activity;
	ViewGroup bar;

	void launch(Intent intent) throws Exception {
		activity = Robolectric.buildActivity(FixNavActivity.class, intent).setup().get();
		bar = (ViewGroup) activity.findViewById(R.id.nav_fix_footer);
		// launch returns only once the bar holds at least one child, so every test can index into
		// it right away.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return bar.getChildCount() > 0;
			}
		});
	}

	void launch() throws Exception {
		launch(new Intent());
	}

	String label(int i) {
		return ((TextView) bar.getChildAt(i).findViewById(R.id.desc)).getText().toString();
	}

	boolean highlighted(int i) {
		return bar.getChildAt(i).findViewById(R.id.bottom_line).getVisibility() == View.VISIBLE;
	}

	String page() {
		return ((TextView) activity.findViewById(R.id.tv_amw_title)).getText().toString();
	}

	@Test
	public void barShowsServerClipsWithCues() throws Exception {
		launch();
		// Five items come back, but index 2 has no label check here. It is the collection item
		// that collectionItemPicksClip opens as a panel.
		assertEquals(5, bar.getChildCount());
		assertEquals("Home", label(0));
		assertEquals("Help", label(1));
		assertEquals("Goods", label(3));
		assertEquals("Me", label(4));
		TextView cue = (TextView) bar.getChildAt(1).findViewById(R.id.cue);
		assertEquals(View.VISIBLE, cue.getVisibility());
		assertEquals("3", cue.getText().toString());
		assertEquals(View.GONE, bar.getChildAt(0).findViewById(R.id.cue).getVisibility());
		assertTrue(highlighted(0));
		assertEquals("Home", page());
	}

	@Test
	public void currentTagAddsLastItemWithRoundCue() throws Exception {
		// A CURRENT_TAG extra of 30 adds one more item of that type at the end of the bar, with
		// its round cue shown.
		launch(new Intent().putExtra(FixNavActivity.CURRENT_TAG, 30));
		View last = bar.getChildAt(bar.getChildCount() - 1);
		assertEquals(30, ((FixNavFooter.NavTag) last.getTag()).getType());
		assertEquals(View.VISIBLE, last.findViewById(R.id.cue_round).getVisibility());
	}

	@Test
	public void tapItemClosesPanelAndMovesHighlight() throws Exception {
		launch();
		// The panel is forced open first, so the later assert proves that the tap closes it.
		activity.getPopupPanel().setVisible(true);
		bar.getChildAt(1).performClick();
		assertFalse(activity.getPopupPanel().isVisible());
		assertEquals("Help", page());
		assertTrue(highlighted(1));
		assertFalse(highlighted(0));
		// 25 is the columnType the Help clip carries, as in the fixture written in
		// shortBarsBuildAndSelect.
		assertEquals(25, activity.footer.getSelectedTag().getType());
	}

	@Test
	public void shortBarsBuildAndSelect() throws Exception {
		// Replacing fixClip before a launch changes the bar: one clip gives one child. The first
		// activity is finished before the second launch reads the new two-clip store.
		server.db.getAsJsonObject("appClips").add("fixClip", JsonParser.parseString("[{id:'c1',htext:'Home',columnType:4}]"));
		launch();
		assertEquals(1, bar.getChildCount());
		activity.finish();
		server.db.getAsJsonObject("appClips").add("fixClip", JsonParser.parseString(
				"[{id:'c5',htext:'Events',columnType:39},{id:'c2',htext:'Help',columnType:25}]"));
		launch();
		assertEquals(2, bar.getChildCount());
		// Child 0 opens Help even though Events is listed first in the clips, so an item's index
		// in the bar need not follow the clip order.
		bar.getChildAt(0).performClick();
		assertEquals("Help", page());
		assertTrue(highlighted(0));
		// Unselecting and then selecting type 4, which no item in this bar carries, leaves the
		// Help item (25) selected.
		activity.footer.unselectByType(4);
		activity.footer.selectByType(4);
		assertEquals(25, activity.footer.getSelectedTag().getType());
	}

	@Test
	public void tapSelectedItemReselects() throws Exception {
		launch();
		bar.getChildAt(0).performClick();
		assertTrue(highlighted(0));
		assertEquals("Home", page());
		assertEquals(4, activity.footer.getSelectedTag().getType());
	}

	@Test
	public void separateScreenTypeKeepsHighlight() throws Exception {
		launch();
		// Goods at index 3 starts a separate activity with its clip id c3 instead of showing a
		// page. The title and the highlight stay on Home.
		bar.getChildAt(3).performClick();
		assertEquals("c3", shadowOf(activity).getNextStartedActivity().getStringExtra(SecondGoodsListActivity.CLIP_ID));
		assertEquals("Home", page());
		assertTrue(highlighted(0));
		assertFalse(highlighted(3));
		assertEquals(4, activity.footer.getSelectedTag().getType());
	}

	@Test
	public void collectionItemPicksClip() throws Exception {
		launch();
		bar.getChildAt(2).performClick();
		assertTrue(activity.getPopupPanel().isVisible());
		final ListView panel = (ListView) activity.findViewById(R.id.popup_panel);
		assertEquals(4, panel.getAdapter().getCount());
		// Picking panel position 2 (Events) switches the page and closes the panel. It then leads
		// to exactly one article request, counted in the store's stats.
		panel.performItemClick(null, 2, 2);
		assertEquals("Events", page());
		assertFalse(activity.getPopupPanel().isVisible());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.db.getAsJsonObject("stats").get("articleRequests").getAsInt() == 1;
			}
		});
		bar.getChildAt(0).performClick();
		assertEquals("Home", page());
	}
}
