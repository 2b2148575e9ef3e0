/*
 * Shows an alert with a fixed title, the reward text as its message and an OK button that only
 * closes it.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.dormevio.zhiyue.android.R;

/** Tells the user what an answer earned ("+5"). */
public class HelpAnswerSuccessDialogFragment extends DialogFragment {

	/**
	 * The reward goes into the arguments rather than a field, so it is still there when the system
	 * re-creates the fragment; onCreateDialog reads it back under the same "reward" key.
	 */
	public static HelpAnswerSuccessDialogFragment newInstance(String reward) {
		HelpAnswerSuccessDialogFragment fragment = new HelpAnswerSuccessDialogFragment();
		Bundle args = new Bundle();
		args.putString("reward", reward);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.qa_answer_rewarded)
				.setMessage(getArguments().getString("reward")).setPositiveButton(android.R.string.ok, null).create();
	}
}
