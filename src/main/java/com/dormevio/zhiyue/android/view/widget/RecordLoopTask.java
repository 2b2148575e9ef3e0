package com.dormevio.zhiyue.android.view.widget;

/**
 * Runs one polling step for a recording. It stops on its own once the task reports stopped.
 */
class RecordLoopTask implements Runnable {
  final CuttInputController controller;
  final CuttInputController.RecordTask recordTask;
  final int seconds;

  RecordLoopTask(CuttInputController controller, CuttInputController.RecordTask recordTask, int seconds) {
    this.controller = controller;
    this.recordTask = recordTask;
    this.seconds = seconds;
  }

  @Override
  public void run() {
    if (!recordTask.isStop()) {
      // Each step shows one second more. Polling starts at 0 on press, so the third step shows 3.
      controller.pollRecording(seconds + 1, recordTask);
    }
  }
}
