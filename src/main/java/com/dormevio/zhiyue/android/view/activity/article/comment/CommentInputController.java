/*
 * Ties a text field to the panel below it. Every text change reaches the InputListener after the
 * edit, setExpanded shows or hides the panel, and Editor moves the focus and the soft keyboard.
 * The text field's context must be an Activity, because Editor casts it.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.utils.PhoneUtils;

/**
 * The answer input: its text field (editor) and the panel under it (expanded: shown); what is
 * typed goes to the InputListener.
 */
public class CommentInputController {

	public interface InputListener {
		void onInput(String content);
	}

	public final Editor editor = new Editor();
	final EditText editText;
	final View panel;

	public CommentInputController(EditText editText, View panel, final InputListener listener) {
		this.editText = editText;
		this.panel = panel;
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every edit with the whole text, including the empty text after
				// reset.
				listener.onInput(s.toString());
			}
		});
	}

	public void setExpanded(boolean expanded) {
		panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	/** Empties the text field. */
	public void reset() {
		editText.setText("");
	}

	/** The text field: active, it has the focus and the keyboard. */
	public class Editor {
		public void setActive(boolean active) {
			if (!active) {
				// Only deactivating clears the focus before the keyboard call; activating leaves
				// the focus as it is.
				editText.clearFocus();
			}
			PhoneUtils.setSoftInput(editText, (Activity) editText.getContext(), active);
		}
	}
}
