/*
 * Starts the clip application screen for a result, with the product and shop ids as string extras
 * and the group flag as a boolean extra.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;

/** Applies to place the shop's product in a clip: shows the product, shop and kind it was opened with. */
public class ShopProductApplyClipActivity extends HandedDataActivity {

	public static void start(Activity activity, String productId, String shopId, int requestCode, boolean group) {
		activity.startActivityForResult(new Intent(activity, ShopProductApplyClipActivity.class)
				.putExtra("product_id", productId).putExtra("shop_id", shopId).putExtra("group", group), requestCode);
	}
}
