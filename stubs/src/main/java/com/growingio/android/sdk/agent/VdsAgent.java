/*
 * Stand-in for the GrowingIO analytics SDK's VdsAgent: records nothing.
 * Where the instrumented call replaced a real action (showDialogFragment, trackEditTextSilent)
 * the stand-in performs that action.
 */
package com.growingio.android.sdk.agent;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

public final class VdsAgent {

    private VdsAgent() {
    }

    /** Click hook of a View.OnClickListener; records nothing. */
    public static void onClick(Object listener, View view) {
    }

    /** Click hook of a DialogInterface.OnClickListener; records nothing. */
    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    /** Item-click hook of an AdapterView.OnItemClickListener; records nothing. */
    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    /** Shows the dialog fragment with the given manager and tag (the call it replaced). */
    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
        fragment.show(manager, tag);
    }

    /** Returns the EditText's text (the getText() call it replaced). */
    public static Editable trackEditTextSilent(EditText editText) {
        return editText.getText();
    }
}
