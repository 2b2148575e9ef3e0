/*
 * Read-only holder of one thank; createTime is a long, returned as it stands, with no unit or
 * conversion applied here.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;

/** A thank: who gave it, what it says and when. */
public class MutualNewThankItem {
	VoUserMe user;
	String desc;
	long createTime;

	public VoUserMe getUser() {
		return user;
	}

	public String getDesc() {
		return desc;
	}

	public long getCreateTime() {
		return createTime;
	}
}
