/*
 * Holds one banner headline of a clip's feed. As a LinkOpener.Linkable it gives the opener its
 * title and url. show, link and feedInfo carry the image id, the link id and the feed entry it
 * stands for.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.view.commen.LinkOpener;

/**
 * A headline of a clip's feed, shown as a banner: its image, the page it links to (title, url,
 * link id) and, when it stands for a feed entry, that entry (feedInfo).
 */
public class HeadLine implements LinkOpener.Linkable {
	Show show;
	FeedInfo feedInfo;
	String type;
	String linkId;
	Link link;
	String title;
	String url;

	public Show getShow() {
		return show;
	}

	public FeedInfo getFeedInfo() {
		return feedInfo;
	}

	public String getType() {
		return type;
	}

	public String getLinkId() {
		return linkId;
	}

	public Link getLink() {
		return link;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public static class Show {
		String imageId;

		public String getImageId() {
			return imageId;
		}
	}

	/**
	 * Null when the headline is not a feed entry; position is that entry's place in the feed.
	 */
	public static class FeedInfo {
		String feedId;
		int position;

		public String getFeedId() {
			return feedId;
		}

		public int getPosition() {
			return position;
		}
	}

	public static class Link {
		String id;

		public String getId() {
			return id;
		}
	}
}
