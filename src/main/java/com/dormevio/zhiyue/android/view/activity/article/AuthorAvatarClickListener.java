/*
 * Opens the profile of the article's creator when the author avatar is clicked, passing the
 * creator's id, avatar and name taken from the activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AuthorAvatarClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    AuthorAvatarClickListener(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        // Reads creator at click time, so the profile follows the article last loaded by the
        // refresh; creator must be set before a click lands.
        ProfileOpener.open(activity.getActivity(), activity.creator.getUserId(), activity.creator.getAvatar(), activity.creator.getName(), false);
        NBSEventTraceEngine.onClickEventExit();
    }
}
