/*
 * Passed to list loads to choose between starting the list again and continuing it.
 */
package com.dormevio.zhiyue.android.api.remote.loader;

/** Which page of a list a load brings: the first (a refresh) or the next one. */
public enum LoadType {
	REFRESH, MORE
}
