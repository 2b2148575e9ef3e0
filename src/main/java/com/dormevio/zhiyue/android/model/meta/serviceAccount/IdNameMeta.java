/*
 * A plain pair set once through the constructor, with no setters. SecondHandType builds on it.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

/** An entry of a pick list: an id and the name shown for it. */
public class IdNameMeta {
	String id;
	String name;

	public IdNameMeta(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
