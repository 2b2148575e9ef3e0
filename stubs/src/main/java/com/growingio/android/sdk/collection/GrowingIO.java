/*
 * Stand-in for the GrowingIO analytics SDK's GrowingIO entry point: a singleton that records
 * nothing.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Would name the page group of the activity; records nothing. */
    public void setPageGroup(Activity activity, String pageGroup) {
    }
}
