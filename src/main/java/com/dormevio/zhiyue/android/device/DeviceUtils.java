/*
 * Reports the running Android API level, for comparison with Build.VERSION_CODES values.
 */
package com.dormevio.zhiyue.android.device;

import android.os.Build;

/** Facts about the device. */
public class DeviceUtils {

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
