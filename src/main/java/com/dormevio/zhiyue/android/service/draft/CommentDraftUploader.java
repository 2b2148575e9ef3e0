/*
 * Turns a comment's picked image URIs into server image ids. Each URI is opened through the app's
 * content resolver and streamed to the model's upload, and the returned id is appended to
 * imageIds.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.net.Uri;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

import org.apache.http.HttpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Uploads a comment's images (content URIs) one by one; their ids, in order, are in imageIds. */
public class CommentDraftUploader {
	/**
	 * The list is never cleared here, so a reused uploader keeps ids from earlier calls; after a
	 * failure it holds the ids of the images before the one that failed.
	 */
	public final List<String> imageIds = new ArrayList<String>();

	/** Null when all are uploaded; a message with code -1 when an image can't be read. */
	public ActionMessage uploadImages(ZhiyueModel model, List<String> images) throws HttpException, ApiException {
		for (String image : images) {
			try {
				// Images upload in list order, and the loop stops at the first failure. An
				// HttpException or ApiException from the upload propagates to the caller, while a
				// read failure becomes the -1 message.
				imageIds.add(model.uploadImage(
						ZhiyueApplication.getInstance().getContentResolver().openInputStream(Uri.parse(image))));
			} catch (IOException e) {
				return new ActionMessage(-1, "图片读取失败");
			}
		}
		return null;
	}
}
