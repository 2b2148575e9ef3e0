/*
 * Binds one reply row inside a comment's embedded list, based on the reply's helper type. It shows
 * the thanks layout, the normal reply layout, or hides both. For normal rows it splits the width
 * between the replier's name and the parent comment author's name, using
 * CommentAdapter.maxTextWidth. It computes that width once from the screen width, density and a
 * padding view measured in the row. Avatar taps go to click listeners that receive this binder and
 * the reply.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.TimeFormatter;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ItemBinder;

class SecondLevelCommentCallback extends ItemBinder<CommentBvo> {
    final CommentAdapter.CommentViewHolder holder;

    SecondLevelCommentCallback(CommentAdapter.CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void bindItem(View view, CommentBvo item, BaseListAdapter.ListItemContext context) {
        if (item != null) {
            CommentAdapter.SecondLevelViewHolder viewHolder = (CommentAdapter.SecondLevelViewHolder) view.getTag();
            // helper
            if (item.getHelperType() == CommentBvo.HELPER_TYPE_USED_THANKS) {
                viewHolder.thanksLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setVisibility(View.GONE);
                viewHolder.thanksMessage.setText(item.getMessage());
                viewHolder.thanksTime.setText(TimeFormatter.format(item.getCreateTime()));
                viewHolder.thanksDivider.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getImage(), viewHolder.thanksAvatar,
                        ImageLoader.getDefaultOptions());
                viewHolder.thanksAvatar.setOnClickListener(new ThanksAvatarClickListener(
                        this, item));
                return;
            } else if (item.getHelperType() != CommentBvo.HELPER_TYPE_NORMAL) {
                if (item.getHelperType() != CommentBvo.HELPER_TYPE_HELP_COMMENT) {
                    viewHolder.thanksLayout.setVisibility(View.GONE);
                    viewHolder.normalLayout.setVisibility(View.GONE);
                    return;
                }
            }
            // normal
            viewHolder.thanksLayout.setVisibility(View.GONE);
            viewHolder.normalLayout.setVisibility(View.VISIBLE);

            // The hint shows the parent comment's author, read from the holder rather than from
            // the reply.
            viewHolder.userNameHint.setText(holder.comment.getUserName());
            if (CommentAdapter.maxTextWidth == 0) {
                View paddingView = view.findViewById(R.id.tv_haslci_padding);
                paddingView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int paddingWidth = paddingView.getMeasuredWidth();
                int screenWidth = ZhiyueApplication.getInstance().getDisplayMetrics().widthPixels;
                float density = ZhiyueApplication.getInstance().getDisplayMetrics().density;
                // The budget is half of what the screen leaves after 109 dp and the padding view.
                // For example, a 1080 px screen at density 3 with a 60 px padding gives (1080 -
                // 327 - 60 + 1) / 2 = 347.
                CommentAdapter.maxTextWidth = (int) (((float) screenWidth) - (density * 109.0f)
                        - ((float) paddingWidth) + 1.0f) / 2;
            }
            viewHolder.userName.setText("");
            viewHolder.userNameHint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int userNameHintWidth = viewHolder.userNameHint.getMeasuredWidth();
            // A hint at least as wide as the budget caps the name at the budget. A narrower hint
            // lets the name use twice the budget minus the hint. With a budget of 347 px, a 100 px
            // hint allows the name 594 px, and a 400 px hint caps it at 347 px.
            if (userNameHintWidth >= CommentAdapter.maxTextWidth) {
                viewHolder.userName.setMaxWidth(CommentAdapter.maxTextWidth);
            } else {
                viewHolder.userName.setMaxWidth((CommentAdapter.maxTextWidth * 2) - userNameHintWidth);
            }
            viewHolder.userName.setText(item.getName());
            viewHolder.commentText.setText(item.getText());
            ImageLoader.getInstance().displayImage(item.getImage(), viewHolder.avatar,
                    ImageLoader.getDefaultOptions());
            viewHolder.avatar.setOnClickListener(new ReplyAvatarClickListener(
                    this, item));
        }
    }
}
