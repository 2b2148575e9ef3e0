/*
 * Builds the article page's HTML and the helpers that tie its images to their downloads and ids.
 * build lays out the text and the local image files. getImageHint and findPos turn a clicked image
 * link back into a position in the article's image list. buildChangeImageSrcScript makes a
 * javascript: URL that the WebView runs to reload one image.
 */
package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/** The article page's HTML and the scripts run on it once it is shown. */
public class HtmlBuilder {

	/**
	 * The page: the article's text, then each image at the local file it is downloaded to (the
	 * file may not be there yet; the image is swapped in once it is).
	 */
	public static String build(String text, List<String> localImageUrls) {
		StringBuilder html = new StringBuilder(
				"<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>");
		// A null text gives a page of images only; the text is inserted as raw HTML, not escaped.
		html.append(text == null ? "" : text);
		for (String url : localImageUrls) {
			// Images come after all the text, in list order, each in its own paragraph and scaled
			// down to the page width.
			html.append("<p><img src=\"").append(url).append("\" style=\"max-width:100%\"/></p>");
		}
		return html.append("</body></html>").toString();
	}

	/** The image id an image link names: the link is the image prefix followed by the id. */
	public static String getImageHint(String url) {
		// The link must start with the image prefix, because this only drops that many leading
		// characters: with prefix P, the link P followed by "abc" gives "abc".
		return url.substring(ApiUrls.imageUrlPrefix().length());
	}

	/** The position of the image with this id, 0 when none has it. */
	public static int findPos(String imageHint, List<ImageInfo> imageInfos) {
		// A null list is treated as empty, and a missing id falls back to the first image rather
		// than to -1.
		for (int i = 0; imageInfos != null && i < imageInfos.size(); i++) {
			if (imageHint.equals(imageInfos.get(i).getImageId())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * A script that loads again each image whose source is the downloaded file: the page holds its
	 * source encoded (encodedUrl), and setting it anew shows the file.
	 */
	public static String buildChangeImageSrcScript(String encodedUrl, String localUrl) {
		// The match is against img.src, which the page reports as a full URL, so encodedUrl must
		// be in that same encoded form (see UrlUtils.encode) or no image is swapped.
		return "javascript:(function(){var imgs=document.getElementsByTagName('img');"
				+ "for(var i=0;i<imgs.length;i++){if(imgs[i].src=='" + encodedUrl + "'){imgs[i].src='" + localUrl
				+ "';}}})()";
	}
}
