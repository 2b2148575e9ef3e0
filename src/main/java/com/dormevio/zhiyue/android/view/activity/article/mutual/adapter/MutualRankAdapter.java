/*
 * Binds a ranking list of VoUserMe entries. Each row shows the help user's rank, a tag prompt, the
 * help and like counts, the avatar (or a default) and the name. a casts the model and delegates to
 * bindUser. getItem reads mq directly and returns null when mq is null.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.n;
import cn.bingoogolapple.a.a.p;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.user.HelpUser;

public class MutualRankAdapter
  extends m
{
  public MutualRankAdapter(RecyclerView recyclerView, int itemLayoutId)
  {
    super(recyclerView, itemLayoutId);
  }
  
  @Override
  protected n d(ViewGroup parent, int viewType)
  {
    return null;
  }
  
  public VoUserMe getUserItem(int position)
  {
    return mq == null ? null : (VoUserMe)mq.get(position);
  }
  
  protected void bindUser(p helper, int position, VoUserMe user)
  {
    if (user == null) {
      return;
    }
    TextView rankView = helper.bg(R.id.tv_imr_id);
    HelpUser helpUser = user.getHelpUser();
    // The number shown is the help user's stored position, not the adapter position; getHelpUser
    // must be non-null here.
    rankView.setText(String.valueOf(helpUser.getPosition()));
    // The first three ranks are shown in bold.
    if (position < 3)
    {
      rankView.setTextSize(15.0F);
      // Bold is set only when missing, and the else branch clears it, so recycled rows never keep
      // the wrong weight.
      if (!rankView.getPaint().isFakeBoldText()) {
        rankView.getPaint().setFakeBoldText(true);
      }
    }
    else
    {
      if (rankView.getPaint().isFakeBoldText()) {
        rankView.getPaint().setFakeBoldText(false);
      }
      // The size is chosen by adapter position; position 1000 gets 12sp and position 999 gets
      // 15sp.
      if (position > 999) {
        rankView.setTextSize(12.0F);
      } else {
        rankView.setTextSize(15.0F);
      }
    }
    helper.bg(R.id.tv_imr_question).setText(helpUser.getTagName() + "相关问题请找我");
    // The counts are concatenated into fixed labels; for example, a help count of 5 fills the help
    // label's number slot.
    helper.bg(R.id.tv_imr_contribution_help).setText("贡献：帮助了" + helpUser.getHelpCnt() + "人");
    helper.bg(R.id.tv_imr_contribution_zab).setText("得到" + helpUser.getAgreedCnt() + "赞");
    // A null or empty avatar shows the bundled default instead of a network load.
    if (TextUtils.isEmpty(user.getAvatar())) {
      helper.bf(R.id.riv_imr).setImageResource(R.drawable.default_avatar_ios7);
    } else {
      ImageLoader.getInstance().displayImage(user.getAvatar(), helper.bf(R.id.riv_imr), null);
    }
    helper.bg(R.id.tv_imr_name).setText(user.getName());
  }
  
  @Override
  protected void a(p helper, int position, Object model)
  {
    bindUser(helper, position, (VoUserMe)model);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getUserItem(position);
  }
}
