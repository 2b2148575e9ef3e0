/*
 * Holds read-only counts and a ranking place for one user, with the tag name kept as text.
 */
package com.dormevio.zhiyue.android.model.meta.user;

/** A warm user's record: the expertise, how many the user helped, the likes got, the place in the ranking. */
public class HelpUser {
	String tagName;
	int helpCnt;
	int agreedCnt;
	int position;

	public String getTagName() {
		return tagName;
	}

	public int getHelpCnt() {
		return helpCnt;
	}

	public int getAgreedCnt() {
		return agreedCnt;
	}

	public int getPosition() {
		return position;
	}
}
