/*
 * Sends user-action log lines to the server. logFeedClick packs a feed tap into a JSON object and
 * hands it to record, which posts the text through the model on a background task with no result
 * and no callback.
 */
package com.dormevio.zhiyue.android.utils;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The action log: records what the user tapped (an article, a link, a banner) by sending the log
 * line an ActionLogBuilder made to the server in the background.
 */
public class ClipboardUtils {

	/** Records a tap on the feed entry feedId at position, of the type, linking to linkId, from where ("1": a banner). */
	public static void logFeedClick(String feedId, int position, String type, String linkId, String from) {
		// A LinkedHashMap keeps insertion order, so the JSON lists type, feedId, pos, feedType,
		// linkId and from in that order.
		Map<String, Object> log = new LinkedHashMap<String, Object>();
		log.put("type", "feed_click");
		log.put("feedId", feedId);
		// The position is stored as a number, so it appears in the JSON unquoted.
		log.put("pos", position);
		log.put("feedType", type);
		log.put("linkId", linkId);
		log.put("from", from);
		record(JsonUtils.Writer.toJson(log));
	}

	public static void record(final String log) {
		final ZhiyueModel model = ZhiyueApplication.getInstance().getZhiyueModel();
		// execute gets null, so nothing hears whether the log line was sent.
		new ActionRequestTask<Void>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				model.recordAction(log);
			}
		}.execute(null);
	}
}
