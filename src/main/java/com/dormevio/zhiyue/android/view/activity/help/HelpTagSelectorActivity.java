/*
 * Lets the user pick one expertise tag. The static starters open it for a result with a WARM_USER
 * flag. onSlideCreate sets up the header and a sectioned list adapter, then requests the tag list,
 * whose reply goes to TagListResponseHandler; showTags replaces the list data. The choice lives in
 * tagId, tagName and sortId, and TagGridAdapter highlights the cell whose tag id matches tagId.
 * The header's right button either saves the choice to the server in the warm flow or returns it
 * to the caller as result extras.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.ZhiyueSlideActivity;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;

import java.util.List;

/**
 * 选择用户领域
 */
public class HelpTagSelectorActivity extends ZhiyueSlideActivity {

    BaseListAdapter<ClipTagFilterMeta> tagListAdapter;
    View selectedCellView;
    View expandedGridView;
    ImageView selectedCheckView;
    View progressView;

    private String clipId = "";

///////////////////////////////////////////////////////////////////////////
// profile begin
///////////////////////////////////////////////////////////////////////////

    private boolean warmUser = false;

    /**
     * Current selection, shared by the grid cells and the confirm button; a blank tagId means
     * nothing is chosen yet.
     */
    String sortId = "";
    String tagId = "";
    String tagName = "";

///////////////////////////////////////////////////////////////////////////
// profile end
///////////////////////////////////////////////////////////////////////////

    int itemWidth = 0;

    /**
     * The two starters differ only in the WARM_USER flag, and both expect the result back under
     * the given requestCode.
     */
    public static void startWarm(Activity activity, int requestCode) {
        Intent intent = buildIntent(activity, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startNormal(Activity activity, int requestCode) {
        Intent intent = buildIntent(activity, false);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Intent buildIntent(Activity activity, boolean warm) {
        Intent intent = new Intent(activity, HelpTagSelectorActivity.class);
        intent.putExtra("WARM_USER", warm);
        return intent;
    }

    /**
     * For callers: these read the extras that the normal-flow confirm puts in the result intent.
     */
    public static String getTagId(final Intent intent) {
        return intent.getStringExtra("TAG_ID");
    }

    public static String getTagName(final Intent intent) {
        return intent.getStringExtra("TAG_NAME");
    }

    @Override
    protected void onSlideCreate(Bundle savedInstanceState) {
        super.onSlideCreate(savedInstanceState);
        setContentView(R.layout.layout_help_user_tag_selector);

        initHeader();
        init();

        loadTags();
    }

    public void btnActionHeaderRight0(View view) {
        // A blank tagId stops here with a toast asking the user to choose a tag.
        if (StringUtils.isBlank(tagId)) {
            showToast("请选择一个专长");
        } else {
            // In the warm flow the choice is sent to the server while the progress view shows. An
            // existing warm user is updated and anyone else is created, and the same handler takes
            // either reply.
            if (warmUser) {
                progressView.setVisibility(View.VISIBLE);
                TagActionResponseHandler handler = new TagActionResponseHandler(this);
                if (ZhiyueApplication.getInstance().getZhiyueModel().getUser().getBooleanIsWarmUser()) {
                    ZhiyueApplication.getInstance().getZhiyueModel().helpUserUpdate(this, sortId, tagId, "", tagName, handler);
                } else {
                    ZhiyueApplication.getInstance().getZhiyueModel().helpUserCreate(this, sortId, tagId, "", tagName, handler);
                }
            } else {
                // In the normal flow the choice goes back to the caller as TAG_ID, TAG_NAME and
                // SORT_ID extras with RESULT_OK, and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("TAG_ID", tagId);
                intent.putExtra("TAG_NAME", tagName);
                intent.putExtra("SORT_ID", sortId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void init() {
        DisplayMetrics display = ZhiyueApplication.getInstance().getDisplayMetrics();
        float densityDpi = display.density;
        // 104 dp converted to pixels and rounded by adding 0.5 before truncation: density 3.0
        // gives 312.5, which is stored as 312.
        itemWidth = (int) (104 * densityDpi + 0.5);
        clipId = getIntent().getStringExtra("CLIP_ID");
        // If the extra is missing, this defaults to false, which selects the normal flow.
        warmUser = getIntent().getBooleanExtra("WARM_USER", false);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.select_tag_title);
        ((Button) findViewById(R.id.btn_header_right_0)).setText(R.string.btn_next);
        progressView = findViewById(R.id.header_progress);
        tagListAdapter = new TagSectionAdapter(this, getActivity(), R.layout.help_user_tag_select_item, null, null, (ListView) findViewById(R.id.lv_lhuts_tag), new TagListAdapter(this));
    }

    private void loadTags() {
        // The header progress view is shown while the tags load.
        findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
        ZhiyueApplication.getInstance().getZhiyueModel().helpUserTags(this, new TagListResponseHandler(this));
    }

    final void showTags(List<ClipTagFilterMeta> metas) {
        tagListAdapter.setData(metas);
    }

    class TagGridAdapter extends BaseAdapter {
        final HelpTagSelectorActivity activity = HelpTagSelectorActivity.this;
        private List<ClipTagFilterMeta> list;
        private Context context;
        String parentId;

        public TagGridAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the list and remembers its parent id; it does not call notifyDataSetChanged
         * itself.
         */
        public void setData(List<ClipTagFilterMeta> list, String parentId) {
            this.list = list;
            this.parentId = parentId;
        }


        @Override
        public int getCount() {
            // A null list, as before setData, reports zero items, so the grid has nothing to draw.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ClipTagFilterMeta data = list.get(position);

            // Views are recycled: a new view gets a fresh holder stored in its tag, and a reused
            // view's holder is read back from that tag.
            TagGridViewHolder holder = null;
            if (view == null) {
                view = View.inflate(context, R.layout.help_tag_select_grid_item, null);
                holder = new TagGridViewHolder();
                holder.rootView = view.findViewById(R.id.fl_htsgi_root);
                holder.checkView = (ImageView) view.findViewById(R.id.iv_htsgi_selected);
                holder.titleView = (TextView) view.findViewById(R.id.tv_htsgi_title);
                holder.topBorder = view.findViewById(R.id.v_top_border);
                view.setTag(holder);
            } else {
                holder = (TagGridViewHolder) view.getTag();
            }
            holder.titleView.setText(data.getName());
            // Only positions 0 to 3 show the top border; every later cell hides it.
            if (position >= 4) {
                holder.topBorder.setVisibility(View.GONE);
            } else {
                holder.topBorder.setVisibility(View.VISIBLE);
            }
            // A cell whose tag id equals the current tagId gets the check mark and the red outline
            // background; every other cell gets the plain white background.
            if (StringUtils.equals(tagId, data.getTagId())) {
                holder.checkView.setVisibility(View.VISIBLE);
                holder.rootView.setBackgroundResource(R.drawable.shape_red_1_f);
            } else {
                holder.checkView.setVisibility(View.GONE);
                holder.rootView.setBackgroundResource(R.color.bg_white);
            }
            // A new listener is attached on every bind, so it carries this cell's tag and holder
            // instead of those of a recycled view.
            view.setOnClickListener(new TagSelectClickListener(this, data, holder));
            return view;
        }

        class TagGridViewHolder {
            View rootView;
            TextView titleView;
            ImageView checkView;
            View topBorder;
        }
    }

    /**
     * View references for one section row of the tag list, including a GridView for its tags.
     */
    class TagSelectorViewHolder extends BaseListAdapter.BaseViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView countView;
        public TextView subtitleView;
        public ImageView iconView;
        public ImageView avatarView;
        public LinearLayout footerLayout;
        public GridView gridView;
    }
}
