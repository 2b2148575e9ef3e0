/*
 * When the emoticon editor is dismissed, collapses the input panel, makes the R.id.text view
 * unfocusable and then recomputes the input state.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

class EditorHideCallback implements EmoticonTextEdit.EmoticonEditListener {

    final ArticleQuestionAnswersActivity activity;

    EditorHideCallback(ArticleQuestionAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.inputPanel.setExpanded(false);
        activity.findViewById(R.id.text).setFocusable(false);
        // Runs last so the state is computed after the collapse.
        activity.refreshInputState();
    }
}
