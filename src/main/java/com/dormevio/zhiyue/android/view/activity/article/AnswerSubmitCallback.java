/*
 * Handles the result of posting an answer or reply on the answers activity. On success it bumps
 * the stored comment count, may show a reward dialog, and either inserts the new item into the
 * list or refreshes the list. Whatever the outcome, it then deactivates the editor, resets the
 * input bar, shows the server message as a toast and clears the posting flag.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.support.v4.app.FragmentManager;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentPoster;
import com.dormevio.zhiyue.android.view.widget.HelpAnswerSuccessDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;

class AnswerSubmitCallback implements CommentPoster.PostCallback {

    final ArticleQuestionAnswersActivity activity;

    AnswerSubmitCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosted(ActionMessage msg, boolean success) {
        activity.commented = true;
        if (success) {
            if (activity.articleStat != null) {
                int commentCount = activity.articleStat.getCommentCount() + 1;
                activity.articleWrapper.getArticle().getStat().setCommentCount(commentCount);

            }
            // The reward dialog appears only for reward type 1 and shows its amount with a plus
            // sign, so a num of 5 reads "+5".
            if (msg.getReward()!=null && msg.getReward().getType() == 1) {
                HelpAnswerSuccessDialogFragment fragment = HelpAnswerSuccessDialogFragment.newInstance("+" + msg.getReward().getNum());
                FragmentManager fm = activity.getSupportFragmentManager();
                VdsAgent.showDialogFragment(fragment, fm, "HelpAnswerSuccessDialogFragment");
            }
            ArticleComment comment = null;
            CommentBvo commentBvo = msg.getCommentBvo();
            // A top-level comment has a blank parent id; only that case builds an ArticleComment,
            // credited to the current user.
            if (commentBvo != null && StringUtils.isBlank(commentBvo.getParentCommentId())) {
                comment = ArticleBuilder.transform(commentBvo);
                comment.setUser(new UserInfo(activity.zhiyueModel.getUser()));
            }
            // Worked cases: parent "42" adds a reply. Parent "" adds the built comment when
            // newestFirst is set, and refreshes otherwise. Parent "0" builds nothing and so
            // refreshes, as does a null commentBvo.
            if (commentBvo != null && StringUtils.isNotBlank(commentBvo.getParentCommentId()) && !StringUtils.equals("0",
                    commentBvo.getParentCommentId())) {
                activity.commentListView.addReply(commentBvo);
            } else if (comment != null && activity.newestFirst) {
                activity.commentListView.addComment(comment);
            } else {
                activity.commentListView.refresh();
            }
        }
        // These steps run on failure too, so the input is reset and posting unblocked either way.
        activity.inputPanel.editor.setActive(false);
        activity.inputBar.reset();
        ToastUtil.showToast(activity.getActivity(), msg.getMessage());
        activity.setPosting(false);
    }
}
