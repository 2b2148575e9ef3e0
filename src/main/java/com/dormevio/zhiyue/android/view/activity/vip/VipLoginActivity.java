/*
 * Signs in by user id: the typed id is trimmed, set on the app's model, and the model's user is
 * loaded in the background. An anonymous result counts as no such user and shows a toast; an error
 * shows the exception; a named user ends the screen with RESULT_LOGGED_IN. The start overloads
 * differ only in whether a result goes back to the caller.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/**
 * The sign-in stand-in: the user types a user id and signs in as that user. On success the app's
 * user setting and current user are that user, and the screen closes with result 1 (the code
 * MutualHelpPage checks after a sign-in). The boolean the callers pass (always false) is not used.
 */
public class VipLoginActivity extends Activity {
	public static final int RESULT_LOGGED_IN = 1;

	/**
	 * Starts without a request code, so the caller never receives the result.
	 */
	public static void start(Activity activity, boolean flag) {
		activity.startActivity(new Intent(activity, VipLoginActivity.class));
	}

	public static void start(Activity activity, int requestCode) {
		startForResult(activity, false, requestCode);
	}

	public static void startForResult(Activity activity, boolean flag, int requestCode) {
		activity.startActivityForResult(new Intent(activity, VipLoginActivity.class), requestCode);
	}

	EditText userIdText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_login);
		userIdText = (EditText) findViewById(R.id.login_user_id);
		findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so spaces around the id are dropped and an id of only spaces is ignored
				// by login.
				login(userIdText.getText().toString().trim());
			}
		});
	}

	void login(String uid) {
		// A blank id does nothing: no request and no message.
		if (StringUtils.isBlank(uid)) {
			return;
		}
		final ZhiyueModel model = ((ZhiyueApplication) getApplication()).getZhiyueModel();
		// Set on the main thread before the task is started, so it is in place when loadUser runs.
		model.setUserId(uid);
		new ActionRequestTask<User>() {
			@Override
			protected void query(ResultHolder holder) throws Exception {
				holder.result = model.loadUser();
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				if (e != null) {
					ToastUtil.showException(VipLoginActivity.this, e);
				} else if (((User) result).isAnonymous()) {
					ToastUtil.showToast(VipLoginActivity.this, R.string.login_no_such_user);
				} else {
					// The result code is set before finish so the caller's onActivityResult
					// receives it.
					setResult(RESULT_LOGGED_IN);
					finish();
				}
			}
		});
	}
}
