/*
 * Looks up the comment bar's child views once, by id, and keeps them in final fields so the code
 * that drives the bar never searches the tree again.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;

/**
 * The views of a comment input bar: the row (inputLayout, in a RelativeLayout) with the voice
 * button, the text field, the image action with its count and the send button; the image panel;
 * the voice panel with its hold-to-talk and release-to-send texts; the recording and cancel hints.
 */
public class CuttInputView {
	final EditText editText;
	final TextView imageCountText;
	final TextView recordingView;
	/** The image action is also the image tab, selected while images are attached. */
	final View imageAction;
	final View imageTab;
	final View imagePanel;
	final View holdToTalkView;
	final View releaseToSendView;
	final View inputLayout;
	final View cancelView;
	final View voicePanel;
	final View voiceButton;

	/**
	 * bar must hold every id looked up here; a missing id leaves its field null, and the three
	 * casts throw ClassCastException if text, input_image_count or input_recording is not of the
	 * cast type.
	 */
	CuttInputView(View bar) {
		editText = (EditText) bar.findViewById(R.id.text);
		imageCountText = (TextView) bar.findViewById(R.id.input_image_count);
		recordingView = (TextView) bar.findViewById(R.id.input_recording);
		// Both names point at one view, so a listener or selected state set through either acts on
		// the other as well.
		imageAction = imageTab = bar.findViewById(R.id.input_image);
		imagePanel = bar.findViewById(R.id.input_image_panel);
		holdToTalkView = bar.findViewById(R.id.input_hold_to_talk);
		releaseToSendView = bar.findViewById(R.id.input_release_to_send);
		inputLayout = bar.findViewById(R.id.input_layout);
		cancelView = bar.findViewById(R.id.input_cancel);
		voicePanel = bar.findViewById(R.id.input_voice_panel);
		voiceButton = bar.findViewById(R.id.input_voice);
	}
}
