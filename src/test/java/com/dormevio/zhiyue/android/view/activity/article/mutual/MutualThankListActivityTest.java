/*
 * Tests MutualThankListActivity against the thank list kept in MutualTestBase's fixture store.
 * Each test opens the screen and waits for the expected number of rows before it reads them
 * through the views each row holds.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.TimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MutualThankListActivityTest extends MutualTestBase {
	MutualThankListActivity activity;
	RecyclerView list;

	/** Opens the thank list by name, as u1; waits for the rows. */
	void open(final int rows) throws Exception {
		activity = Robolectric.buildActivity(MutualThankListActivity.class).setup().get();
		list = (RecyclerView) activity.findViewById(R.id.rv_aml);
		waitFor(() -> activity.thankAdapter.getItemCount() == rows);
	}

	@Test
	public void refreshReplacesThanks() throws Exception {
		open(2);
		assertEquals("-1", activity.nextCursor);
		// This third thank goes into the store only after the first load. The count can reach 3
		// only if beginRefreshing fetches the list again.
		mutual().getAsJsonArray("thanks").add(json("{to:'u1',from:'u4',desc:' 多谢',createTime:0}"));
		activity.refreshLayout.beginRefreshing();
		waitFor(() -> activity.thankAdapter.getItemCount() == 3);
		// The new thank shows at row 0 even though its createTime is 0. Its desc starts with its
		// own space, and the expected text shows that the row joins the giver's name and the desc
		// with nothing in between.
		assertEquals("Chen Jing 多谢", text(row(list, 0), R.id.tv_imt_name));
	}

	@Test
	public void thankRowShowsWhoWhatWhenAndLastHasNoLine() throws Exception {
		open(2);
		View first = row(list, 0);
		assertEquals("Zhao Lei 搬家很顺利，谢谢", text(first, R.id.tv_imt_name));
		assertEquals(TimeFormatter.format(1765201000000L), text(first, R.id.tv_imt_time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.line_imt).getVisibility());
		// The divider line shows on every row except the last.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.line_imt).getVisibility());
	}

	@Test
	public void backFinishes() throws Exception {
		open(2);
		activity.findViewById(R.id.tv_aml_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
