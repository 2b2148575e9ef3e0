/*
 * Loads the winners of the type given in the intent in a background task and adds one inflated row
 * per winner to a LinearLayout. A tap on a row's like button builds a GrabWinnerContext of this
 * activity, the winner and the row, then runs either the cancel task or the like task with its
 * matching callback. Those callbacks update the meta and redraw the button through likeText. A
 * failed or null result only shows a toast.
 */
package com.dormevio.zhiyue.android.view.activity.grab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.List;

/**
 * The board of a type's winners, loaded from the server: each row shows the winner and the like
 * count on its like button. Tapping the row opens the winner's profile; the button likes the
 * winner, or takes the like back when the user already liked them.
 */
public class GrabBoardAllActivity extends ZhiyueSlideActivity {
	/**
	 * Intent extra key for the type; start sets it and onSlideCreate reads it.
	 */
	public static final String TYPE = "type";

	String type;
	LinearLayout winnerList;

	public static void start(Context context, String type) {
		context.startActivity(new Intent(context, GrabBoardAllActivity.class).putExtra(TYPE, type));
	}

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_grab_board_all);
		type = getIntent().getStringExtra(TYPE);
		winnerList = (LinearLayout) findViewById(R.id.grab_winner_list);
		new ActionRequestTask<List<GrabWinnerMeta>>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = ZhiyueApplication.getInstance().getZhiyueModel().getGrabWinners(type);
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			@SuppressWarnings("unchecked")
			public void handle(Exception e, Object result, int count) {
				// A null result counts as a failure too, so the loop below never sees null; an
				// empty list adds no rows.
				if (e != null || result == null) {
					showToast(getString(R.string.load_data_failed));
					return;
				}
				for (GrabWinnerMeta meta : (List<GrabWinnerMeta>) result) {
					addRow(meta);
				}
			}
		});
	}

	void addRow(final GrabWinnerMeta meta) {
		final View row = getLayoutInflater().inflate(R.layout.item_grab_winner, winnerList, false);
		((TextView) row.findViewById(R.id.grab_winner_name)).setText(meta.getName());
		Button like = (Button) row.findViewById(R.id.btn_like_user_second);
		like.setText(likeText(meta.getAgrees()));
		row.setOnClickListener(new GrabWinnerClickListener(this, meta));
		like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is built on each tap and captures the row, so the callback can find
				// the button again.
				GrabWinnerContext context = new GrabWinnerContext(GrabBoardAllActivity.this, meta, row);
				// The choice reads agreed at tap time, so once the like callback has set agreed to
				// 1, the next tap cancels.
				if (meta.getAgreed() == 1) {
					new CancelGrabLikeTask(context).execute(new CancelGrabLikeCallback(context));
				} else {
					new GrabLikeTask(context).execute(new GrabLikeCallback(context));
				}
			}
		});
		winnerList.addView(row);
	}

	/** The like button's text: the bare label at 0, else the label and the count (10000 and more in 万). */
	CharSequence likeText(int num) {
		String label = getString(R.string.like_with_num);
		if (num <= 0) {
			return label;
		}
		// Example: 25000 gives label(2万), because integer division drops the remainder, and 9999
		// gives label(9999). Only the label gets the colour, since its length ends the span.
		return highlightText(label + "(" + (num >= 10000 ? num / 10000 + "万" : num + "") + ")", label.length());
	}

	/** The text with its first endIndex characters (the label) in the highlight colour. */
	CharSequence highlightText(String text, int endIndex) {
		SpannableString s = new SpannableString(text);
		// The span covers characters 0 up to endIndex, exclusive, so the count in brackets keeps
		// the default colour.
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grab_like_highlight)), 0, endIndex,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
