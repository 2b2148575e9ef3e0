/*
 * Unlike MutualNewThankData, next and total are ints here; MutualRankingActivity keeps its cursor
 * as a String, so next must be turned into text before it is reused.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;

import java.util.List;

/** A page of the warm-user ranking; next is where the page after it starts (-1: none), total the warm users. */
public class MutualRankBeanData {
	int next;
	List<VoUserMe> rank;
	int total;

	public int getNext() {
		return next;
	}

	public List<VoUserMe> getRank() {
		return rank;
	}

	public int getTotal() {
		return total;
	}
}
