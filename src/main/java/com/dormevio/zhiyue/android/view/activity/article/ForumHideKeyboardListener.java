/*
 * When the emoticon editor is dismissed, hides the emoticon panel, makes the view with id text
 * unfocusable and then hides the soft input on the forum activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.emoticon.meta.EmoticonTextEdit;

class ForumHideKeyboardListener implements EmoticonTextEdit.EmoticonEditListener {

    final ArticleForumActivity activity;

    ForumHideKeyboardListener(ArticleForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.emoticonPanel.setVisible(false);
        activity.findViewById(R.id.text).setFocusable(
                false);
        activity.hideInput();
    }
}
