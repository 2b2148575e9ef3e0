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
  public MutualRankAdapter(RecyclerView paramRecyclerView, int paramInt)
  {
    super(paramRecyclerView, paramInt);
  }
  
  @Override
  protected n d(ViewGroup paramViewGroup, int paramInt)
  {
    return null;
  }
  
  /**
   * Returns null while mq is null, and bindUser skips null users.
   */
  public VoUserMe getUserItem(int paramInt)
  {
    return mq == null ? null : (VoUserMe)mq.get(paramInt);
  }
  
  protected void bindUser(p paramp, int paramInt, VoUserMe paramVoUserMe)
  {
    if (paramVoUserMe == null) {
      return;
    }
    // The displayed rank comes from the help user's position, while the styling below depends on
    // the adapter index.
    TextView localTextView = paramp.bg(R.id.tv_imr_id);
    HelpUser localHelpUser = paramVoUserMe.getHelpUser();
    localTextView.setText(String.valueOf(localHelpUser.getPosition()));
    // The first three ranks are shown in bold.
    if (paramInt < 3)
    {
      localTextView.setTextSize(15.0F);
      // Bold is set and cleared explicitly because recycled rows keep their paint state; the
      // checks skip needless paint changes.
      if (!localTextView.getPaint().isFakeBoldText()) {
        localTextView.getPaint().setFakeBoldText(true);
      }
    }
    else
    {
      if (localTextView.getPaint().isFakeBoldText()) {
        localTextView.getPaint().setFakeBoldText(false);
      }
      // Indices above 999 get 12sp; all others get 15sp.
      if (paramInt > 999) {
        localTextView.setTextSize(12.0F);
      } else {
        localTextView.setTextSize(15.0F);
      }
    }
    paramp.bg(R.id.tv_imr_question).setText(localHelpUser.getTagName() + "相关问题请找我");
    paramp.bg(R.id.tv_imr_contribution_help).setText("贡献：帮助了" + localHelpUser.getHelpCnt() + "人");
    paramp.bg(R.id.tv_imr_contribution_zab).setText("得到" + localHelpUser.getAgreedCnt() + "赞");
    // The default avatar is set explicitly so a recycled row does not show the previous user's
    // picture.
    if (TextUtils.isEmpty(paramVoUserMe.getAvatar())) {
      paramp.bf(R.id.riv_imr).setImageResource(R.drawable.default_avatar_ios7);
    } else {
      ImageLoader.getInstance().displayImage(paramVoUserMe.getAvatar(), paramp.bf(R.id.riv_imr), null);
    }
    paramp.bg(R.id.tv_imr_name).setText(paramVoUserMe.getName());
  }
  
  @Override
  protected void a(p paramp, int paramInt, Object paramObject)
  {
    bindUser(paramp, paramInt, (VoUserMe)paramObject);
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getUserItem(paramInt);
  }
}
