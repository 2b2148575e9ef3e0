/*
 * Single entry point for chats: builds the explicit intent with the USER_ID extra that
 * ChattingActivity reads.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;
import android.content.Intent;

/** Opens a chat with a user. */
public class ChattingRouter {

	public static void openChat(Activity activity, String userId) {
		activity.startActivity(new Intent(activity, ChattingActivity.class).putExtra(ChattingActivity.USER_ID, userId));
	}
}
