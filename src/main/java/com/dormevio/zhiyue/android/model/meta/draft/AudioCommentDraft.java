/*
 * Extends the text draft with a voice file and its length. The parent's fields are set first
 * through super.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/** A voice comment: the recorded file and its duration in seconds, with the typed text. */
public class AudioCommentDraft extends TextCommentDraft {
	final String audioFile;
	final long duration;

	public AudioCommentDraft(long time, String articleId, String articleItemId, String commentId, String postText,
			int commentType, String audioFile, long duration) {
		// Passes false for anonymous, so a voice draft is never anonymous.
		super(time, articleId, articleItemId, commentId, postText, false, commentType);
		this.audioFile = audioFile;
		this.duration = duration;
	}

	public String getAudioFile() {
		return audioFile;
	}

	public long getDuration() {
		return duration;
	}
}
