/*
 * Holds one red packet's amount as text, so it must be parsed before any sums are done.
 */
package com.dormevio.zhiyue.android.api.model.meta.redPacket;

/** A red packet put on an article: its amount in yuan. */
public class RedPacketData {
	String amount;

	public String getAmount() {
		return amount;
	}
}
