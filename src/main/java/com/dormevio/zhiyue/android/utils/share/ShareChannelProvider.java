/*
 * Builds a new list of three channels on each call, each pairing a localized name from the string
 * resources with the package of the app that receives the share.
 */
package com.dormevio.zhiyue.android.utils.share;

import android.content.Context;

import com.dormevio.zhiyue.android.R;

import java.util.ArrayList;
import java.util.List;

/** The channels the share dialog offers: WeChat, QQ and Weibo. */
public class ShareChannelProvider {
	final Context context;

	public ShareChannelProvider(Context context) {
		this.context = context;
	}

	public List<ShareChannelItem> getChannelItems() {
		// The order here is the order of the dialog's rows, and ShareHelper maps a tapped row back
		// to its channel by this index.
		List<ShareChannelItem> items = new ArrayList<ShareChannelItem>();
		items.add(new ShareChannelItem(context.getString(R.string.share_wechat), "com.tencent.mm"));
		items.add(new ShareChannelItem(context.getString(R.string.share_qq), "com.tencent.mobileqq"));
		items.add(new ShareChannelItem(context.getString(R.string.share_weibo), "com.sina.weibo"));
		return items;
	}
}
