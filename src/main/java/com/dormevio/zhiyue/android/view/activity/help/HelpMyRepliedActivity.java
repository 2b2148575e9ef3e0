/*
 * Lists the help articles the current user has replied to, in a RecyclerView inside a
 * pull-to-refresh layout. onSlideCreate wires the refresh layout, the adapter, a summary view
 * shown above the rows and the divider, then loads the first page. Paging state is the string
 * offset: a refresh resets it to "0", and a negative value stops further requests. Each page is
 * requested through the model and handed to MyRepliedResponseHandler. MyRepliedAdapter fills each
 * row from its article and can open the share dialog for it.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.VoArticleDetail;
import com.dormevio.zhiyue.android.api.model.meta.WaitMeReplyBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.share.ShareChannelItem;
import com.dormevio.zhiyue.android.utils.share.ShareChannelProvider;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualTagsBean;
import com.dormevio.zhiyue.android.view.activity.community.ShareImages;
import com.dormevio.zhiyue.android.view.activity.community.SharePayload;
import com.dormevio.zhiyue.android.view.activity.demo.DemoRefreshViewHolder;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.List;
import java.util.Map;

/**
 * 我回答了谁
 */
public class HelpMyRepliedActivity extends ZhiyueSlideActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpMyRepliedActivity.class);
        context.startActivity(intent);
    }

    // 列表
    private RecyclerView recyclerView;
    // 下拉刷新控件
    BGARefreshLayout refreshLayout;
    // 数据适配器
    MyRepliedAdapter repliedAdapter;

    private ZhiyueModel zhiyueModel;

    private WaitMeReplyHolder footerHolder;

    /**
     * Offset is kept as a decimal string and parsed before each request, so a non-numeric value
     * makes Integer.parseInt throw; any value below zero means nothing more is requested.
     */
    String offset = "0";
    /**
     * Page size sent with every request.
     */
    private int size = 20;

    @Override
    protected void onSlideCreate(Bundle savedInstanceState) {
        super.onSlideCreate(savedInstanceState);
        setContentView(R.layout.activity_help_my_reply);
        setBackVisible(true);
        recyclerView = (RecyclerView) findViewById(R.id.rv_ahwmr_list);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.bgarl_ahwmr_list);
        // This delegate receives both the pull-down refresh callback and the load-more callback.
        refreshLayout.setDelegate(this);
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(new DemoRefreshViewHolder(this, true));
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        repliedAdapter = new MyRepliedAdapter(recyclerView);
        // The holder's view is registered with addHeaderView, so it sits above the rows;
        // ensureFooterHolder creates it on this first call.
        repliedAdapter.addHeaderView(ensureFooterHolder().getFooterGroup());
        recyclerView.addItemDecoration(new cn.bingoogolapple.a.a.a.a_2(
                getActivity(),
                R.drawable.shape_line_main));
        // The RecyclerView receives the result of fh() on the adapter rather than the adapter
        // itself.
        recyclerView.setAdapter(repliedAdapter.fh());

        loadReplies();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to "0" restarts paging from the first page and allows loading again after a
        // negative offset had stopped it.
        offset = "0";
        loadReplies();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returns loadReplies' result: false once the offset is negative, true after a request has
        // been sent.
        return loadReplies();
    }

    private boolean loadReplies() {
        //没有更多数据了
        if (Integer.parseInt(offset) < 0) {
            return false;
        }
        request(offset, size, new MyRepliedResponseHandler(this));
        return true;
    }

    /** Asks for a page of this list; the wait-for-my-reply list asks for its own. */
    void request(String offset, int size, MyRepliedResponseHandler handler) {
        zhiyueModel.helpUserMyReply(this, offset, size, handler);
    }

    /**
     * Creates the holder on the first call and returns that same holder afterwards, so the layout
     * is inflated only once.
     */
    final WaitMeReplyHolder ensureFooterHolder() {
        if (footerHolder != null) {
            return footerHolder;
        }
        ViewGroup footer = (ViewGroup) View.inflate(this, R.layout.help_wait_me_reply_footer_item, null);
        footerHolder = new WaitMeReplyHolder(footer);
        return footerHolder;
    }

    class WaitMeReplyHolder {
        ViewGroup footerGroup;
        TextView nameView;

        public WaitMeReplyHolder(ViewGroup footerGroup) {
            this.footerGroup = footerGroup;
            nameView = (TextView) footerGroup.findViewById(R.id.tv_hwmrfi_name);
            // The name label's layout params are given the full screen width in pixels, read from
            // the application's display metrics.
            ViewGroup.LayoutParams lp = nameView.getLayoutParams();
            DisplayMetrics dm = ZhiyueApplication.getInstance().getDisplayMetrics();
            lp.width = dm.widthPixels;
        }

        public ViewGroup getFooterGroup() {
            return footerGroup;
        }

        void bindState(WaitMeReplyBvo waitMeReplyBvo) {
            // A non-empty article list hides the label; a null or empty list shows the none_helped
            // text instead.
            if (waitMeReplyBvo.getArticles() != null && waitMeReplyBvo.getArticles().size() > 0) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setText(R.string.none_helped);
                nameView.setVisibility(View.VISIBLE);
            }
        }
    }

    class MyRepliedAdapter extends cn.bingoogolapple.a.a.m<MixFeedItemBvo> {
        final HelpMyRepliedActivity activity = HelpMyRepliedActivity.this;

        public MyRepliedAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        protected cn.bingoogolapple.a.a.n d(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void a(cn.bingoogolapple.a.a.p holder, int position, MixFeedItemBvo model) {
            // Text, avatar and tag views are filled only when the item has an article; otherwise
            // they keep whatever they last showed.
            VoArticleDetail articleDetail = model.getArticle();
            if (articleDetail != null) {
                // A char plus a String concatenates, so a title Title shows as "Title", and a null
                // title shows as "null" in quotes.
                String title = '"' + articleDetail.getTitle() + '"';
                holder.bg(R.id.tv_ilmm_title).setText(title);
                holder.bg(R.id.tv_ilmm_desc).setText(articleDetail.getSummary());
                UserInfo userInfo = articleDetail.getCreator();
                if (userInfo != null) {
                    holder.bg(R.id.tv_ilmm_name).setText(userInfo.getName());
                    ImageLoader.getInstance().displayImage(userInfo.getAvatar(), holder.bf(R.id.riv_ilmm));
                }
                // The reply count is read as a string from the article's data map under the
                // "replyCount" key.
                Map<String, String> data = articleDetail.getData();
                if (data != null) {
                    String replyCount = data.get("replyCount");
                    holder.bg(R.id.tv_ilmm_number).setText(replyCount);
                }

                List<MutualTagsBean> tags = articleDetail.getTags();
                if (tags != null) {
                    int size = tags.size();
                    // The type label stops at the first entry whose isTag is 1, and each null or
                    // non-tag entry before it clears the label. With [isTag 0, isTag 1 named X],
                    // the label is cleared, then set to X, and the loop ends. An empty list leaves
                    // the label unchanged.
                    for (int i = 0; i < size; i++) {
                        MutualTagsBean tagsBean = tags.get(i);
                        if (tagsBean != null && tagsBean.getIsTag() == 1) {
                            holder.bg(R.id.tv_ilmm_type).setText(tagsBean.getName());
                            break;
                        } else {
                            holder.bg(R.id.tv_ilmm_type).setText("");
                        }
                    }
                }
            }
            // Both listeners are set even when the article is null, and in that case the share
            // listener receives the null article.
            holder.fl().setOnClickListener(new MyRepliedShareClickListener(this, articleDetail, model));
            holder.bg(R.id.tv_ilmm_ask).setOnClickListener(new MyRepliedOpenClickListener(this, model));
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports the same layout id, so all rows share one view type.
            return R.layout.item_layout_mutual_main;
        }

        void shareArticle(VoArticleDetail article) {
            Context context = mContext;
            // Nothing is shown without a context or an article.
            if (context == null || article == null) {
                return;
            }
            ShareChannelProvider shareChannelProvider = null;

            List<ImageInfo> imageInfos = null;
            ShareImages shareInfo = null;
            String weiboDesc = "";
            // Only the social-share info decides whether a payload is built. Without it, shareInfo
            // stays null and weiboDesc stays empty.
            if (article != null && article.getSocialShare() != null) {
                imageInfos = ShareImages.parseImages(article.getSocialShare().getImage());
                shareInfo = new SharePayload("", article.getSocialShare().getTitle(),
                        article.getId(), article.getItemId(), article.getSocialShare().getDesc(),
                        0, article.getSocialShare().getUrl(), imageInfos, null,
                        ZhiyueApplication.getInstance().getZhiyueModel().getUserId());
                weiboDesc = article.getSocialShare().getWeiboDesc();
            }
            // imageInfos is set only in the branch that also builds shareInfo, so a non-empty list
            // means shareInfo is not null here. The first image's URL is resolved through the
            // model and becomes the share image.
            if (imageInfos != null && !imageInfos.isEmpty()) {
                ImageInfo imageInfo = imageInfos.get(0);
                String imageUrl = ZhiyueApplication.getInstance().getZhiyueModel().getImageUrl(imageInfo.getImageId(), imageInfo);
                shareInfo.setImageUrl(imageUrl);
            }

            // A ShareChannelProvider is built from the context to supply the list of share
            // channels.
            shareChannelProvider = shareChannelProvider != null ? shareChannelProvider : new ShareChannelProvider(context);
            List<ShareChannelItem> channelItems = shareChannelProvider.getChannelItems();
            // The context is cast to Activity to get its layout inflater, so shareArticle needs an
            // Activity context.
            ConfirmDialog.show(ZhiyueApplication.getInstance(), context,
                    ((Activity) context).getLayoutInflater(),
                    channelItems, shareInfo, 0, null, null, 1, false, "", weiboDesc);
        }
    }
}
