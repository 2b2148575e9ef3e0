/*
 * A single package-private field with no accessors, readable only inside this package.
 */
package com.dormevio.zhiyue.android.model.meta.user;

/** How to reach a user, as saved on the server: a phone number. */
public class Contact {
	String phone;
}
