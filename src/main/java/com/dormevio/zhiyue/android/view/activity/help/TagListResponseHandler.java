/*
 * Loads the tag tree for the selector. The result is declared as a List of ClipTagFilterMeta. On
 * success the children of the first entry go to showTags, and an empty or null list shows a
 * fetch-error toast.
 */
package com.dormevio.zhiyue.android.view.activity.help;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipTagFilterMeta;
import com.dormevio.zhiyue.android.utils.ToastUtil;

import java.io.IOException;
import java.util.List;

class TagListResponseHandler extends com.okhttplib.a.e<ClipTagFilterMeta> {
    final HelpTagSelectorActivity activity;

    TagListResponseHandler(HelpTagSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.okhttplib.a_2 response) throws IOException {
        // The header progress hides before both the base handler and the success check, so it
        // clears on any response.
        this.activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        super.onResponse(response);
        if (response.ahM()) {
            List<ClipTagFilterMeta> data = (List) response.getData();
            if (data == null || data.size() <= 0) {
                ToastUtil.showToast(this.activity.getActivity(), this.activity.getString(R.string.error_get_fail));
            } else {
                // Only the first entry's children are shown; any further entries in the list are
                // ignored.
                this.activity.showTags(((ClipTagFilterMeta) data.get(0)).getChildren());
            }
        }
    }

    @Override
    public Class parserResultListOrMap() {
        return List.class;
    }

    @Override
    public Class<ClipTagFilterMeta> parserResultBean() {
        return ClipTagFilterMeta.class;
    }
}
