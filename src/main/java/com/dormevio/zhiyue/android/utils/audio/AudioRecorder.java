/*
 * Wraps one MediaRecorder per recording. start builds, configures, prepares and starts it, routing
 * its info and error events to the caller's RecordCallback. stop ends and releases it and drops
 * the reference, so a later start begins afresh.
 */
package com.dormevio.zhiyue.android.utils.audio;

import android.media.MediaRecorder;

import java.io.IOException;

/** Records the microphone into a file (android.media.MediaRecorder), up to a longest duration. */
public class AudioRecorder {

	public interface RecordCallback {
		void onError(String message);

		void onMaxDurationReached();
	}

	MediaRecorder recorder;

	public void start(String fileName, int maxDurationMillis, final RecordCallback callback) throws IOException {
		// The setters follow the order MediaRecorder requires: audio source, then output format,
		// then encoder and output file, all before prepare and start.
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(fileName);
		// When this limit is reached, the recorder stops by itself and reports it through the info
		// listener below.
		recorder.setMaxDuration(maxDurationMillis);
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					callback.onMaxDurationReached();
				}
			}
		});
		recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				// The platform's error code is shown in the message as a plain number.
				callback.onError("录音出错（" + what + "）");
			}
		});
		// prepare can throw IOException, for example when the output file cannot be opened, and
		// the method then exits without starting.
		recorder.prepare();
		recorder.start();
	}

	public void stop() {
		// Calling stop with nothing recording, or calling it twice, does nothing.
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// Stopped before any sound was taken: the file stays empty.
		}
		// Release runs even when stop threw, so the native recorder is always freed.
		recorder.release();
		recorder = null;
	}
}
