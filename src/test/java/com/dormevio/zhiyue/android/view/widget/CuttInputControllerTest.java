package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comment bar on the forum article screen, against the stand-in server. */
public class CuttInputControllerTest extends AppTestBase {
	ArticleForumActivity activity;
	CuttInputController c;
	CuttInputView v;
	/**
	 * Size of the server's comments list when open ran, so comments already in the seed don't
	 * shift posted or posted(i).
	 */
	int seeded;

	/** The forum screen through its start, with the bar's comment type. */
	void open(int commentType) throws Exception {
		seeded = server.list("comments").size();
		// The forum screen is not built directly: start is called on a throwaway host so its
		// intent for article f1 can be captured and given the comment type before the real
		// activity is built.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleForumActivity.start(host, "f1");
		Intent intent = shadowOf(host).getNextStartedActivity().putExtra(ArticleForumActivity.COMMENT_TYPE, commentType);
		activity = Robolectric.buildActivity(ArticleForumActivity.class, intent).setup().get();
		// The controller is not looked up by id; it is the one held by the submit button's click
		// listener, and the view is taken from it.
		c = ((SubmitClickListener) shadowOf((View) activity.findViewById(R.id.input_submit)).getOnClickListener()).controller;
		v = c.inputView;
		// Waits until the screen has loaded the article id, so each test acts on a bar that
		// already has its target.
		waitFor(() -> c.getArticleId() != null);
	}

	/** The comments posted here, after the seed's. */
	int posted() {
		return server.list("comments").size() - seeded;
	}

	/**
	 * Index i counts from the first comment posted after open, so posted(0) is the list entry at
	 * index seeded.
	 */
	JsonObject posted(int i) {
		return server.list("comments").get(seeded + i).getAsJsonObject();
	}

	String text() {
		return v.editText.getText().toString();
	}

	JsonArray bar(String list) {
		return server.db.getAsJsonObject("commentBar").getAsJsonArray(list);
	}

	/**
	 * Only the latest toast is compared, so a later toast can replace an earlier one before it is
	 * seen.
	 */
	void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void pickImage() throws Exception {
		click(R.id.input_image);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Three bytes are written so the upload size can be checked later; postTextImageComment
		// expects size 3 in the server's commentBar images.
		File file = File.createTempFile("pick", ".png", activity.getCacheDir());
		new FileOutputStream(file).write(new byte[] { 1, 2, 3 });
		// The file is handed back as if the chooser had returned it with RESULT_OK.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/**
	 * Clicking the first thumbnail asks for confirmation; the dialog returned is whichever dialog
	 * was shown last.
	 */
	AlertDialog removeFirstImage() {
		((ViewGroup) v.imagePanel).getChildAt(0).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Down time and event time are 0 and x is fixed at 10. Only y varies, and the voice tests
	 * compare it against cancelDistance.
	 */
	void touch(View view, int action, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
	}

	/**
	 * Consumes the next started activity, so two calls in a row check two separate login launches.
	 */
	void assertLogin() {
		assertEquals(VipLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Advances the main looper's clock by millis and runs whatever falls due, without real
	 * waiting.
	 */
	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	ShadowMediaRecorder recorder() throws Exception {
		VoiceTouchListener voice = (VoiceTouchListener) shadowOf(v.voicePanel).getOnTouchListener();
		// The MediaRecorder sits in a field named recorder on the object held by
		// recordTask.recorder and is read by reflection. getDeclaredField finds only fields
		// declared on that exact class, not inherited ones.
		Field field = voice.recordTask.recorder.getClass().getDeclaredField("recorder");
		field.setAccessible(true);
		return shadowOf((MediaRecorder) field.get(voice.recordTask.recorder));
	}

	@Test
	public void imeSendPostsTextComment() throws Exception {
		open(0);
		v.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// This is read at once, with no waitFor, so the empty-text refusal must come before any
		// request reaches the server.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		v.editText.setText("停车位怎么登记？");
		// IME_ACTION_DONE sends as well, not only IME_ACTION_SEND.
		v.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitToast("评论成功");
		JsonObject comment = posted(0);
		assertEquals("停车位怎么登记？", comment.get("text").getAsString());
		assertEquals("u1", comment.get("creater").getAsString());
		// The server stores the commentId parameter as parentId, so 0 here means the bar sent a
		// top-level comment.
		assertEquals("0", comment.get("parentId").getAsString());
	}

	@Test
	public void anonymousIsAskedToLogin() throws Exception {
		System.setProperty("app.user", "");
		open(0);
		v.editText.setText("你好");
		v.editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Both the IME send and the submit button must start the login screen. After a second of
		// looper time, nothing has reached the server.
		assertLogin();
		click(R.id.input_submit);
		assertLogin();
		idle(1000);
		assertEquals(0, posted());
	}

	@Test
	public void sendAndToggleButtons() throws Exception {
		open(0);
		click(R.id.input_voice);
		assertEquals(VISIBLE, v.voicePanel.getVisibility());
		assertTrue(v.voiceButton.isSelected());
		// Submitting while the voice panel is open closes it and unselects the voice button.
		click(R.id.input_submit);
		assertEquals(GONE, v.voicePanel.getVisibility());
		assertFalse(v.voiceButton.isSelected());
		v.editText.setText("好");
		// Once the box has text, the voice button sends instead of reopening the panel.
		click(R.id.input_voice);
		waitFor(() -> posted() == 1);
	}

	@Test
	public void attachImages() throws Exception {
		open(0);
		pickImage();
		// A picked image selects the image tab and opens the panel.
		assertTrue(v.imageTab.isSelected());
		assertEquals(VISIBLE, v.imagePanel.getVisibility());
		pickImage();
		assertEquals("2", v.imageCountText.getText().toString());
		removeFirstImage().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("1", v.imageCountText.getText().toString());
		removeFirstImage().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// At zero images the count text hides rather than showing 0, and the panel and tab reset.
		assertEquals(GONE, v.imageCountText.getVisibility());
		assertEquals(GONE, v.imagePanel.getVisibility());
		assertFalse(v.imageTab.isSelected());
	}

	@Test
	public void dialogButtons() throws Exception {
		open(0);
		pickImage();
		AlertDialog dialog = removeFirstImage();
		// Negative keeps the image and positive removes it; both must close the dialog.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, c.imagePicker.getImageInfos().size());
		dialog = removeFirstImage();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(0, c.imagePicker.getImageInfos().size());
	}

	@Test
	public void postTextImageComment() throws Exception {
		open(0);
		pickImage();
		v.editText.setText("图");
		click(R.id.input_submit);
		// While the request is out, the box is disabled and the progress view shows. Both reset
		// after success, along with the text and the image panel.
		assertFalse(v.editText.isEnabled());
		assertEquals(VISIBLE, c.progressView.getVisibility());
		waitToast("评论成功");
		JsonObject comment = posted(0);
		assertEquals("图", comment.get("text").getAsString());
		// ci1 is the id CommentBarApi gives the first upload, so this expects an empty images list
		// in the seed. Size 3 is the three bytes written by pickImage.
		assertEquals("ci1", comment.getAsJsonArray("imageIds").get(0).getAsString());
		assertEquals(3, bar("images").get(0).getAsJsonObject().get("size").getAsInt());
		assertTrue(v.editText.isEnabled());
		assertEquals(INVISIBLE, c.progressView.getVisibility());
		assertEquals("", text());
		assertEquals(GONE, v.imagePanel.getVisibility());
		assertEquals(GONE, v.imageCountText.getVisibility());
	}

	@Test
	public void submitResultByShowType() throws Exception {
		open(0);
		// With showType 1 and stayVisible set, the bar stays shown after a post; with stayVisible
		// false, the bar hides once the post succeeds.
		c.showType = 1;
		c.stayVisible = true;
		v.editText.setText("一");
		click(R.id.input_submit);
		// Both conditions are awaited so the visibility check runs after the result has been
		// handled, not just after the server stored the comment.
		waitFor(() -> posted() == 1 && v.editText.isEnabled());
		assertEquals(VISIBLE, c.bar.getVisibility());
		c.stayVisible = false;
		v.editText.setText("二");
		click(R.id.input_submit);
		waitFor(() -> c.bar.getVisibility() == GONE);
		// A refusal keeps the text and the bar as they are.
		c.setVisible(true);
		// An unknown article id makes ForumApi.article refuse with 文章不存在.
		c.setTarget("gone", null, "0");
		v.editText.setText("三");
		click(R.id.input_submit);
		waitToast("文章不存在");
		assertTrue(v.editText.isEnabled());
		assertEquals("三", text());
		assertEquals(VISIBLE, c.bar.getVisibility());
	}

	@Test
	public void grabItemComment() throws Exception {
		open(CuttInputController.COMMENT_TYPE_GRAB);
		v.editText.setText("抢");
		click(R.id.input_submit);
		// A grab leaves the box enabled and counts a pending request instead of locking the input.
		assertEquals(1, c.pendingCount);
		assertTrue(v.editText.isEnabled());
		// Floor 1 because no earlier grab exists on this article. The grab is stored under
		// commentBar grabs, not in the comments list, so posted stays 0.
		waitToast("抢到第1楼");
		assertEquals(0, c.pendingCount);
		assertEquals(INVISIBLE, c.progressView.getVisibility());
		assertEquals("", text());
		assertEquals(0, posted());
		v.editText.setText("再抢");
		click(R.id.input_submit);
		// The same user grabbing again is refused, and no second grab is stored.
		waitToast("已经抢过了");
		assertEquals(1, bar("grabs").size());
	}

	@Test
	public void holdToTalk() throws Exception {
		open(0);
		click(R.id.input_voice);
		View panel = v.voicePanel;
		// Pressing at y=100 starts recording with a 60000 ms limit and locks the text box.
		touch(panel, ACTION_DOWN, 100);
		assertEquals(VISIBLE, v.releaseToSendView.getVisibility());
		assertEquals(VISIBLE, v.recordingView.getVisibility());
		assertFalse(v.editText.isEnabled());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder().getState());
		assertEquals(60000, recorder().getMaxDuration());
		idle(3100);
		// 3100 ms of looper time shows as 3 whole seconds.
		assertEquals("录音中 3″", v.recordingView.getText().toString());
		// One pixel past cancelDistance from the press point switches to the cancel hint.
		// Releasing there drops the recording and restores the hold-to-talk view.
		touch(panel, ACTION_MOVE, 100 + c.cancelDistance + 1);
		assertEquals(VISIBLE, v.cancelView.getVisibility());
		assertEquals(INVISIBLE, v.recordingView.getVisibility());
		touch(panel, ACTION_UP, 100 + c.cancelDistance + 1);
		assertEquals(VISIBLE, v.holdToTalkView.getVisibility());
		assertTrue(v.editText.isEnabled());
		// Too short: not delivered, the text stays.
		v.editText.setText("说");
		// A one-second hold counts as too short: nothing is posted and the typed text stays.
		touch(panel, ACTION_DOWN, 100);
		idle(1000);
		touch(panel, ACTION_UP, 100);
		assertEquals("说", text());
		idle(1000);
		assertEquals(0, posted());
	}

	@Test
	public void postAudioComment() throws Exception {
		open(0);
		final ActionMessage[] result = new ActionMessage[1];
		// Captures the message the controller reports, which carries the upload result.
		c.submitListener = (message, ok) -> result[0] = message;
		click(R.id.input_voice);
		v.editText.setText("听");
		touch(v.voicePanel, ACTION_DOWN, 100);
		// Two bytes are put in the recorder's output file; the server stores the decoded length as
		// audioSize 2.
		new FileOutputStream(recorder().getOutputPath()).write(new byte[] { 9, 9 });
		idle(2500);
		// Released 10 pixels below the press, which the test expects to be inside cancelDistance,
		// so the recording is sent.
		touch(v.voicePanel, ACTION_UP, 110);
		// The text is cleared as soon as the finger lifts, before the upload completes.
		assertEquals("", text());
		waitFor(() -> result[0] != null);
		assertEquals("上传成功", result[0].getMessage());
		JsonObject comment = posted(0);
		// Held for 2500 ms, the recording is reported in whole seconds as duration 2.
		assertEquals(2, comment.get("duration").getAsInt());
		assertEquals(2, comment.get("audioSize").getAsInt());
		assertEquals("听", comment.get("text").getAsString());
		// The result's extra is the server's reply as JSON. comment/audio answers with the stored
		// comment, so the ids match.
		assertEquals(comment.get("id"), JsonParser.parseString(result[0].getExtra()).getAsJsonObject().get("id"));
		// Without a readable recording the upload fails.
		new File(activity.getCacheDir(), "comment_voice.amr").delete();
		result[0] = null;
		touch(v.voicePanel, ACTION_DOWN, 100);
		idle(2500);
		touch(v.voicePanel, ACTION_UP, 100);
		waitFor(() -> result[0] != null);
		assertEquals("上传失败", result[0].getMessage());
	}

	@Test
	public void recordingStopsAt60Seconds() throws Exception {
		open(0);
		click(R.id.input_voice);
		touch(v.voicePanel, ACTION_DOWN, 100);
		new FileOutputStream(recorder().getOutputPath()).write(new byte[] { 1 });
		idle(60000);
		// After 60000 ms of looper time, the max-duration notice is delivered by hand through the
		// recorder's info listener.
		recorder().getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals("达到最大录音长度60s", ShadowToast.getTextOfLatestToast());
		assertEquals(INVISIBLE, v.recordingView.getVisibility());
		touch(v.voicePanel, ACTION_UP, 100);
		waitFor(() -> posted() == 1);
		// Another second of idling checks that a release after the limit posts only once; the
		// stored duration is 60.
		idle(1000);
		assertEquals(1, posted());
		assertEquals(60, posted(0).get("duration").getAsInt());
	}

	@Test
	public void keyboardDetection() throws Exception {
		open(0);
		click(R.id.input_voice);
		View root = activity.findViewById(android.R.id.content);
		// Laying the content root out at three times its height and dispatching a global layout is
		// read as the keyboard opening, which also closes the voice panel.
		root.layout(0, 0, root.getWidth(), root.getHeight() * 3);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertTrue(c.keyboardShown);
		assertEquals(GONE, v.voicePanel.getVisibility());
		// getHeight is now three times the first height, so dividing by three restores the
		// original height, which is read as the keyboard closing.
		root.layout(0, 0, root.getWidth(), root.getHeight() / 3);
		root.getViewTreeObserver().dispatchOnGlobalLayout();
		assertFalse(c.keyboardShown);
	}

	@Test
	public void focusOrTouchActivatesInput() throws Exception {
		open(0);
		click(R.id.input_voice);
		v.editText.requestFocus();
		assertEquals(GONE, v.voicePanel.getVisibility());
		// Only the adjust bits are compared; masking with SOFT_INPUT_MASK_ADJUST ignores the state
		// bits of softInputMode.
		assertEquals(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
				activity.getWindow().getAttributes().softInputMode & android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
		v.editText.clearFocus();
		click(R.id.input_voice);
		// A touch down on the box alone must give it focus and close the voice panel again.
		touch(v.editText, ACTION_DOWN, 1);
		assertTrue(v.editText.hasFocus());
		assertEquals(GONE, v.voicePanel.getVisibility());
	}

	@Test
	public void extraButton() throws Exception {
		open(0);
		click(R.id.input_extra);
		// The extra button opens both the emoticon panel and the bottom panel of the forum screen.
		assertEquals(VISIBLE, activity.findViewById(R.id.forum_emoticon_panel).getVisibility());
		assertEquals(VISIBLE, activity.findViewById(R.id.forum_bottom_panel).getVisibility());
	}

	@Test
	public void loginPromptOncePer800Millis() throws Exception {
		System.setProperty("app.user", "");
		open(0);
		touch(v.editText, ACTION_DOWN, 1);
		// A touch down sets recentAction and starts login; the touch up that follows within 800 ms
		// starts nothing.
		assertTrue(c.recentAction);
		assertLogin();
		touch(v.editText, ACTION_UP, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Both the wall clock and the main looper are moved past 800 ms, so the window has ended
		// whichever clock the controller reads.
		Thread.sleep(801);
		idle(801);
		assertFalse(c.recentAction);
		touch(v.editText, ACTION_DOWN, 1);
		assertLogin();
	}
}
