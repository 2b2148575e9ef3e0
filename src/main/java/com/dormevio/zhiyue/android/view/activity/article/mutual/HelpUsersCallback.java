/*
 * Handles the helper-user response for the page header. For each of the first three entries, it
 * sets the tab title and fills the matching list in outerPage.map under keys "0" to "2". It then
 * refreshes that tab's grid. The lists in map are shared with the HotUserAdapter instances built
 * by HotPagerAdapter, so refills are done in place.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual;

import android.widget.BaseAdapter;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.view.activity.article.mutual.bean.MutualMainUserClazz;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**热心部落主页热心人回调*/
class HelpUsersCallback extends com.okhttplib.a.e {
    final MutualHelpPage outerPage;

    HelpUsersCallback(MutualHelpPage outerPage) {
        super();
        this.outerPage = outerPage;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response)
            throws IOException {
        super.onResponse(response);
        /**网络请求成功，状态码200*/
        if (response.ahM() && response.ahP() == 200) {
            MutualMainUserClazz mutualMainUserClazz = null;
            // The data is parsed as a List of MutualMainUserClazz, as declared by parserResultBean
            // and parserResultListOrMap below.
            List<MutualMainUserClazz> mutualMainUserClazzList = (List<MutualMainUserClazz>) response.getData();
            if (mutualMainUserClazzList != null) {
                // Index i ties together response entry i, tabViews[i], map key String.valueOf(i)
                // and gridViews[i].
                for (int i = 0; i < 3; i++) {
                    mutualMainUserClazz = mutualMainUserClazzList.get(i);
                    /**区分成业务板块分类*/
                    outerPage.tabViews[i].setText(mutualMainUserClazz.getSortName());
                    /**将数据存放到map*/
                    final List<VoUserMe> users = outerPage.map.get(String.valueOf(i));
                    // On the first response the list is created and stored. A null sorts value
                    // stores an empty list, so this key holds a list from then on.
                    if (users == null) {
                        List<VoUserMe> list = new ArrayList<>();
                        //这里为了程序一直后面可正常运行，所以做了判断
                        list = mutualMainUserClazz.getSorts() == null ? list : mutualMainUserClazz.getSorts();
                        outerPage.map.put(String.valueOf(i), list);
                    }else {
                        // Later responses clear and refill the existing list object instead of
                        // replacing it, because this tab's grid adapter holds that same list.
                        // Storing a new list would leave the grid showing the old rows.
                        users.clear();
                        if (mutualMainUserClazz.getSorts() != null) {
                            users.addAll(mutualMainUserClazz.getSorts());
                        }
                    }
                    //刷新适配器
                    if (outerPage.gridViews[i] != null) {
                        ((BaseAdapter) outerPage.gridViews[i].getTag()).notifyDataSetChanged();
                    } else {
                        // No grid exists yet for this tab, so the pager itself is told to recount.
                        // Its count is map.size(), which grows as keys are added.
                        outerPage.viewPager.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public Class parserResultBean() {
        // Element type used to parse each item of the response data.
        return MutualMainUserClazz.class;
    }

    @Override
    public Class parserResultListOrMap() {
        // Tells the parser that the data is a list of the bean above.
        return List.class;
    }
}
