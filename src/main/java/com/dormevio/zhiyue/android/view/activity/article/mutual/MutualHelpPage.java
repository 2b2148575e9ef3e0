/*
 * Shows a feed of posts under a header that holds banners, three tabbed grids of helper users, a
 * search entry and a ranking link, with pull-to-refresh and load-more. onInit builds the feed
 * config from ClipMeta, wires the refresh layout and the recycler with its header, then calls
 * loadData. loadData fires two requests: HelpUsersCallback fills map, tabViews and gridViews, and
 * FirstPageCallback fills feedAdapter, hasMore and the banners. The package-private fields are the
 * state these helper classes share. The title button switches between answering questions and
 * becoming a helper based on the user's flag, and onActivityResult routes results by request codes
 * offset by showTools.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ClipboardUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ArticleShareHelper;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.dormevio.zhiyue.android.view.helper.ClipFeedLoader;
import com.dormevio.zhiyue.android.view.activity.article.mutual.adapter.MutualMainAdapter;
import com.dormevio.zhiyue.android.view.activity.demo.DemoRefreshViewHolder;
import com.dormevio.zhiyue.android.view.activity.help.HelpTagSelectorActivity;
import com.dormevio.zhiyue.android.view.activity.help.HelpWaitMeReplyActivity;
import com.dormevio.zhiyue.android.view.activity.main.ClipFeedConfig;
import com.dormevio.zhiyue.android.view.activity.main.feed.FeedType;
import com.dormevio.zhiyue.android.view.activity.page.BasePage;
import com.dormevio.zhiyue.android.view.widget.ContentViewPager;
import com.dormevio.zhiyue.android.view.widget.GridViewForEmbed;
import com.dormevio.zhiyue.android.view.widget.ImageBanner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MutualHelpPage extends BasePage implements BGAOnRVItemClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * FirstPageCallback and LoadMoreCallback set or append its data.
     */
    MutualMainAdapter feedAdapter;
    /**
     * The callbacks end refreshing or loading-more on it, and onActivityResult starts a refresh
     * through it.
     */
    BGARefreshLayout refreshLayout;
    /** 热心部落切换板块文字*/
     TextView lifeTab;
     TextView shoppingTab;
     TextView otherTab;
    /**当前选择的板块*/
     TextView selectedTab;
     /**
      * Header pager of helper grids. HelpUsersCallback notifies its adapter while a tab's grid is
      * not yet built.
      */
     ContentViewPager viewPager;

     private RecyclerView recyclerView;

    /**过去板块主分类的的飞流*/
    private ClipFeedConfig clipFeed;

    /**
     * Set once onInit has wired all views, and reported by isReady.
     */
    private boolean initialized;
    /**
     * False until the first feed page arrives. The callbacks set it from CardLink.noMore().
     */
    boolean hasMore;
     /**
      * Screen density, used to turn dp sizes into pixels for the tab widths, banner height and
      * grid spacing.
      */
     float density;
     /**
      * Clip id from clipMeta, sent with every feed and helper request and with the click logs.
      */
     String clipId;
     int type = 0;
     int showType = 0;
    /**飞流加载的类型*/
    FeedType feedType = FeedType.CLIP_FEED;
    /**首页飞流标签*/
     private String tag;
     private ClipMeta clipMeta;
    /**当前用户*/
     private User currentUser;
    /**热心部落顶部的热心人数据*/
     Map<String, List<VoUserMe>> map = new HashMap<>();

    /**帮助热心人请求码*/
     int helpRequestCode = 1;
    /**发布的请求码*/
     int publishRequestCode = 2;
     private boolean isSpecialType;
     private String sort;
     private View headerView;
     ZhiyueModel zhiyueModel;
     private ClipFeedLoader dataLoader;

     /**
      * Three slots, one per header tab. Index i matches map key String.valueOf(i) and tabViews[i],
      * and HotPagerAdapter fills each slot as its page is built.
      */
     GridViewForEmbed[] gridViews = new GridViewForEmbed[3];
     /**
      * Tab labels, indexed like gridViews. HelpUsersCallback sets their text from the response.
      */
     TextView[] tabViews = new TextView[3];
     /**
      * Created by showBanners on the first non-empty headline list. It is null until then, which
      * the lifecycle methods check.
      */
     private ImageBanner bannerAdapter;

    /**
     * 帮助他人+所有热心人+热心人的请求码
     */
    public MutualHelpPage(Activity activity, View rootView, int showTools) {
        super(activity, rootView);
        // Both codes are shifted by showTools. For example, showTools 10 gives 11 and 12, and
        // showTools 0 keeps 1 and 2.
        helpRequestCode = helpRequestCode +showTools;
        publishRequestCode = publishRequestCode + showTools;
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    public void setClipMeta(ClipMeta clipMeta) {
        this.clipMeta = clipMeta;
    }

    @Override
    public boolean onInit(Bundle bundle, Object extra) {
        super.onInit(bundle, extra);
        // A non-null extra replaces any clipMeta set through setClipMeta. One of the two must
        // supply it, because initClipFeed reads it next.
        if (extra != null) {
            this.clipMeta = (ClipMeta) extra;
        }
        // Must run before any loading, because loadData and loadMoreData read clipFeed.
        initClipFeed();//初始化飞流
        zhiyueModel = ZhiyueApplication.getInstance().getZhiyueModel();
        dataLoader =new ClipFeedLoader(zhiyueModel);
        refreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.bgarl_amm);
        refreshLayout.setRefreshViewHolder(new DemoRefreshViewHolder(activity,true));
        refreshLayout.setDelegate(this);
        density = activity.getResources().getDisplayMetrics().density;
        // rightTitle has to be found before updateHelpButton sets its text and listener.
        rightTitle = (TextView) rootView.findViewById(R.id.tv_hnw_title_right);
        ((TextView) rootView.findViewById(R.id.tv_amw_title)).setText(this.clipMeta.getHtext());
        currentUser = zhiyueModel.getUser();
        if(currentUser != null){
            // Here the helper flag is compared with the string "1", while loadData later uses
            // getBooleanIsWarmUser.
            updateHelpButton(StringUtils.equals(currentUser.getIsWarmUser(),"1"));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_amm);
        recyclerView.addOnScrollListener(new MutualScrollListener(this));
        feedAdapter =  new MutualMainAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new cn.bingoogolapple.a.a.a.a_2(activity, R.drawable.shape_line_main));
        // Clicks count rows after this header: the adapter's own first row is 0 and feed items start
        // at row 1 (see onRVItemClick).
        feedAdapter.addHeaderView(createHeaderView());
        feedAdapter.setOnRVItemClickListener(this);
        // The recycler gets the wrapping adapter that includes the header, not feedAdapter itself.
        recyclerView.setAdapter(feedAdapter.getHeaderAndFooterAdapter());
        // Set before loadData, by which point every view the callbacks touch already exists.
        initialized = true;
        rootView.findViewById(R.id.tv_amm_ask_for_help).setOnClickListener(new AskHelpClickListener(this));
        loadData();
        return initialized;
    }

    /**
     * 更新发布点击事件，是热心人就回答问题，否则去成为热心人
     */
     private void updateHelpButton(boolean isWarmUser){
        // Each call replaces the title's click listener, so repeated calls leave a single handler.
        if(isWarmUser){
            //成为热心人后就是回答问题了
            rightTitle.setText("回答问题");
            rightTitle.setOnClickListener(new HelpWaitClickListener(this));

        }else {
            //不是热心人去成为热心人
            rightTitle.setText("+成为热心人");
            rightTitle.setOnClickListener(new TagSelectorClickListener(this));
        }

    }

    /**
     * 初始化热心部落飞流板块
     */
     private void initClipFeed() {
        tag = clipMeta.getFirstTag();
        clipId = this.clipMeta.getId();
        type = this.clipMeta.getColumnType();
        // showType is derived from the clip's template and the application's type config through
        // CardLink.getType.
        showType = CardLink.getType(this.clipMeta.getTemplate(), application.getTypeConfig());
        isSpecialType = (type == 11);
        sort = this.clipMeta.getSort();

        /*创建飞流*/
        clipFeed = createClipFeed(showType, this.clipMeta.getHtext(), feedType, clipId,
                this.clipMeta.getSub(), this.clipMeta.isLbs(), isSpecialType, true,
                this.clipMeta.getTags(), null);

        //设置飞流
        clipFeed.setShowSort(false);
        // Tag, params and sort are set after creation, because createClipFeed does not take them.
        clipFeed.setTag(tag);

        clipFeed.setParams(this.clipMeta.getParams());
        clipFeed.setSort(sort);
    }
    /**
     * 初始化飞流
     */
     private ClipFeedConfig createClipFeed(int showType, String name, FeedType feedType, String clipId, int sub, boolean lbs, boolean isSpecialType, boolean showSort, List<ClipMeta.Tag> tagList, String userId) {
        // Builds a fresh config on each call from the given values.
        ClipFeedConfig clipFeed = new ClipFeedConfig();
        clipFeed.setTitle(name);
        clipFeed.setFeedType(feedType);
        clipFeed.setShowType(showType);
        clipFeed.setClipId(clipId);
        clipFeed.setSub(sub);
        clipFeed.setLbs(lbs);
        clipFeed.setShowSort(false);
        clipFeed.setSpecialType(isSpecialType);
        clipFeed.setTags(tagList);
        clipFeed.setUserId(userId);
        return clipFeed;
    }


     private View createHeaderView() {
        // Kept in a field because showBanners later looks up the banner container in it.
        headerView = View.inflate(this.activity, R.layout.mutual_header, null);
        headerView.findViewById(R.id.tv_mh_more).setOnClickListener(new RankingClickListener(this));
        headerView.findViewById(R.id.ll_amm_search).setOnClickListener(new SquareSearchClickListener(this));
        // Tabs and the helper pager are built here, before the header is attached, so
        // HelpUsersCallback can reach them.
        initHeaderTabs();
        return headerView;
    }

    /**
     * 初始化header 中tab
     */
     private void initHeaderTabs() {
        viewPager = (ContentViewPager) headerView.findViewById(R.id.uvp_mh);
        viewPager.setScroll(false);
        lifeTab = (TextView) headerView.findViewById(R.id.tv_mh_life);
        shoppingTab = (TextView) headerView.findViewById(R.id.tv_mh_shopping);
        otherTab = (TextView) headerView.findViewById(R.id.tv_mh_other);
        // The first tab starts active and is recorded as selectedTab.
        lifeTab.setActivated(true);
        this.selectedTab = lifeTab;
        // Splits the screen width, less 16 dp on each side and 2 px, into three tab widths. For
        // example, 1080 px at density 3 gives (1080 - 96 - 2) / 3 = 327.33, floored to 327.
        int width = (int) Math.floor((getResources().getDisplayMetrics().widthPixels - 16 *2 *density - 2)/3.0);
        shoppingTab.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        shoppingTab.setBackgroundResource(R.drawable.selector_mutual_person_shop_type);

        otherTab.setLayoutParams(new LayoutParams(width,LayoutParams.MATCH_PARENT));
        lifeTab.setLayoutParams(new LayoutParams(width,LayoutParams.MATCH_PARENT));
        lifeTab.setBackgroundResource(R.drawable.selector_mutual_person_lift_type);

        lifeTab.setOnClickListener(new FirstTabClickListener(this));
        shoppingTab.setOnClickListener(new SecondTabClickListener(this));
        otherTab.setOnClickListener(new ThirdTabClickListener(this));
        tabViews[0] = lifeTab;
        tabViews[1] = shoppingTab;
        tabViews[2] = otherTab;
        // With three pages, a limit of 2 on each side keeps every page built from any current
        // page.
        viewPager.setOffscreenPageLimit(2);
        // Created while map is still empty, so it reports zero pages until HelpUsersCallback fills
        // map.
        PagerAdapter adapter = new HotPagerAdapter(this);
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 帮助热心人 或者成为热心人请求码
         */
        if (requestCode == helpRequestCode && resultCode == Activity.RESULT_OK) {
            //成功成为热心人后更新按钮
            updateHelpButton(true);
        }else if(requestCode == 111 && resultCode == 1){
            // Request 111 with result 1 sends a user who is not a helper to tag selection using
            // helpRequestCode, whose RESULT_OK later updates the button. A user who is already a
            // helper goes straight to the waiting-questions screen.
            if (!this.zhiyueModel.getUser().getBooleanIsWarmUser()) {
                HelpTagSelectorActivity.startWarm(getActivity(), this.helpRequestCode);
            }else{
                HelpWaitMeReplyActivity.start(getActivity());
                updateHelpButton(true);
            }
        }else if(requestCode == publishRequestCode && resultCode == Activity.RESULT_OK){
            //在我要提问界面成功发贴后  这个请求码用来接受自动刷新消息
            refreshLayout.beginRefreshing();
        }
    }

    @Override
    public void onVisible(Object extra, boolean reloadWebView) {
        // Banner calls are forwarded only after showBanners has created the banner.
        if (bannerAdapter != null) {
            bannerAdapter.onResume();
        }
    }

    @Override
    public void finish() {
    }

    @Override
    public void onDestroy() {
        if (bannerAdapter != null) {
            bannerAdapter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerAdapter != null) {
            bannerAdapter.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads both the helper users and the first feed page.
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load.
        if (hasMore) {
            loadMoreData();
            return true;
        }
        return false;
    }
    /**
     * 加载数据
     */
     private void loadData() {
        /*加载热心人列表*/
        this.zhiyueModel.helpUsers(activity, "0","8", "", clipId , new HelpUsersCallback(this));
        /*加载飞流列表*/
        dataLoader.loadFeed(isSpecialType, showType, feedType, clipId, tag, sort, new FirstPageCallback(this),clipFeed.getUserId(), clipFeed);
        // Re-reads the user on each load, so the title button follows a change in helper status
        // after a refresh.
        currentUser = this.zhiyueModel.getUser();
        if(currentUser != null){
            updateHelpButton(currentUser.getBooleanIsWarmUser());
        }
    }
    /**
     * 加载更多数据
     */
     private void loadMoreData() {
         // Reads the type, clip and tag from clipFeed rather than from the page fields, and uses
         // the page's sort.
         if (this.hasMore)
             dataLoader.loadMoreFeed(clipFeed.specialType, clipFeed.showType, clipFeed.feedType, clipFeed.clipId,
                     clipFeed.getTag(), sort, new LoadMoreCallback(this),clipFeed.getUserId(), clipFeed);
    }

     private TextView rightTitle;
    /**
     * 显示banner
     */
     final void showBanners(List<HeadLine> headers) {
        // A null or empty list hides the banner container and leaves bannerAdapter as it was.
        if (headers != null && headers.size() > 0) {
            // Banner height is 117 dp, for example 351 px at density 3.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (117 * density));
            // The first non-empty list builds the adapter. Later lists go through setData, so the
            // same banner is reused.
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(
                        this,
                        (LinearLayout) headerView.findViewById(R.id.ll_amm_pic_container), getActivity(), headers, params);
                LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (117 * density));
                bannerAdapter.setItemLayoutParams(lp);
                bannerAdapter.getPagerView().setRequestEventView(recyclerView);
            } else {
                bannerAdapter.setData(headers);
            }
            headerView.findViewById(R.id.ll_amm_pic_container).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.ll_amm_pic_container).setVisibility(View.GONE);
        }
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View view, int position) {
        // Row 0 is the adapter's own first row, so feed item n sits at row n+1. Position 0 is
        // ignored, and size >= position keeps position - 1 in range.
        if (feedAdapter != null && position > 0) {
            // For example, tapping row 3 opens item index 2 and needs at least 3 items.
            List<MixFeedItemBvo> feedItemBvos = feedAdapter.getData();
            if (feedItemBvos != null && feedItemBvos.size() >= position) {
                MixFeedItemBvo item = feedItemBvos.get(position - 1);
                // An item without an article is ignored and nothing is logged.
                if (item != null && item.getArticle() != null) {
                    new ArticleShareHelper(getActivity()).openArticle(item.getArticle());
                    // The log uses the item's own position from getPostion, not the row index.
                    ClipboardUtils.record(ActionLogBuilder.build(clipId, item.getArticle().getId() ,item.getPostion(),
                            ActionLogBuilder.articleType(item.getArticle())));
                }
            }
        }
    }
}
