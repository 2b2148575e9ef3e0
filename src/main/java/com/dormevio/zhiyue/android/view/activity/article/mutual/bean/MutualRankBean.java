/*
 * Wraps one ranking page; getData returns null until data is set.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/** The answer to a ranking request. */
public class MutualRankBean {
	MutualRankBeanData data;

	public MutualRankBeanData getData() {
		return data;
	}
}
