/*
 * An immutable pair of a display name and a target package, built by ShareChannelProvider and read
 * by ShareHelper.
 */
package com.dormevio.zhiyue.android.utils.share;

/** A place to share to: its name and the package of the app that takes the share. */
public class ShareChannelItem {
	final String name;
	final String packageName;

	public ShareChannelItem(String name, String packageName) {
		this.name = name;
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}
}
