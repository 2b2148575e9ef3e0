package com.dormevio.zhiyue.android.view.widget;

/**
 * Runs one polling step for a recording. It stops on its own once the task reports stopped.
 */
class RecordLoopTask implements Runnable {
  final CuttInputController controller;
  final CuttInputController.RecordTask recordTask;
  final int pageIndex;

  RecordLoopTask(CuttInputController cuttinputcontroller, CuttInputController.RecordTask recordtask, int i) {
    controller = cuttinputcontroller;
    recordTask = recordtask;
    pageIndex = i;
  }

  @Override
  public void run() {
    if (!recordTask.isStop()) {
      // Each step passes the next index. Polling starts at 0 on press, so the third step passes 3.
      controller.pollRecording(pageIndex + 1, recordTask);
    }
  }
}
