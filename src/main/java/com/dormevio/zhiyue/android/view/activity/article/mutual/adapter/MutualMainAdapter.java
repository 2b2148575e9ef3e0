package com.dormevio.zhiyue.android.view.activity.article.mutual.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.bingoogolapple.a.a.m;
import cn.bingoogolapple.a.a.n;
import cn.bingoogolapple.a.a.p;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.utils.share.ShareChannelItem;
import com.dormevio.zhiyue.android.utils.share.ShareChannelProvider;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualTagsBean;
import com.dormevio.zhiyue.android.view.activity.community.ShareImages;
import com.dormevio.zhiyue.android.view.activity.community.SharePayload;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.List;
import java.util.Map;

/**
 * List with one header row at position 0 followed by article rows, so every data position is one
 * ahead of its index in the backing list.
 */
public class MutualMainAdapter
  extends m
{
  public MutualMainAdapter(RecyclerView paramRecyclerView)
  {
    super(paramRecyclerView);
  }
  
  @Override
  protected n d(ViewGroup paramViewGroup, int paramInt)
  {
    return null;
  }
  
  /**
   * Fills one article row; the header row is recognised by its layout and left as it is.
   */
  protected void bindArticle(p paramp, int paramInt, MixFeedItemBvo paramMixFeedItemBvo)
  {
    if (paramp.fk().dv() == R.layout.textview) {
      return;
    }
    VoArticleDetail localVoArticleDetail = paramMixFeedItemBvo.getArticle();
    if (localVoArticleDetail != null)
    {
      // The title is wrapped in Chinese quotation marks, so abc is shown as “abc”.
      String str = "“" + localVoArticleDetail.getTitle() + "”";
      paramp.bg(R.id.tv_ilmm_title).setText("" + str);
      paramp.bg(R.id.tv_ilmm_desc).setText(localVoArticleDetail.getSummary());
      UserInfo localUserInfo = localVoArticleDetail.getCreator();
      if (localUserInfo != null)
      {
        paramp.bg(R.id.tv_ilmm_name).setText(localUserInfo.getName());
        ImageLoader.getInstance().displayImage(localUserInfo.getAvatar(), paramp.bf(R.id.riv_ilmm));
      }
      Map<String, String> localMap = localVoArticleDetail.getData();
      if (localMap != null) {
        // The reply count is read as a string from the data map under "replyCount"; a missing key
        // gives null text.
        paramp.bg(R.id.tv_ilmm_number).setText(localMap.get("replyCount"));
      }
      List<MutualTagsBean> localList = localVoArticleDetail.getTags();
      paramp.bg(R.id.tv_ilmm_type).setText("");
      if (localList != null)
      {
        // Shows the first tag whose isTag is 1; with no match the text stays empty.
        int i = 0;
        int j = localList.size();
        while (i < j)
        {
          MutualTagsBean localMutualTagsBean = localList.get(i);
          if ((localMutualTagsBean != null) && (localMutualTagsBean.getIsTag() == 1))
          {
            paramp.bg(R.id.tv_ilmm_type).setText(localMutualTagsBean.getName());
            break;
          }
          paramp.bg(R.id.tv_ilmm_type).setText("");
          i += 1;
        }
      }
    }
    // Both listeners are rebound on every bind so a recycled row never keeps another item's
    // article; without an article the answer button opens nothing.
    paramp.bg(R.id.tv_ilmm_answer).setOnClickListener(localVoArticleDetail == null ? null : new AnswerClickListener(this, localVoArticleDetail, paramMixFeedItemBvo));
    paramp.bg(R.id.tv_ilmm_ask).setOnClickListener(new AskClickListener(this, paramMixFeedItemBvo));
  }
  
  // Position 0 is the header row, so data items are shifted by one.
  public MixFeedItemBvo getMixFeedItem(int paramInt)
  {
    if (paramInt == 0) {
      return null;
    }
    // With five items getItemCount returns 6, and position 3 reads item 2.
    return (MixFeedItemBvo)super.getItem(paramInt - 1);
  }
  
  void showShareDialog(VoArticleDetail paramVoArticleDetail)
  {
    // The context must be an Activity, because it is cast below to get the layout inflater.
    if ((mContext == null) || (paramVoArticleDetail == null)) {
      return;
    }
    List<ImageInfo> localList = null;
    ShareImages localShareImages = null;
    String str = "";
    // Without social share data the payload stays null and the Weibo text stays empty.
    if ((paramVoArticleDetail != null) && (paramVoArticleDetail.getSocialShare() != null))
    {
      localList = ShareImages.parseImages(paramVoArticleDetail.getSocialShare().getImage());
      localShareImages = new SharePayload("", paramVoArticleDetail.getSocialShare().getTitle(), paramVoArticleDetail.getId(), paramVoArticleDetail.getItemId(), paramVoArticleDetail.getSocialShare().getDesc(), 0, paramVoArticleDetail.getSocialShare().getUrl(), localList, null, ZhiyueApplication.getInstance().getZhiyueModel().getUserId());
      str = paramVoArticleDetail.getSocialShare().getWeiboDesc();
    }
    // Only the first parsed image becomes the share image.
    if ((localList != null) && (!localList.isEmpty()))
    {
      ImageInfo localImageInfo = localList.get(0);
      localShareImages.setImageUrl(ZhiyueApplication.getInstance().getZhiyueModel().getImageUrl(localImageInfo.getImageId(), localImageInfo));
    }
    List<ShareChannelItem> localChannels = (0 == 0 ? new ShareChannelProvider(mContext) : null).getChannelItems();
    ConfirmDialog.show(ZhiyueApplication.getInstance(), mContext, ((Activity)mContext).getLayoutInflater(), localChannels, localShareImages, 0, null, null, 1, false, "", str);
  }
  
  @Override
  public int getItemViewType(int paramInt)
  {
    // Must agree with the layout check in bindArticle, which returns early for the header.
    if (paramInt == 0) {
      return R.layout.textview;
    }
    return R.layout.item_layout_mutual_main;
  }
  
  @Override
  protected void a(p paramp, int paramInt, Object paramObject)
  {
    bindArticle(paramp, paramInt, (MixFeedItemBvo)paramObject);
  }
  
  @Override
  public int getItemCount()
  {
    // One extra row for the header; getMixFeedItem undoes this offset.
    return super.getItemCount() + 1;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getMixFeedItem(paramInt);
  }
}
