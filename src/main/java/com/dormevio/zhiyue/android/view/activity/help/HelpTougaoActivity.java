/*
 * Builds the question form from a draft in the intent, or from a new empty draft when none is
 * given. The draft is the shared state: the contact choice is written into it straight away, and
 * title and text are copied in only on submit. Submitting hands the work to ArticlePoster, which
 * is given a PostArticleTask and a TougaoPostListener. These report back through updatePostState,
 * showPostFailure and closeAfterPost. The tag comes back from HelpTagSelectorActivity through
 * onActivityResult.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.task.ArticlePoster;
import com.dormevio.zhiyue.android.view.task.SaveContactTask;

/**
 * 我要提问: writes a help question for a clip (title, text, an expertise tag, whether to leave a
 * contact) and posts it. The screen closes with RESULT_OK once the question is posted.
 */
public class HelpTougaoActivity extends ZhiyueSlideActivity {
	public static final String DRAFT = "draft";
	public static final String CLIP_ID = "clip_id";
	/** The tag selector's request (TougaoTagClickListener). */
	static final int REQUEST_TAG = 1;

	ZhiyueModel zhiyueModel;
	NotificationManager notificationManager;
	PostNotifier postNotifier;
	TougaoDraft postDraft;
	String clipId;
	/**
	 * Starts empty and changes only when a tag is picked and the selector returns RESULT_OK.
	 */
	String tagId = "";

	EditText titleText;
	EditText postText;
	EditText phoneText;
	TextView tagView;
	TextView contactView;
	TextView statusView;
	View submitButton;

	@Override
	protected void onSlideCreate(Bundle savedInstanceState) {
		super.onSlideCreate(savedInstanceState);
		setContentView(R.layout.activity_help_tougao);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.tougao_title);
		zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		postNotifier = new PostNotifier(this, notificationManager);
		postDraft = (TougaoDraft) getIntent().getSerializableExtra(DRAFT);
		// A draft passed in the intent keeps its title, text and contact choice. Without one, the
		// form starts blank.
		if (postDraft == null) {
			// Opened without a draft (by name): a new question.
			postDraft = new TougaoDraft(System.currentTimeMillis(), "", 0, "", "20001", null);
		}
		// Null when the intent carries no clip id. The field is stored here and not read again in
		// this class.
		clipId = getIntent().getStringExtra(CLIP_ID);

		titleText = (EditText) findViewById(R.id.et_tougao_title);
		postText = (EditText) findViewById(R.id.et_tougao_text);
		phoneText = (EditText) findViewById(R.id.et_tougao_phone);
		titleText.setText(postDraft.getTitle());
		postText.setText(postDraft.getPostText());
		tagView = (TextView) findViewById(R.id.tv_tougao_tag);
		tagView.setOnClickListener(new TougaoTagClickListener(this));
		contactView = (TextView) findViewById(R.id.tv_tougao_contact);
		contactView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(HelpTougaoActivity.this)
						.setItems(R.array.tougao_contact_options, new TougaoDialogClickListener(HelpTougaoActivity.this))
						.show();
			}
		});
		// Sets the contact label from the draft before any choice is made, so a reopened draft
		// shows its saved choice.
		showContact();
		statusView = (TextView) findViewById(R.id.tv_tougao_status);
		submitButton = findViewById(R.id.btn_header_right_0);
		submitButton.setOnClickListener(new TougaoSubmitClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selector, or any other request, leaves the previous tagId and label
		// unchanged.
		if (requestCode == REQUEST_TAG && resultCode == RESULT_OK) {
			tagId = HelpTagSelectorActivity.getTagId(data);
			tagView.setText(HelpTagSelectorActivity.getTagName(data));
		}
	}

	/** Leave a contact: the phone typed is saved on the server first. */
	void chooseFirstOption() {
		// The contact flag is not set here. It becomes true only when ContactSaveCallback calls
		// onContactSaved, so a failed save leaves the draft unchanged.
		new SaveContactTask(zhiyueModel, phoneText.getText().toString().trim()).execute(new ContactSaveCallback(this));
	}

	void onContactSaved() {
		postDraft.setContact(true);
		showContact();
	}

	/** Leave no contact. */
	void chooseSecondOption() {
		postDraft.setContact(false);
		showContact();
	}

	void showContact() {
		// The draft is the only source of the label, which is why both option handlers change the
		// draft before calling this.
		contactView.setText(postDraft.hasContact() ? R.string.tougao_contact_shown : R.string.tougao_contact_hidden);
	}

	void submit() {
		// Title and text reach the draft only here, trimmed. Edits made before submit live in the
		// EditTexts alone.
		postDraft.setText(titleText.getText().toString().trim(), postText.getText().toString().trim());
		new ArticlePoster(new PostArticleTask(this), new TougaoPostListener(this)).post();
	}

	boolean showsNotification() {
		// Reports whether the user allows this app's notifications.
		return NotificationManagerCompat.from(this).areNotificationsEnabled();
	}

	/** Records the state (1 posting, 2 posted as postedId, 3 failed); the progress shows and submit is off while posting. */
	void updatePostState(TougaoDraft draft, int state, String postedId) {
		draft.setPostState(state, postedId);
		// Only state 1 shows the progress. States 2 and 3, or any other value, hide it and turn
		// submit back on, so a failed post can be sent again.
		findViewById(R.id.header_progress).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		submitButton.setEnabled(state != 1);
	}

	void showPostFailure(ActionMessage message) {
		// A blank server message leaves only the post_failed text; otherwise it is appended after
		// a full-width colon.
		statusView.setText(getString(R.string.post_failed)
				+ (StringUtils.isNotBlank(message.getMessage()) ? "：" + message.getMessage() : ""));
	}

	void closeAfterPost() {
		finish();
	}
}
