package com.dormevio.zhiyue.android.view.widget;

/**
 * Runs later than the action it follows. A newer action moves lastActionTime, which keeps the flag
 * set.
 */
class ResetRecentFlagTask implements Runnable {
    final CuttInputController controller;

    ResetRecentFlagTask(CuttInputController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Clear the flag only once 800 ms have passed since the last action.
        if (System.currentTimeMillis() > controller.lastActionTime + 800L) {
            controller.recentAction = false;
        }
    }
}
