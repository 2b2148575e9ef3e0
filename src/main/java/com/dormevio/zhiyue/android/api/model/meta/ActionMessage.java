package com.dormevio.zhiyue.android.api.model.meta;

/** The server's answer to an action: a code (0 = done), a message, and an extra payload. */
public class ActionMessage {
	int code;
	String message;
	String extra;

	public ActionMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
