/*
 * Binds thank-you rows of MutualNewThankItem. Each row shows the thanking user's avatar, a styled
 * line of the name followed by the description, the formatted creation time, and a divider on all
 * rows but the last. getItemCount stores its result in count, and the bind compares position to
 * that stored value. The divider choice therefore depends on getItemCount having run for the
 * current data before rows are bound.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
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

public class MutualThankAdapter
  extends m<MutualNewThankItem>
{
  /**
   * The last value returned by getItemCount; it stays 0 until the first call.
   */
  private int count;
  
  public MutualThankAdapter(RecyclerView recyclerView, int itemLayoutId)
  {
    super(recyclerView, itemLayoutId);
  }
  
  @Override
  protected n d(ViewGroup parent, int viewType)
  {
    return null;
  }
  
  @Override
  protected void a(p helper, int position, MutualNewThankItem item)
  {
    // A null item returns before any view of the row is touched.
    if (item == null) {
      return;
    }
    VoUserMe user = item.getUser();
    if (user != null)
    {
      ImageLoader.getInstance().displayImage(user.getAvatar(), helper.bf(R.id.riv_imt));
      TextView nameView = helper.bg(R.id.tv_imt_name);
      String name = user.getName();
      // The span bounds come from the name's length; for example, name Ann and desc " thanked you"
      // give name spans 0–3 and desc spans 3–15.
      String text = name + item.getDesc();
      Spannable styled = new SpannableString(text);
      // The name is drawn in iOS7_a at 16dp, and the description in iOS7_c with normal style.
      styled.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.iOS7_a)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      styled.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.iOS7_c)), name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      styled.setSpan(new AbsoluteSizeSpan(16, true), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      styled.setSpan(new StyleSpan(Typeface.NORMAL), name.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      nameView.setText(styled);
    }
    else
    {
      // A recycled row shows no avatar or name of an earlier item.
      ImageLoader.getInstance().displayImage(null, helper.bf(R.id.riv_imt));
      helper.bg(R.id.tv_imt_name).setText("");
    }
    // The raw creation time is passed unchanged to TimeFormatter.
    helper.bg(R.id.tv_imt_time).setText(TimeFormatter.format(item.getCreateTime()));
    // The divider is hidden under the last item.
    if (position == this.count - 1)
    {
      // Both branches set visibility because rows are recycled.
      helper.be(R.id.line_imt).setVisibility(View.GONE);
      return;
    }
    helper.be(R.id.line_imt).setVisibility(View.VISIBLE);
  }
  
  @Override
  public int getItemCount()
  {
    // The parent's count is cached here for the last-row check in a.
    this.count = super.getItemCount();
    return this.count;
  }
}
