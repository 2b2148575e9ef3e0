/*
 * A LinearLayout with a visibility switch and a dismiss hook. The panel never hides itself; it
 * only tells its listener.
 */
package com.dormevio.zhiyue.android.utils.emoticon.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The emoticon panel under a comment field. It is shown or hidden by its screen; when the user
 * dismisses it (the back key), its listener closes the input around it.
 */
public class EmoticonTextEdit extends LinearLayout {

	public interface EmoticonEditListener {
		void onDismiss();
	}

	EmoticonEditListener listener;

	public EmoticonTextEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmoticonEditListener(EmoticonEditListener listener) {
		this.listener = listener;
	}

	public void setVisible(boolean visible) {
		// GONE rather than INVISIBLE, so a hidden panel takes no space in the layout.
		setVisibility(visible ? VISIBLE : GONE);
	}

	/** The user closes the panel. */
	public void dismiss() {
		// With no listener set, dismiss has no effect.
		if (listener != null) {
			listener.onDismiss();
		}
	}
}
