/*
 * Builds and runs a bottom navigation bar inside the activity's nav_fix_footer container, using
 * the application's fixed clip list. The constructor inflates one NavItemView for each clip whose
 * column type the FooterHost maps to a NavTag. It adds either a CollectionItem (when the host has
 * no current tag) or a trailing item for the host's current tag, and marks the slot-0 item as
 * selected if one was made. Each item's root View carries its NavTag as the view tag, and every
 * lookup by type or position finds items only through that tag. The fields selectedTag and
 * selectedView hold the current selection; NavItemClickListener and SwitchDoneCallback read and
 * write them directly.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ThemeUtils;
import com.dormevio.zhiyue.android.view.decorator.NavItemDecorator;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

public class FixNavFooter {

	/**
	 * NavItemClickListener calls this. onItemSelected receives the previously selected type (22
	 * when nothing is selected), the clicked tag and clip, and a callback that may be null;
	 * onReselect fires when the type that is already selected is tapped again.
	 */
	public static interface NavActionListener {
		public void onItemSelected(int currentType, NavTag tag, ClipMeta meta,
				DoneCallback callback);

		public void onReselect();
	}

	public static interface DoneCallback {
		public void onDone();
	}

	public static interface ClipSelectListener {
		public void onClipSelected(ClipMeta clip);
	}

	/**
	 * Supplies tags by column type and hears about each item as it is added, selected or
	 * unselected. selectItem and SwitchDoneCallback pass new NavItemView wrappers around existing
	 * Views, so one item can arrive as different objects.
	 */
	public static interface FooterHost {
		NavTag getCurrentTag();

		NavTag findTagByType(int type);

		void onItemAdded(NavItemView nav);

		void onItemSelected(NavItemView nav);

		void onItemUnselected(NavItemView nav);
	}

	/**
	 * type is the key that every lookup matches on. titleRes is the label used when no clip is
	 * bound, and title is the clip text that reportPageGroup sends.
	 */
	public static class NavTag {
		public NavTag() {
		}

		public NavTag(int titleRes, NavIcons icons, int type) {
			this.titleRes = titleRes;
			this.icons = icons;
			this.type = type;
		}

		int titleRes;
		String title;
		NavIcons icons;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		int type;

		public int getType() {
			return type;
		}
	}

	/**
	 * A non-empty checkIcon or unCheckIcon URL is loaded in place of the matching theme-resolved
	 * resource id.
	 */
	public static class NavIcons {
		public NavIcons() {
		}

		NavIcons(int checkIconRes, int unCheckIconRes) {
			this.checkIconRes = checkIconRes;
			this.unCheckIconRes = unCheckIconRes;
		}

		int checkIconRes;
		int unCheckIconRes;
		String checkIcon;
		String unCheckIcon;
	}

	public class NavItemView {
		// 供点击监听器访问所属的 FixNavFooter
		final FixNavFooter outer = FixNavFooter.this;

		public NavItemView(ZhiyueApplication app, ClipMeta meta, NavTag tag,
				int itemWidth) {
			// Casts context to Activity, so the footer only works when it is built with an
			// Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			if (app.getUiStyle() == 2) {
				view = inflater.inflate(R.layout.nav_fix_item_white, null);
			} else {
				view = inflater.inflate(R.layout.nav_fix_item, null);
			}
			bind(app, meta, tag, itemWidth);
		}

		private void bind(ZhiyueApplication app, ClipMeta meta, NavTag tag,
				int itemWidth) {
			// A null tag leaves the inflated view with no size, view tag or click listener.
			if (tag == null) {
				return;
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(itemWidth,
						ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
			} else {
				params.width = itemWidth;
			}

			// This view tag is what lets selectByType, selectItem and hasType recognise the item;
			// views with no tag are skipped.
			view.setTag(tag);
			ImageView iconImg = (ImageView) view.findViewById(R.id.img);
			if (TextUtils.isEmpty(tag.icons.unCheckIcon)) {
				iconImg.setImageResource(ThemeUtils.getResourceId(
						context, tag.icons.unCheckIconRes));
			} else {
				ImageLoader.getInstance().displayImage(tag.icons.unCheckIcon, iconImg);
			}

			TextView descTv = (TextView) view.findViewById(R.id.desc);
			if (meta == null) {
				// Items with no clip, such as the trailing current-tag item, show the string
				// resource titleRes.
				descTv.setText(tag.titleRes);
			} else {
				descTv.setText(meta.getHtext());
			}
			descTv.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
			// Every bound item gets its own listener, which holds this wrapper, the tag and the
			// clip.
			view.setOnClickListener(new NavItemClickListener(this, tag, meta));
		}

		/**
		 * Wraps an existing View for host callbacks without inflating or binding anything.
		 */
		public NavItemView(View view) {
			this.view = view;
		}

		View view;

		public void setBottomLineVisible(int visible) {
			view.findViewById(R.id.bottom_line).setVisibility(visible);
		}

		public View getView() {
			return view;
		}
	}

	/**
	 * The collection item never receives a view tag, so the type and position lookups skip it.
	 */
	public class CollectionItem {
		public CollectionItem(int itemWidth) {
			view = ((Activity) context).getLayoutInflater().inflate(
					R.layout.nav_fix_collection_item, null);
			setItemWidth(itemWidth);
			NavItemHandler navItemHandler = new NavItemHandler((Activity) context);
			navItemHandler.setClipSelectListener(clipListener);
			view.setOnClickListener(new CollectionItemClickListener(this,
					FixNavFooter.this, navItemHandler));
		}

		private void setItemWidth(int itemWidth) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(itemWidth,
						ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
			} else {
				params.width = itemWidth;
			}
		}

		View view;

		public View getView() {
			return view;
		}
	}

	/**
	 * Must be an Activity; the constructor, the item constructors and NavItemClickListener all
	 * cast it.
	 */
	final Context context;
	final NavActionListener actionListener;
	final ClipSelectListener clipListener;
	/**
	 * Reassigned for each item that is added, so after construction it holds the last NavItemView
	 * built in the loop.
	 */
	NavItemView currentItem;
	final ViewGroup footer;
	/**
	 * Read and overwritten by NavItemClickListener and SwitchDoneCallback as well as by
	 * selectItem.
	 */
	NavTag selectedTag;
	View selectedView;
	List<ClipMeta> fixClip;
	View view;
	ZhiyueApplication app;
	FooterHost host;

	final InputMethodManager inputMethod;

	public FixNavFooter(Context context, FooterHost host,
			NavActionListener actionListener, ClipSelectListener clipListener) {
		this.context = context;
		this.actionListener = actionListener;
		this.clipListener = clipListener;
		this.host = host;
		inputMethod = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Activity activity = (Activity) context;
		// The activity's layout must already contain nav_fix_footer, since every add and lookup
		// goes through this container.
		footer = (ViewGroup) activity.findViewById(R.id.nav_fix_footer);
		app = (ZhiyueApplication) activity.getApplication();
		final DisplayMetrics metrics = app.getDisplayHelper().getDisplayMetrics();
		ClipMetaList appClips = app.getZhiyueModel().getAppClips();
		fixClip = appClips.getFixClip();
		// With no fixed clips nothing is added, so selectedTag stays null and the lookup methods
		// return early.
		if (fixClip == null || fixClip.size() == 0) {
			return;
		}
		NavTag tag = host.getCurrentTag();
		int screenWidth = metrics.widthPixels;
		// Uses the shorter side of the screen, so item widths match in both orientations; for
		// example, 1920x1080 gives 1080.
		if (screenWidth > metrics.heightPixels) {
			screenWidth = metrics.heightPixels;
		}
		if (tag == null) {
			// 计算每个item的平均宽度
			int itemWidth = screenWidth / 5;
			boolean hasCenterMeta = appClips.getCenterClipMeta() != null;
			int fixSize = fixClip.size();
			// With a centre clip, fixed clips fill the slots in order until they run out. Without
			// one, slot 2 is the collection item and later slots read fixClip at i - 1, so slots 3
			// and 4 show clips 2 and 3; a single fixed clip fills slot 0 alone.
			for (int i = 0; i < fixSize + 1 && i < 5; i++) {
				ClipMeta meta;
				if (hasCenterMeta) {
					if (i >= fixSize) {
						break;
					}
					meta = fixClip.get(i);
				} else {
					if (i == 2) {
						CollectionItem collection = new CollectionItem(itemWidth);
						footer.addView(collection.getView());
						continue;
					} else if (i < 2) {
						if (i >= fixSize) {
							break;
						}
						meta = fixClip.get(i);
					} else {
						meta = fixClip.get(i - 1);
					}
				}

				int type = meta.getColumnType();
				// Clips of type 39 get no item and take no slot.
				if (type != 39) {
					NavTag itemTag = host.findTagByType(type);
					if (itemTag != null) {
						// Copies the clip's icon URLs and title onto the tag that the host
						// returned; bind, selectItem and reportPageGroup then use them.
						itemTag.icons.checkIcon = meta.getCheckIcon();
						itemTag.icons.unCheckIcon = meta.getUnCheckIcon();
						itemTag.setTitle(meta.getHtext());
						currentItem = new NavItemView(app, meta, itemTag, itemWidth);
						host.onItemAdded(currentItem);
						view = currentItem.getView();
						// Only the selection fields and the host change here; the icon and text
						// colour stay the unchecked ones that bind set.
						if (i == 0) {
							selectedTag = itemTag;
							host.onItemSelected(currentItem);
							selectedView = view;
							reportPageGroup();
						}
						footer.addView(view);
						NavItemDecorator.bindCue(context, (ViewGroup) view, meta);
					}
				}
			}
		} else {
			// For example, with 4 fixed clips on a 1080-pixel side, each of the 5 slots is 216
			// pixels wide; i runs from 0 to 3 and reads clip 0, clip 1, the centre clip, then clip
			// 2.
			int itemWidth = screenWidth / (fixClip.size() + 1);
			for (int i = 0; i < fixClip.size(); i++) {
				ClipMeta meta;
				if (i == 2) {
					meta = appClips.getCenterClipMeta();
				} else if (i > 2) {
					meta = fixClip.get(i - 1);
				} else {
					meta = fixClip.get(i);
				}
				// Without a centre clip, slot 2 stays empty.
				if (meta == null) {
					continue;
				}
				int type = meta.getColumnType();
				if (type != 39) {
					NavTag itemTag = host.findTagByType(type);
					if (itemTag != null) {
						itemTag.setTitle(meta.getHtext());
						currentItem = new NavItemView(app, meta, itemTag, itemWidth);
						host.onItemAdded(currentItem);
						view = currentItem.getView();
						if (i == 0) {
							selectedTag = itemTag;
							host.onItemSelected(currentItem);
							selectedView = view;
							reportPageGroup();
						}
						footer.addView(view);
						NavItemDecorator.bindCue(context, (ViewGroup) view, meta);
					}
				}
			}
			// The trailing item is built from the host's current tag with no clip, so bind labels
			// it with titleRes; its cue_round image gets the round cue.
			NavItemView nav = new NavItemView(app, null, tag, itemWidth);
			host.onItemAdded(nav);
			View v = nav.getView();
			NavItemDecorator.bindCueRound(context,
					(ImageView) v.findViewById(R.id.cue_round));
			footer.addView(v);
		}
	}

	/**
	 * Selects the first child whose tag type matches. If none matches, it retries once with type
	 * 4, and if that also fails it selects the last child. For example, a call for type 7 in a
	 * footer without 7 or 4 selects child count - 1, which selectItem ignores if that child has no
	 * tag.
	 */
	public void selectByType(int type) {
		int count = footer.getChildCount();
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View v = footer.getChildAt(i);
			NavTag tag = (NavTag) v.getTag();
			if (tag != null && tag.type == type) {
				selectItem(i);
				return;
			}
		}
		if (type != 4) {
			selectByType(4);
		} else {
			// 在所有item都找不到匹配时选择最后一个
			selectItem(count - 1);
		}
	}

	/**
	 * Positions at or past the child count, and the untagged collection item, are ignored. The old
	 * view is reported unselected before the new one is reported selected. The old item's icon and
	 * colour are left for unselectItem.
	 */
	public void selectItem(int position) {
		if (footer.getChildCount() > position && footer.getChildAt(position).getTag() != null) {
			View v = footer.getChildAt(position);
			NavTag tag = (NavTag) v.getTag();
			ImageView img = (ImageView) v.findViewById(R.id.img);

			if (TextUtils.isEmpty(tag.icons.checkIcon)) {
				img.setImageResource(ThemeUtils.getResourceId(
						context, tag.icons.checkIconRes));
			} else {
				ImageLoader.getInstance().displayImage(tag.icons.checkIcon, img);
			}
			// uiStyle 2 uses the same value that picks the white item layout in the NavItemView
			// constructor.
			if (app.getUiStyle() == 2) {
				TextView desc = (TextView) v.findViewById(R.id.desc);
				desc.setTextColor(getColor(R.color.iOS7_h0__district));
			} else {
				TextView desc = (TextView) v.findViewById(R.id.desc);
				desc.setTextColor(getColor(R.color.nav_fix_footer_font_select_black));
			}

			if (selectedView != null) {
				host.onItemUnselected(new NavItemView(selectedView));
			}
			host.onItemSelected(new NavItemView(v));
			selectedTag = tag;
			selectedView = v;
			reportPageGroup();
		}
	}

	/**
	 * Skips the call when there is no selection, when GrowingIO.getInstance returns null, or when
	 * the title is blank; tags from the current-tag branch keep only the title that the
	 * constructor set.
	 */
	final void reportPageGroup() {
		final NavTag tag = selectedTag;
		GrowingIO growingIO = GrowingIO.getInstance();
		if (growingIO != null && tag != null
				&& StringUtils.isNotBlank(tag.getTitle())) {
			growingIO.setPageGroup((Activity) context, tag.getTitle());
		}
	}

	/**
	 * Restores the unchecked look without changing selectedTag or selectedView. As when the item is
	 * bound, a non-empty unCheckIcon decides that the remote icon is used. The untagged collection
	 * item is ignored.
	 */
	public void unselectItem(int position) {
		if (footer.getChildCount() > position && footer.getChildAt(position).getTag() != null) {
			View v = footer.getChildAt(position);
			NavTag tag = (NavTag) v.getTag();
			ImageView img = (ImageView) v.findViewById(R.id.img);
			if (TextUtils.isEmpty(tag.icons.unCheckIcon)) {
				img.setImageResource(ThemeUtils.getResourceId(
						context, tag.icons.unCheckIconRes));
			} else {
				ImageLoader.getInstance().displayImage(tag.icons.unCheckIcon, img);
			}
			TextView desc = (TextView) v.findViewById(R.id.desc);
			desc.setTextColor(getColor(R.color.nav_fix_footer_font_cancel_black));
		}
	}

	/**
	 * Mirrors selectByType's search and its fallback to type 4 and then the last child, but only
	 * restores the unchecked look.
	 */
	public void unselectByType(int type) {
		int count = footer.getChildCount();
		if (count <= 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			View v = footer.getChildAt(i);
			NavTag tag = (NavTag) v.getTag();
			if (tag != null && tag.type == type) {
				unselectItem(i);
				return;
			}
		}
		if (type != 4) {
			unselectByType(4);
		} else {
			// 在所有item都找不到匹配时取消选择最后一个
			unselectItem(count - 1);
		}
	}

	public NavTag getSelectedTag() {
		return selectedTag;
	}

	/**
	 * Resolves the id through the theme first, so themed colour resources win over the plain id.
	 */
	private int getColor(int id) {
		int colorId = ThemeUtils.getResourceId(context, id);
		return context.getResources().getColor(colorId);
	}

	/**
	 * Returns true at the first tagged child whose type matches; an empty footer returns false
	 * without scanning.
	 */
	public boolean hasType(int type) {
		int count = footer.getChildCount();
		if (count <= 0) {
			return false;
		}
		boolean found = false;
		for (int i = 0; i < count; i++) {
			View v = footer.getChildAt(i);
			NavTag tag = (NavTag) v.getTag();
			if (tag != null && tag.type == type) {
				found = true;
				return found;
			}
		}
		return found;
	}
	
	/**
	 * Pure lookup that returns true exactly for the 21 listed types and false for every other
	 * value, whatever is in the footer.
	 */
	public static boolean isPinnedType(int type) {
		switch (type) {
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 6:
		case 10:
		case 11:
		case 12:
		case 14:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 23:
		case 25:
		case 27:
		case 37:
		case 38:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Returns the list the constructor read from the app clips, not a copy made here.
	 */
	public List<ClipMeta> getFixClip() {
		return this.fixClip;
	}
}
