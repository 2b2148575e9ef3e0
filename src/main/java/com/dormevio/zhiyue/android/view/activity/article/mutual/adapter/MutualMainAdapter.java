/*
 * Binds MixFeedItemBvo rows under a single header row in a RecyclerView. Position 0 reports the
 * header layout as its view type and yields a null item. Each other position p maps to data item
 * p-1, and getItemCount adds one for the header. Binding flows from a into bindArticle, which
 * fills the title, summary, creator, reply count and first flagged tag, then attaches the answer
 * and ask listeners. showShareDialog turns the article's social-share data into a payload and
 * opens the channel chooser.
 */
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

public class MutualMainAdapter
  extends m
{
  public MutualMainAdapter(RecyclerView recyclerView)
  {
    super(recyclerView);
  }
  
  @Override
  protected n d(ViewGroup parent, int viewType)
  {
    return null;
  }
  
  protected void bindArticle(p helper, int position, MixFeedItemBvo item)
  {
    // Rows whose compared value equals the header layout id R.layout.textview get no article
    // fields or listeners.
    if (helper.fk().dv() == R.layout.textview) {
      return;
    }
    VoArticleDetail article = item.getArticle();
    if (article != null)
    {
      // The title is wrapped in curly quotes; for example, a title of Help wanted is shown as
      // “Help wanted”.
      helper.bg(R.id.tv_ilmm_title).setText("“" + article.getTitle() + "”");
      helper.bg(R.id.tv_ilmm_desc).setText(article.getSummary());
      UserInfo creator = article.getCreator();
      if (creator != null)
      {
        helper.bg(R.id.tv_ilmm_name).setText(creator.getName());
        ImageLoader.getInstance().displayImage(creator.getAvatar(), helper.bf(R.id.riv_ilmm));
      }
      Map<String, String> data = article.getData();
      if (data != null) {
        // The count is read from the data map under the key replyCount; a missing key leaves the
        // text null.
        helper.bg(R.id.tv_ilmm_number).setText(data.get("replyCount"));
      }
      List<MutualTagsBean> tags = article.getTags();
      // The tag text is cleared before the scan so that a recycled row never shows the previous
      // item's tag.
      helper.bg(R.id.tv_ilmm_type).setText("");
      if (tags != null)
      {
        // Shows the first tag whose isTag is 1; with no match the text stays empty.
        int i = 0;
        int size = tags.size();
        while (i < size)
        {
          MutualTagsBean tag = tags.get(i);
          if ((tag != null) && (tag.getIsTag() == 1))
          {
            helper.bg(R.id.tv_ilmm_type).setText(tag.getName());
            break;
          }
          helper.bg(R.id.tv_ilmm_type).setText("");
          i += 1;
        }
      }
    }
    // Both listeners are rebound on every bind so a recycled row never keeps another item's
    // article; without an article the answer button opens nothing.
    helper.bg(R.id.tv_ilmm_answer).setOnClickListener(article == null ? null : new AnswerClickListener(this, article, item));
    helper.bg(R.id.tv_ilmm_ask).setOnClickListener(new AskClickListener(this, item));
  }
  
  // Position 0 is the header row, so data items are shifted by one.
  public MixFeedItemBvo getMixFeedItem(int position)
  {
    if (position == 0) {
      return null;
    }
    // For example, adapter position 3 reads data item 2 from the parent's list.
    return (MixFeedItemBvo)super.getItem(position - 1);
  }
  
  void showShareDialog(VoArticleDetail article)
  {
    // Without a context or an article, no dialog is shown.
    if ((mContext == null) || (article == null)) {
      return;
    }
    List<ImageInfo> images = null;
    ShareImages payload = null;
    String weiboDesc = "";
    // Without social-share data, the payload stays null and the dialog gets an empty Weibo
    // description.
    if ((article != null) && (article.getSocialShare() != null))
    {
      images = ShareImages.parseImages(article.getSocialShare().getImage());
      payload = new SharePayload("", article.getSocialShare().getTitle(), article.getId(), article.getItemId(), article.getSocialShare().getDesc(), 0, article.getSocialShare().getUrl(), images, null, ZhiyueApplication.getInstance().getZhiyueModel().getUserId());
      weiboDesc = article.getSocialShare().getWeiboDesc();
    }
    // images is only set inside the branch above, so the payload is non-null here; the first image
    // supplies the share image URL.
    if ((images != null) && (!images.isEmpty()))
    {
      ImageInfo image = images.get(0);
      payload.setImageUrl(ZhiyueApplication.getInstance().getZhiyueModel().getImageUrl(image.getImageId(), image));
    }
    List<ShareChannelItem> channels = new ShareChannelProvider(mContext).getChannelItems();
    // The context must be an Activity, because its layout inflater is passed to the dialog.
    ConfirmDialog.show(ZhiyueApplication.getInstance(), mContext, ((Activity)mContext).getLayoutInflater(), channels, payload, 0, null, null, 1, false, "", weiboDesc);
  }
  
  @Override
  public int getItemViewType(int position)
  {
    if (position == 0) {
      // The layout ids double as view types, so the header and article rows never share a type.
      return R.layout.textview;
    }
    return R.layout.item_layout_mutual_main;
  }
  
  @Override
  protected void a(p helper, int position, Object model)
  {
    bindArticle(helper, position, (MixFeedItemBvo)model);
  }
  
  @Override
  public int getItemCount()
  {
    // One extra slot is added for the header row at position 0.
    return super.getItemCount() + 1;
  }
  
  @Override
  public Object getItem(int position)
  {
    return getMixFeedItem(position);
  }
}
