/*
 * Toggles the answer order between oldest first and newest first when its view is clicked. The
 * toggle view's selected state marks newest first. A click flips that state, reloads the list in
 * the matching order, records the choice for the article in the reverse manager, flips
 * orderChanged and updates the label.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReverseToggleClickListener implements View.OnClickListener {

    final ArticleQuestionAnswersActivity activity;

    final TextView commentToggleView;

    ReverseToggleClickListener(ArticleQuestionAnswersActivity activity, TextView commentToggleView) {
        this.activity = activity;
        this.commentToggleView = commentToggleView;
    }

    @Instrumented
    @Override
    public void onClick(View widget) {
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        VdsAgent.onClick(this, widget);
        if (commentToggleView.isSelected()) {
            activity.newestFirst = false;
            // newestFirst was just set to false, so the order argument is 1; the newest-first
            // branch passes 0.
            activity.commentListView.reload(null, activity.newestFirst ? 0 : 1, 1);
            activity.zhiyueModel.getMyArticleReverseManager().resetArticleReverse(activity.getArticle().getId());
            // orderChanged flips on each click, so two clicks bring it back to its starting value.
            activity.orderChanged = !activity.orderChanged;
            commentToggleView.setSelected(false);
            commentToggleView.setText(activity.getString(R.string.early_article_comment));

        } else {
            activity.newestFirst = true;
            activity.commentListView.reload(null, activity.newestFirst ? 0 : 1, 1);
            // Records this article id as newest first; SaveReverseTask calls saveMyArticleReverse
            // on the same manager.
            activity.zhiyueModel.getMyArticleReverseManager().setArticleReverse(activity.getArticle().getId());
            activity.orderChanged = !activity.orderChanged;
            commentToggleView.setSelected(true);
            commentToggleView.setText(activity.getString(R.string.new_article_comment));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
