/*
 * Supplies the rows of a region list. An empty list gives a single empty-state row; otherwise
 * there is an optional search-guide row at position 0 followed by one row per region. The
 * constructor takes the current region id from the logged-in user's region, and each region row
 * compares its region with that id. The row for the current region is highlighted, has no click
 * action and is recorded in the selected fields, while every other row gets a select listener.
 * setRegions swaps in new data and asks the list to redraw.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends BaseAdapter {
    /**
     * Keeps its initial value when the model, the user or the user's region is missing.
     */
    String currentRegionId = "";
    Activity activity;
    LayoutInflater inflater;
    /**
     * selectedView, selectedIcon and selectedName are assigned by RegionViewHolder.bind to the
     * widgets of the row it last drew as the current region.
     */
    View selectedView;
    View selectedIcon;
    TextView selectedName;

    ZhiyueApplication app;
    private List<PortalRegion> regions;
    private ZhiyueModel model;
    private User user;

    com.dormevio.zhiyue.android.view.activity.main.MainHost mainHost;
    /**
     * When true a guide row takes position 0, so every region row sits one position lower than its
     * index in regions.
     */
    private final boolean showSearchGuide;

    private boolean showEmptyText;

    public RegionAdapter(List<PortalRegion> regions, LayoutInflater inflater, ZhiyueApplication app, Activity activity,
            com.dormevio.zhiyue.android.view.activity.main.MainHost mainHost, boolean showSearchGuide) {
        this.regions = regions;
        // A null list becomes an empty one so getCount and getView can call size and get without
        // checks.
        if (this.regions == null) {
            this.regions = new ArrayList<>();
        }
        this.inflater = inflater;
        this.app = app;
        this.activity = activity;
        this.mainHost = mainHost;
        this.showSearchGuide = showSearchGuide;
        this.showEmptyText = false;

        model = app.getZhiyueModel();
        if (model != null) {
            user = model.getUser();
            if (user != null) {
                PortalRegion mainRegion = user.getRegion();
                if (mainRegion != null) {
                    this.currentRegionId = mainRegion.getId();
                }
            }
        }
    }

    public void setRegions(List<PortalRegion> regions, boolean showEmptyText) {
        this.regions = regions;
        if (this.regions == null) {
            this.regions = new ArrayList<>();
        }
        this.showEmptyText = showEmptyText;
        // Makes the list ask again for getCount and getView, so the new data and empty-text flag
        // take effect.
        notifyDataSetChanged();
    }

    public String getCurrentRegionId() {
        return currentRegionId;
    }

    @Override
    public int getCount() {
        // An empty list always yields one row, even when the guide is on. For example, 0 regions
        // give 1 row, 3 regions with the guide give 4, and 3 regions without it give 3.
        if (this.regions.size() == 0) {
            return 1; // empty view
        } else {
            return this.showSearchGuide ? this.regions.size() + 1 : this.regions.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The empty check comes first, so with no regions position 0 is the empty row even when
        // the guide is enabled.
        if (position == 0 && (this.regions == null || this.regions.size() == 0)) {
            return 1; // empty
        } else if (position == 0 && this.showSearchGuide) {
            return 2; // search guide
        } else {
            return 0; // region
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values getItemViewType returns: 0 for a region, 1 for empty and 2
        // for the guide.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; region rows get their data directly from regions in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        View rowView = null;
        switch (itemType) {
        case 1:
            // Empty and guide rows are inflated anew on every call and the recycled view is not
            // used for them.
            rowView = inflater.inflate(R.layout.region_empty_item, null);
            if (showEmptyText) {
                rowView.findViewById(R.id.no_region_text).setVisibility(View.VISIBLE);
            } else {
                rowView.findViewById(R.id.no_region_text).setVisibility(View.INVISIBLE);
            }
            break;
        case 2:
            rowView = inflater.inflate(R.layout.region_search_guide_item, null);
            if (rowView != null) {
                rowView.setOnClickListener(new SearchGuideClickListener(this));
            }

            break;
        default:
            // Removes the guide row's offset, so with the guide on list position 1 maps to regions
            // index 0.
            position = this.showSearchGuide ? position - 1 : position;
            PortalRegion region = regions.get(position);
            // A recycled view is reused only if its tag is a RegionViewHolder. Empty and guide
            // rows carry no such tag, and the cast below would fail on them.
            if (convertView != null && convertView.getTag() instanceof RegionViewHolder) {
                rowView = convertView;
            } else {
                rowView = createItemView();
            }

            RegionViewHolder holder = (RegionViewHolder) rowView.getTag();
            holder.bind(region);
            break;
        }
        return rowView;
    }

    private View createItemView() {
        View v = inflater.inflate(R.layout.region_guide_list_item, null);
        v.setTag(new RegionViewHolder(v));
        return v;
    }

    /**
     * Holds the widgets of one region row and is stored as that row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    class RegionViewHolder {
        TextView name;
        View view;
        View moveArea;
        ImageView checkedIcon;

        public RegionViewHolder(View v) {
            this.view = v;
            name = (TextView) v.findViewById(R.id.text_name);
            moveArea = v.findViewById(R.id.move_area);
            checkedIcon = (ImageView) v.findViewById(R.id.image_checked);
        }

        RegionAdapter getAdapter() {
            return RegionAdapter.this;
        }

        public void bind(PortalRegion region) {
            this.name.setText(region.getName());

            // Every attribute set in this branch is also set in the other one, so a recycled row
            // never keeps an earlier highlight or click listener.
            if (StringUtils.equals(currentRegionId, region.getId())) {
                this.moveArea.setOnClickListener(null);
                selectedIcon = this.checkedIcon;
                selectedView = this.moveArea;
                selectedName = this.name;
                name.setTextColor(activity.getResources().getColor(R.color.iOS7_g__district));
                moveArea.setBackgroundColor(Color.parseColor("#eeeeee"));
                this.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(activity.getResources().getColor(R.color.font_black));
                moveArea.setBackgroundColor(activity.getResources().getColor(R.color.bg_white));
                this.checkedIcon.setVisibility(View.GONE);
                this.moveArea.setOnClickListener(new RegionSelectClickListener(this, region));
            }
        }
    }

}
