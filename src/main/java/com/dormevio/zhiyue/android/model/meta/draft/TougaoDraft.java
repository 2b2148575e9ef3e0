/*
 * The draft is Serializable, so it can be stored or passed as a whole. The text and contact change
 * while editing, and setPostState records the posting progress together with the posted id.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;

/**
 * A question being written for a clip: its text, title and whether it shows the author's contact
 * (1) or not (0), and how posting it went (1 posting, 2 posted as postedId, 3 failed).
 */
public class TougaoDraft implements Serializable {
	String postText;
	int contact;
	String title;
	/**
	 * Starts at 0, before any posting state has been set.
	 */
	int postState;
	String postedId;

	/** The time, the post type and the images of a post are not used by help questions. */
	public TougaoDraft(long time, String postText, int contact, String title, String typeId, String images) {
		this.postText = postText;
		this.contact = contact;
		this.title = title;
	}

	public String getPostText() {
		return postText;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String title, String postText) {
		this.title = title;
		this.postText = postText;
	}

	public boolean hasContact() {
		return contact == 1;
	}

	public void setContact(boolean contact) {
		this.contact = contact ? 1 : 0;
	}

	public int getPostState() {
		return postState;
	}

	public String getPostedId() {
		return postedId;
	}

	/**
	 * Sets the state and id in one call, so they can't drift apart. For example, state 2 is given
	 * with the new post's id once it is posted.
	 */
	public void setPostState(int postState, String postedId) {
		this.postState = postState;
		this.postedId = postedId;
	}
}
