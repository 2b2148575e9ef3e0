package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

/**
 * The VIP message center. Nothing in the app opens it; the comment bar only asks whether its screen
 * is this one (there the voice panel closes after a recording).
 */
public class VipMessageCenterActivity extends Activity {
}
