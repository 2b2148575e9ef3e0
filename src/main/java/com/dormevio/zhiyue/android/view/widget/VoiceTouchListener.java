/*
 * Drives hold-to-talk recording from touch events on the voice button. Pressing starts recording
 * and polling. Moving farther than the controller's cancel distance from the press point swaps the
 * recording view for the cancel view. Releasing or cancelling restores the layout and stops
 * recording, then delivers audio of at least 2 seconds to the audio listener unless the release
 * point is too far away. Every event returns false.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.RecordSupport.AudioDraftHolder;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.dormevio.zhiyue.android.view.common.LoginChecker;

class VoiceTouchListener implements android.view.View.OnTouchListener {
  final CuttInputController controller;
  final AudioDraftHolder audioDraft;
  final Animation animation;
  /**
   * Created once in the constructor, so every press records into the same file name taken from the
   * audio draft.
   */
  CuttInputController.RecordTask recordTask;

  VoiceTouchListener(CuttInputController controller, AudioDraftHolder audioDraft, Animation animation) {
    this.controller = controller;
    this.audioDraft = audioDraft;
    this.animation = animation;
    recordTask = controller.new RecordTask(audioDraft.getRecordFileName());
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    RelativeLayout.LayoutParams bottomParams;
    // The login check may prompt the user; its result is not used here.
    if (!controller.recentAction && controller.isLoginRequired()
        && !LoginChecker.needLogin(controller.zhiyueModel.getUser(), controller.activity)) {
    }
    float moveY, releaseY;
    RelativeLayout.LayoutParams topParams;
    switch (event.getAction()) {
      default:
        break;

      // ACTION_DOWN disables typing, pins the input layout to the parent bottom and starts
      // recording. Polling begins at 0 seconds.
      case MotionEvent.ACTION_DOWN:
        controller.inputView.holdToTalkView.setVisibility(View.GONE);
        controller.inputView.releaseToSendView.setVisibility(View.VISIBLE);
        controller.inputView.editText.setEnabled(false);
        controller.setInputEnabled(false);
        bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.normal_input);
        controller.inputView.inputLayout.setLayoutParams(bottomParams);
        controller.inputView.recordingView.setVisibility(View.VISIBLE);
        controller.inputView.recordingView.startAnimation(animation);
        recordTask.startRecording();
        controller.pollRecording(0, recordTask);
        // The press y is stored on the controller, and later move and release events measure the
        // cancel distance from it.
        controller.touchStartY = event.getY();
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        controller.inputView.editText.setEnabled(true);
        controller.setInputEnabled(true);
        topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.normal_input);
        controller.inputView.inputLayout.setLayoutParams(topParams);
        controller.inputView.holdToTalkView.setVisibility(View.VISIBLE);
        controller.inputView.releaseToSendView.setVisibility(View.GONE);
        controller.inputView.recordingView.setVisibility(View.INVISIBLE);
        controller.inputView.cancelView.setVisibility(View.INVISIBLE);
        // Views and layout are restored before the stop check, so a release after the task has
        // already stopped, for example by the maximum-duration callback, still resets the screen.
        controller.stopRecordAnimation(audioDraft, animation);
        if (!recordTask.isStop()) {
          // Duration is read before stopping, and stopping happens before the distance check, so a
          // cancelled press still ends the recorder.
          long duration = recordTask.getDuration();
          recordTask.stopRecording();
          // Example: with a press at y 300 and a cancel distance of 100, a release at y 420
          // differs by 120 and returns before delivery, while a release at 350 differs by 50 and
          // goes on; a failed read falls back to 0.
          try {
            releaseY = event.getY();
          } catch (Exception exception) {
            exception.printStackTrace();
            releaseY = 0.0F;
          }
          // Releasing after sliding too far away cancels the recording.
          if (Math.abs(releaseY - controller.touchStartY) > controller.cancelDistance)
            return false;
          if (controller.audioListener != null) {
            String text = controller.inputView.editText.getText().toString().trim();
            // Recordings shorter than 2 seconds are not delivered, and the typed text is kept.
            if (duration >= 2L) {
              controller.audioListener.onAudioRecorded(recordTask.getFileName(), duration, text);
              controller.setText("");
            }
          }
          // In the VIP message center, releasing a running recording that was not slid away also
          // closes the voice panel and unselects the voice button, even when the audio was too
          // short to deliver.
          if (controller.activity instanceof VipMessageCenterActivity) {
            controller.inputView.voicePanel.setVisibility(View.GONE);
            controller.inputView.voiceButton.setSelected(false);
          }
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (!recordTask.isStop()) {
          try {
            moveY = event.getY();
          } catch (Exception exception) {
            exception.printStackTrace();
            moveY = 0.0F;
          }
          // This uses the same distance test as release, so the cancel view shown here matches
          // what a release at this position would do.
          if (Math.abs(moveY - controller.touchStartY) > controller.cancelDistance) {
            controller.inputView.recordingView.setVisibility(View.INVISIBLE);
            controller.inputView.cancelView.setVisibility(View.VISIBLE);
          } else {
            controller.inputView.recordingView.setVisibility(View.VISIBLE);
            controller.inputView.cancelView.setVisibility(View.INVISIBLE);
          }
        }
        break;
    }
    return false;
  }
}
