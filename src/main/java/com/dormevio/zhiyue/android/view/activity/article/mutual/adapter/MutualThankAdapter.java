package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.n;
import cn.bingoogolapple.a.a.p;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.utils.TimeFormatter;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualNewThankItem;

/**
 * count caches the latest item count so binding can tell which row is last.
 */
public class MutualThankAdapter
  extends m<MutualNewThankItem>
{
  private int count;
  
  public MutualThankAdapter(RecyclerView paramRecyclerView, int paramInt)
  {
    super(paramRecyclerView, paramInt);
  }
  
  @Override
  protected n d(ViewGroup paramViewGroup, int paramInt)
  {
    return null;
  }
  
  /**
   * The user's name and the description share one TextView with separate styling.
   */
  @Override
  protected void a(p paramp, int paramInt, MutualNewThankItem paramMutualNewThankItem)
  {
    if (paramMutualNewThankItem == null) {
      return;
    }
    VoUserMe localVoUserMe = paramMutualNewThankItem.getUser();
    if (localVoUserMe != null)
    {
      ImageLoader.getInstance().displayImage(localVoUserMe.getAvatar(), paramp.bf(R.id.riv_imt));
      TextView localTextView = paramp.bg(R.id.tv_imt_name);
      String str1 = localVoUserMe.getName();
      // Example: name "abc" (3 chars) plus desc " thanks" (7 chars) gives a name span of [0,3) and
      // a description span of [3,10).
      String str2 = str1 + paramMutualNewThankItem.getDesc();
      Spannable localSpannableString = new SpannableString(str2);
      // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so spans do not grow over text inserted at their
      // edges. The name is drawn in iOS7_a at 16dp, and the description in iOS7_c with normal
      // style.
      localSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.iOS7_a)), 0, str1.length(), 33);
      localSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.iOS7_c)), str1.length(), str2.length(), 33);
      localSpannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, str1.length(), 33);
      localSpannableString.setSpan(new StyleSpan(0), str1.length(), str2.length(), 33);
      localTextView.setText(localSpannableString);
    }
    else
    {
      // A recycled row shows no avatar or name of an earlier item.
      ImageLoader.getInstance().displayImage(null, paramp.bf(R.id.riv_imt));
      paramp.bg(R.id.tv_imt_name).setText("");
    }
    paramp.bg(R.id.tv_imt_time).setText(TimeFormatter.format(paramMutualNewThankItem.getCreateTime()));
    // The divider is hidden under the last item.
    if (paramInt == this.count - 1)
    {
      // 8 is View.GONE and 0 is View.VISIBLE; both branches set visibility because rows are
      // recycled.
      paramp.be(R.id.line_imt).setVisibility(8);
      return;
    }
    paramp.be(R.id.line_imt).setVisibility(0);
  }
  
  @Override
  public int getItemCount()
  {
    // Refreshed on every call; the last-row check relies on RecyclerView asking for the count
    // before it binds rows.
    this.count = super.getItemCount();
    return this.count;
  }
}
