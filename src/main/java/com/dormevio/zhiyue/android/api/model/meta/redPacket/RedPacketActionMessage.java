/*
 * Holds the red packets found for an article; result should be checked for 0 before data is read.
 */
package com.dormevio.zhiyue.android.api.model.meta.redPacket;

import java.util.List;

/** An article's red packets: result 0 = found. */
public class RedPacketActionMessage {
	int result;
	List<RedPacketData> data;

	public int getResult() {
		return result;
	}

	public List<RedPacketData> getData() {
		return data;
	}
}
