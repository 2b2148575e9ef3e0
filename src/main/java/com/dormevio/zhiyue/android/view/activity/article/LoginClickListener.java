package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

/**
 * Handles the login button on the prompt shown for an anonymous 'f' link tap. It starts the login
 * screen for a result, with request code 10.
 */
class LoginClickListener implements ConfirmDialog.LoginDialogListener {

    final ArticleWebClient webClient;

    LoginClickListener(ArticleWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void onClick(View v) {
        VipLoginActivity.start(webClient.activityHelper.articleView.getActivity(), 10);
    }
}
