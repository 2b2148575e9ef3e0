/*
 * Shows the users who shared a help article in a load-more list. open passes the article id as the
 * "id" extra, and onCreate reads it back, applies the grey theme, sets the header title and builds
 * the adapter. The adapter gets a binder and a load callback that both point back at this
 * activity. loadUsers asks the model for 20 users at a time after the lastId cursor and hands each
 * reply to AgreeUsersResponseHandler.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.ListLoader;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

public class HelpArticleUsersActivity extends ZhiyueSlideActivity {

    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, HelpArticleUsersActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    private LoadMoreListView userListView;
    ListLoader adapter;

    String id;
    /**
     * Cursor sent with every request; a refresh resets it to empty, and any other call sends it as
     * it stands.
     */
    String lastId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the inflated layout uses this theme.
        setTheme(R.style.cuttThemeStyle_Grey);
        setContentView(R.layout.activity_agreeusers);
        setBackVisible(false);

        id = getIntent().getStringExtra("id");
        userListView = (LoadMoreListView) findViewById(R.id.list_agreeusers);

        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.share_for_answer));

        initAdapter();
    }

    private void initAdapter() {
        adapter = new AgreeUsersAdapter(this, getActivity(), R.layout.agreeusers_list_item, userListView, null, new AgreeUserBinder(this), new ArticleUsersLoadCallback(this));
        // Load-more is switched off on the adapter right after it is built.
        adapter.setLoadMore(false);
    }


    /**
     * 加载数据
     */
    final void loadUsers(String articleId, boolean isRefresh) {
        if (isRefresh)
            lastId = "";
        ZhiyueApplication.getInstance().getZhiyueModel().articleSharedUsers(this, articleId, lastId, 20, new AgreeUsersResponseHandler(this));
    }


    /**
     * View references for one user row of the list.
     */
    class AgreeUserHolder extends BaseListAdapter.BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView summaryView;
        TextView titleView;
        TextView replyCountView;
        View rootView;
    }
}
