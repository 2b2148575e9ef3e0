/*
 * Holds an action reply whose code is text, so it must be compared with "0" by equals, unlike
 * ActionMessage's int code.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/** The server's answer to an action: code "0" when done, else a message saying why not. */
public class VoActionResult {
	String code;
	String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
