/*
 * Holds the checked exception that carries a server's refusal message to the caller, kept apart
 * from transport failures.
 */
package com.dormevio.zhiyue.android.api.error;

/** Errors of the app's API calls. */
public class ApiErrors {

	/** The server refused a call; the message says why. */
	public static class ApiException extends Exception {

		public ApiException(String message) {
			super(message);
		}
	}
}
