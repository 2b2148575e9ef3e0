/*
 * Wires a comment input bar. The constructor finds the bar's views through CuttInputView, attaches
 * listener objects that call back into this controller, and sets a default audio listener and a
 * default submit listener. A post copies the current CommentTarget, commentType and picked images
 * into a draft and runs it through ActionMessageTask. A grab raises pendingCount and leaves the
 * bar usable, while any other post disables input. Voice recording is done by RecordTask, which
 * records into one file in the cache directory and enables the bar again in stopRecording. Delayed
 * work goes through a Handler made in the constructor, so it runs on the constructing thread's
 * looper.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.RecordSupport.AudioDraftHolder;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.AudioCommentDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TextImageCommentDraft;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.utils.audio.AudioRecorder;
import com.dormevio.zhiyue.android.view.activity.ActionSelector;
import com.dormevio.zhiyue.android.view.common.ActionMessageTask;
import com.dormevio.zhiyue.android.view.common.LoginChecker;

import java.io.File;
import java.util.ArrayList;

/**
 * The comment input bar of a screen (its views in CuttInputView), commenting on the target set by
 * setTarget: IME send posts the typed text; the send and voice buttons post the text with the
 * picked images, or open and close the voice panel when there is nothing to post; hold to talk
 * records a voice comment (at most 60 s), posted when released; the extra button is the host's.
 * After a post, showType says what the bar does: 1 resets (stayVisible) or hides, 2 collapses,
 * 3 stays as it is. Results go to submitListener (a toast unless the host sets its own).
 */
public class CuttInputController {
	/** The comment type of a grab item: posting grabs it (commentGrab). */
	public static final int COMMENT_TYPE_GRAB = 1;

	public interface KeyboardListener {
		void onKeyboardChanged(boolean shown, int keyboardHeight, int visibleHeight);
	}

	public interface TargetListener {
		void onTargetReset(String hint);
	}

	public interface SubmitListener {
		void onSubmitted(ActionMessage message, boolean ok);
	}

	public interface AudioListener {
		void onAudioRecorded(String file, long duration, String text);
	}

	public interface ExtraListener {
		void onExtraClick();
	}

	/** The article (its item) and the comment replied to, "0" for none. */
	static class CommentTarget {
		String articleId;
		String articleItemId;
		String commentId;
	}

	final Activity activity;
	final ZhiyueModel zhiyueModel;
	final View bar;
	final CuttInputView inputView;
	final View progressView;
	final ImagePicker imagePicker;
	final Handler handler = new Handler();
	/**
	 * setTarget changes this object in place, so a draft takes whatever target is current when the
	 * post starts.
	 */
	final CommentTarget commentTarget = new CommentTarget();
	/** The host's own focus listener on the text field, still told of its focus. */
	final View.OnFocusChangeListener hostFocusListener;
	/**
	 * 60 dp in pixels: a density of 2.0 gives 120 px.
	 */
	final float cancelDistance;
	int showType;
	boolean stayVisible;
	/**
	 * Read into each draft when a post starts; COMMENT_TYPE_GRAB chooses the grab path in
	 * CommentSubmitTask.
	 */
	public int commentType;
	public TargetListener targetListener;
	/**
	 * The default set in the constructor only shows the message as a toast; a host can replace it
	 * at any time.
	 */
	public SubmitListener submitListener;
	public AudioListener audioListener;
	public ExtraListener extraListener;
	/** Grabs on their way. */
	int pendingCount;
	/** Set for 800 ms after a login prompt, so that the touches that follow don't prompt again. */
	boolean recentAction;
	/**
	 * Set together with recentAction whenever isLoginRequired asks the user to sign in.
	 */
	long lastActionTime;
	boolean keyboardShown;
	float touchStartY;

	public CuttInputController(final Activity activity, View bar, int showType) {
		this.activity = activity;
		this.bar = bar;
		this.showType = showType;
		zhiyueModel = ((ZhiyueApplication) activity.getApplication()).getZhiyueModel();
		inputView = new CuttInputView(bar);
		progressView = bar.findViewById(R.id.input_progress);
		cancelDistance = 60 * activity.getResources().getDisplayMetrics().density;
		EditText editText = inputView.editText;
		// Read before setOnFocusChangeListener replaces it, so the host's listener can still be
		// forwarded to in onInputActivated.
		hostFocusListener = editText.getOnFocusChangeListener();
		editText.setOnEditorActionListener(new EditorActionListener(this));
		editText.setOnFocusChangeListener(new FocusChangeListener(this));
		editText.setOnTouchListener(new InputTouchListener(this));
		bar.findViewById(R.id.input_submit).setOnClickListener(new SubmitClickListener(this));
		inputView.voiceButton.setOnClickListener(new ToggleClickListener(this));
		bar.findViewById(R.id.input_extra).setOnClickListener(new ExtraClickListener(this));
		// Fades from full to 30% opacity over 500 ms and repeats without end; it is handed to
		// VoiceTouchListener.
		Animation animation = new AlphaAnimation(1, 0.3f);
		animation.setDuration(500);
		animation.setRepeatCount(Animation.INFINITE);
		// Every recording of this bar uses the same path in the app's cache directory.
		inputView.voicePanel.setOnTouchListener(new VoiceTouchListener(this,
				new AudioDraftHolder(new File(activity.getCacheDir(), "comment_voice.amr").getPath()), animation));
		new ActionSelector(activity, inputView.imageAction).setOnActionSelectListener(new ActionSelectListener(this, inputView, activity));
		imagePicker = new ImagePicker(activity, (ViewGroup) inputView.imagePanel);
		imagePicker.setOnCountChangeListener(new CountListener(this, inputView));
		// The global layout listener on the content root drives the keyboard reports; the inner
		// listener only reacts to the keyboard being shown.
		View root = activity.findViewById(android.R.id.content);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root, new KeyboardListener() {
			@Override
			public void onKeyboardChanged(boolean shown, int keyboardHeight, int visibleHeight) {
				// Typing takes the voice panel's place.
				if (shown) {
					closeVoicePanel();
				}
			}
		}));
		// Recorded voice is posted through AudioSubmitTask unless the host sets its own
		// audioListener.
		audioListener = new AudioSubmitTask(this);
		submitListener = new SubmitListener() {
			@Override
			public void onSubmitted(ActionMessage message, boolean ok) {
				ToastUtil.showToast(activity, message.getMessage());
			}
		};
	}

	/**
	 * Until this is called, all three ids are null and drafts carry nulls.
	 */
	public void setTarget(String articleId, String itemId, String commentId) {
		commentTarget.articleId = articleId;
		commentTarget.articleItemId = itemId;
		commentTarget.commentId = commentId;
	}

	String getArticleId() {
		return commentTarget.articleId;
	}

	String getItemId() {
		return commentTarget.articleItemId;
	}

	String getCommentId() {
		return commentTarget.commentId;
	}

	/** An image picked in the gallery (ActionSelector) is attached. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful gallery pick with a non-null URI is attached; other request codes are
		// left to the host.
		if (requestCode == ActionSelector.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			imagePicker.add(data.getData());
			showImagePanel();
		}
	}

	/** True while no user is signed in; the prompt that follows then counts as a recent action. */
	boolean isLoginRequired() {
		User user = zhiyueModel.getUser();
		// An anonymous user counts as signed out, the same as no user at all.
		if (user != null && !user.isAnonymous()) {
			return false;
		}
		recentAction = true;
		lastActionTime = System.currentTimeMillis();
		// Each call posts another reset, so several prompts in a row lead to several resets.
		handler.postDelayed(new ResetRecentFlagTask(this), 801);
		return true;
	}

	void handleButtonClick() {
		// The text is trimmed, so spaces alone count as empty: "  " with no images opens or closes
		// the voice panel instead of posting.
		String text = inputView.editText.getText().toString().trim();
		if (text.length() > 0 || imagePicker.getImageInfos().size() > 0) {
			// When sign-in is needed nothing is posted, and the text and images stay.
			if (!LoginChecker.needLogin(zhiyueModel.getUser(), activity)) {
				new CommentSubmitTask(this).submit(text);
			}
		} else if (inputView.voicePanel.getVisibility() == View.VISIBLE) {
			closeVoicePanel();
		} else {
			inputView.voicePanel.setVisibility(View.VISIBLE);
			inputView.voiceButton.setSelected(true);
			// The keyboard is hidden while the voice panel opens, so the two don't show together.
			PhoneUtils.setSoftInput(inputView.editText, activity, false);
		}
	}

	void closeVoicePanel() {
		inputView.voicePanel.setVisibility(View.GONE);
		inputView.voiceButton.setSelected(false);
	}

	/** The text field was focused or touched: once it has the focus, typing takes the voice panel's place. */
	void onInputActivated() {
		if (hostFocusListener != null) {
			// This also runs on touches, so the host's listener may hear the same focus state more
			// than once.
			hostFocusListener.onFocusChange(inputView.editText, inputView.editText.hasFocus());
		}
		if (inputView.editText.hasFocus()) {
			closeVoicePanel();
		}
	}

	void showImagePanel() {
		inputView.imagePanel.setVisibility(View.VISIBLE);
	}

	void setInputEnabled(boolean enabled) {
		inputView.editText.setEnabled(enabled);
		inputView.voiceButton.setEnabled(enabled);
		bar.findViewById(R.id.input_submit).setEnabled(enabled);
	}

	void onSubmitFinished(boolean ok) {
		// The progress view is hidden only when no grabs are counted as pending. On success only
		// the text is cleared; picked images and open panels stay.
		if (pendingCount == 0) {
			progressView.setVisibility(View.INVISIBLE);
		}
		if (ok) {
			setText("");
		}
	}

	void setText(String text) {
		inputView.editText.setText(text);
	}

	void resetInput() {
		setText("");
		inputView.imagePanel.setVisibility(View.GONE);
		closeVoicePanel();
	}

	void collapse() {
		// Clears the text, hides the image panel and closes the voice panel; collapse does the
		// same and also hides the keyboard.
		resetInput();
		PhoneUtils.setSoftInput(inputView.editText, activity, false);
	}

	void setVisible(boolean visible) {
		bar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/** Shows the seconds recorded, once a second while recording. */
	void pollRecording(int seconds, RecordTask task) {
		inputView.recordingView.setText(activity.getString(R.string.input_recording, seconds));
		// Each tick shows the given seconds and schedules RecordLoopTask 1000 ms later with the
		// task and that count.
		handler.postDelayed(new RecordLoopTask(this, task, seconds), 1000);
	}

	void stopRecordAnimation(AudioDraftHolder draft, Animation animation) {
		inputView.recordingView.clearAnimation();
	}

	void onRecordError(RecordTask task, String message) {
		// stopRecording runs first, so the bar is enabled again before the hints are hidden and
		// the message is shown.
		task.stopRecording();
		inputView.recordingView.setVisibility(View.INVISIBLE);
		inputView.cancelView.setVisibility(View.INVISIBLE);
		ToastUtil.showToast(activity, message);
	}

	/** Posts the text and the picked images; a grab item's go through commentGrab and keep the bar open. */
	static class CommentSubmitTask {
		final CuttInputController owner;

		CommentSubmitTask(CuttInputController owner) {
			this.owner = owner;
		}

		void submit(String text) {
			CommentTarget target = owner.commentTarget;
			// The image list is copied, so images picked after this point don't change the draft;
			// the timestamp is taken at the moment of posting.
			TextImageCommentDraft draft = new TextImageCommentDraft(System.currentTimeMillis(), target.articleId,
					target.articleItemId, target.commentId, text, new ArrayList<String>(owner.imagePicker.getImageInfos()),
					owner.commentType);
			owner.progressView.setVisibility(View.VISIBLE);
			// A grab keeps the input enabled and raises pendingCount; any other post disables the
			// text field, voice button and send button.
			if (owner.commentType == COMMENT_TYPE_GRAB) {
				owner.pendingCount++;
				new ActionMessageTask(new TextImageSubmitCallback(this, draft)).execute();
			} else {
				owner.setInputEnabled(false);
				new ActionMessageTask(new ArticleSubmitCallback(this, draft)).execute();
			}
		}
	}

	/** Posts a recorded voice comment, with the typed text, on the target. */
	static class AudioSubmitTask implements AudioListener {
		final CuttInputController owner;

		AudioSubmitTask(CuttInputController owner) {
			this.owner = owner;
		}

		@Override
		public void onAudioRecorded(String file, long duration, String text) {
			// The target and commentType are read when the recording ends, not when it started.
			CommentTarget target = owner.commentTarget;
			new ActionMessageTask(new AudioSubmitCallback(this, new AudioCommentDraft(System.currentTimeMillis(),
					target.articleId, target.articleItemId, target.commentId, text, owner.commentType, file, duration)))
					.execute();
		}
	}

	/** One recording into the file; its duration is in seconds. */
	class RecordTask {
		/**
		 * The enclosing controller, which receives the recorder's callbacks.
		 */
		final CuttInputController owner = CuttInputController.this;
		final String mFileName;
		final AudioRecorder recorder = new AudioRecorder();
		long startTime;
		boolean stop = true;

		RecordTask(String fileName) {
			mFileName = fileName;
		}

		String getFileName() {
			return mFileName;
		}

		boolean isStop() {
			return stop;
		}

		long getDuration() {
			// Whole seconds, rounded down: 59,999 ms gives 59.
			return (SystemClock.elapsedRealtime() - startTime) / 1000;
		}

		void startRecording() {
			stop = false;
			// stop and startTime are set before the recorder starts, so getDuration counts from
			// the attempt; the recorder is given a 60000 ms limit.
			startTime = SystemClock.elapsedRealtime();
			try {
				recorder.start(mFileName, 60000, new RecordTaskCallback(this, owner));
			} catch (Exception e) {
				// A start failure goes through onRecordError, which calls stopRecording, so stop
				// becomes true again and the bar is enabled.
				onRecordError(this, e.toString());
			}
		}

		/** The bar is enabled again, with its hold-to-talk text, also when the finger is still down. */
		void stopRecording() {
			// The flag is set before the recorder is stopped, so isStop already reports true while
			// recorder.stop runs.
			stop = true;
			recorder.stop();
			setInputEnabled(true);
			inputView.holdToTalkView.setVisibility(View.VISIBLE);
			inputView.releaseToSendView.setVisibility(View.GONE);
		}
	}
}
