/*
 * Receives recorder events for one record task and reports them through the shared controller. An
 * error is passed to the controller's error handler. Reaching the maximum duration shows a toast
 * and hides the recording and cancel views. If the task is still recording, it also delivers the
 * file, duration and trimmed text to the audio listener, then stops the task.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder.RecordCallback;

class RecordTaskCallback implements RecordCallback {
  final CuttInputController.RecordTask recordTask;
  final CuttInputController controller;

  RecordTaskCallback(CuttInputController.RecordTask recordTask, CuttInputController controller) {
    this.recordTask = recordTask;
    this.controller = controller;
  }

  @Override
  public void onError(String message) {
    recordTask.owner.onRecordError(recordTask, message);
  }

  @Override
  public void onMaxDurationReached() {
    ToastUtil.showToast(recordTask.owner.activity, "\u8FBE\u5230\u6700\u5927\u5F55\u97F3\u957F\u5EA660s");
    recordTask.owner.inputView.recordingView.setVisibility(View.INVISIBLE);
    recordTask.owner.inputView.cancelView.setVisibility(View.INVISIBLE);
    if (!recordTask.isStop()) {
      // No two-second minimum applies on this path, and the edit text is cleared only when an
      // audio listener is set.
      long duration = recordTask.getDuration();
      if (recordTask.owner.audioListener != null) {
        String text = recordTask.owner.inputView.editText.getText().toString().trim();
        recordTask.owner.audioListener.onAudioRecorded(recordTask.mFileName, duration, text);
        recordTask.owner.setText("");
      }
      recordTask.stopRecording();
    }
  }
}
