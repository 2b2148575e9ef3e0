package com.dormevio.zhiyue.android.view.activity.main;

/** The screen that hosts a region list (RegionAdapter keeps it). */
public interface MainHost {
}
