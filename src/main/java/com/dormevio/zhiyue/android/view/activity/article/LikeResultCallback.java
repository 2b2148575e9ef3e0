/*
 * Applies a like or unlike result to the forum activity. It marks the like state as changed,
 * copies the agreed flag into the article and user stats, takes the agree count from the returned
 * article and refreshes the agree-user list. A like notice is sent only for an agree when a notice
 * exists and likeNoticeSent is still false; sending it sets that flag, records the current user id
 * and hides the like hint.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.ArticleLikeNotifier;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeView;

import java.util.List;

class LikeResultCallback implements LikeView.LikeViewListener {
    final ForumLikeClickListener outerListener;

    LikeResultCallback(ForumLikeClickListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onLikeResult(boolean agree, LikeResult resp, Article article) {
        // The agree-user list is read before the article is updated and then passed along with the
        // new count.
        List<AgreeUser> agreeUsers = outerListener.activity.article.getAgreeUsers();

        outerListener.activity.likeChanged = true;
        outerListener.activity.article.setAgreed(agree);
        outerListener.activity.userStat.setAgreed(agree);

        outerListener.activity.article.getStat().setAgrees(
                article.getStat().getAgrees());
        outerListener.activity.updateAgreeUsers(agreeUsers, article
                .getStat().getAgrees());

        if (!agree || outerListener.activity.likeNotice == null
                || outerListener.activity.likeNoticeSent)
            return;
        outerListener.activity.likeNoticeSent = true;

        outerListener.activity.likedUserId = outerListener.activity.zhiyueModel.getUserId();
        if (outerListener.activity.likeHintView != null) {
            outerListener.activity.likeHintView.setVisibility(View.GONE);
        }

        new ArticleLikeNotifier(outerListener.activity.getActivity()).send(
                outerListener.activity.likeNotice);
    }

    @Override
    public void onBegin() {
    }
}
