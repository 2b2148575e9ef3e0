/*
 * On a tap, asks the model in an ActionRequestTask to select the row's region. On the reply it
 * toasts the exception or the server's message, or records the region as current in the adapter.
 * notifyDataSetChanged then rebinds every row, which moves the mark from the old region to this
 * one.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.ToastUtil;
import com.dormevio.zhiyue.android.view.task.ActionRequestTask;

/** Makes the tapped region the user's on the server; once done, the mark moves to its row. */
class RegionSelectClickListener implements View.OnClickListener {
	final RegionAdapter.RegionViewHolder holder;
	final PortalRegion region;

	RegionSelectClickListener(RegionAdapter.RegionViewHolder holder, PortalRegion region) {
		this.holder = holder;
		this.region = region;
	}

	@Override
	public void onClick(View v) {
		// The adapter is read through the holder when the tap happens.
		final RegionAdapter adapter = holder.getAdapter();
		final ZhiyueModel model = adapter.app.getZhiyueModel();
		new ActionRequestTask<ActionMessage>() {
			@Override
			protected void query(ResultHolder result) throws Exception {
				result.result = model.selectRegion(region.getId());
			}
		}.execute(new ActionRequestTask.ActionCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object result, int count) {
				// A non-zero code shows the server's message; only code 0 changes currentRegionId.
				if (e != null) {
					ToastUtil.showException(adapter.activity, e);
				} else if (((ActionMessage) result).getCode() != 0) {
					ToastUtil.showToast(adapter.activity, ((ActionMessage) result).getMessage());
				} else {
					adapter.currentRegionId = region.getId();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
