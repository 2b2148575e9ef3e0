/*
 * Fills the profile layout straight from the intent extras AVATAR, NAME and USER_ID, with no
 * loading of its own. The avatar goes through the shared ImageLoader with its default options.
 */
package com.dormevio.zhiyue.android.view.activity.profile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;

/** A user's profile: shows the avatar, name and user id it was opened with. */
public class UserProfileActivity extends Activity {
	public static final String USER_ID = "user_id";
	public static final String AVATAR = "avatar";
	public static final String NAME = "name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		// The extras are read only when the screen is created, so the starting intent must carry
		// them. A missing name or id leaves that text empty, since TextView shows null as nothing.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra(AVATAR),
				(ImageView) findViewById(R.id.profile_avatar), ImageLoader.getDefaultOptions());
		((TextView) findViewById(R.id.profile_name)).setText(getIntent().getStringExtra(NAME));
		((TextView) findViewById(R.id.profile_user_id)).setText(getIntent().getStringExtra(USER_ID));
	}
}
