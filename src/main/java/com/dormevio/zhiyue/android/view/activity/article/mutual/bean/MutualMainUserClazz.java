/*
 * Has no setters or constructor; the fields are package-private and are read only through the two
 * getters.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;

import java.util.List;

/** One sort of warm users (a tab of the help-tribe page): its name and its users. */
public class MutualMainUserClazz {
	String sortName;
	List<VoUserMe> sorts;

	public String getSortName() {
		return sortName;
	}

	public List<VoUserMe> getSorts() {
		return sorts;
	}
}
