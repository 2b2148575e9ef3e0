/*
 * Adds sub-types to an id-name entry. The constructor sets only id and name and leaves subs null.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;

import java.util.List;

/** A goods category with its sub-types. */
public class SecondHandType extends IdNameMeta {
	List<IdNameMeta> subs;

	public SecondHandType(String id, String name) {
		super(id, name);
	}

	public List<IdNameMeta> getSubs() {
		return subs;
	}
}
