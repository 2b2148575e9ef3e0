/*
 * Holds the name of the file a voice recording is written to, fixed when the holder is made.
 */
package com.dormevio.zhiyue.android;

/** Voice recording support: the draft that names the file a recording goes to. */
public class RecordSupport {

	public static class AudioDraftHolder {
		/**
		 * Final, so a holder always names the same file.
		 */
		final String recordFileName;

		public AudioDraftHolder(String recordFileName) {
			this.recordFileName = recordFileName;
		}

		public String getRecordFileName() {
			return recordFileName;
		}
	}
}
