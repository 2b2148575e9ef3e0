/*
 * Shows one helper-user list as grid cells. Each cell has the avatar, the name, and a line with
 * the help count and tag. Tapping a cell opens that user's profile through HotUserClickListener,
 * which reaches the activity through the outer pager adapter.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

import java.util.ArrayList;

/**热心部落主页头部的热心人适配器*/
class HotUserAdapter extends BaseAdapter {
    final HotPagerAdapter outerAdapter;
    /**
     * Same list object as the one in outerPage.map, refilled in place by HelpUsersCallback.
     */
    final ArrayList users;

    HotUserAdapter(HotPagerAdapter outerAdapter, ArrayList users) {
        super();
        this.outerAdapter = outerAdapter;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoUserMe user = (VoUserMe) users.get(position);
        // A new cell is inflated on each call, and convertView is not reused.
        View itemView = View.inflate(outerAdapter.outerPage.activity, R.layout.item_mutual_hot_main, null);
        //热心用户头像
        RoundImageView portrait = (RoundImageView) itemView.findViewById(R.id.iv_igtl_portrait);
        //用户名
        TextView title = (TextView) itemView.findViewById(R.id.tv_igtl_title);
        TextView desc = (TextView) itemView.findViewById(R.id.tv_igtl_desc);
        ImageLoader.getInstance().displayImage(user.getAvatar(), portrait);
        // The name text is kept non-bold.
        title.getPaint().setFakeBoldText(false);
        title.setText(user.getName());
        // Without helper info, the description keeps the layout's default text.
        if(user.getHelpUser() != null){
            // A count of 0 shows only the tag name. Otherwise, for example, a count of 5 with tag
            // T shows "帮助过5人 | T".
            if(user.getHelpUser().getHelpCnt() == 0){
                desc.setText(user.getHelpUser().getTagName());
            }else{
                desc.setText("帮助过" + user.getHelpUser().getHelpCnt() + "人" + " | "+ user.getHelpUser().getTagName());
            }
        }

        itemView.setOnClickListener(new HotUserClickListener(this, user));

        return itemView;
    }
}
