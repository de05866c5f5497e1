package com.garlador.im.protocol;

import java.util.Date;

/**
 * Base for messages: keeps the send type, sender and receiver ids and send time that
 * MessageEncoder writes into the 24-byte header extension, while each subclass supplies its body
 * bytes.
 */
public abstract class PlateformMessage {
	/**
	 * Codes 1 to 4 map to the high-nibble tags 16, 32, 48 and 64; any other value encodes as tag
	 * 0.
	 */
	public static final int MSG_TYPE_ONE_TO_ONE = 1;
	public static final int MSG_TYPE_ONE_TO_MORE = 2;
	public static final int MSG_TYPE_SERVER_PUSH = 3;
	public static final int MSG_TYPE_SYS_CONTR = 4;
	public static final int CONT_TYPE_TEXT = 9;
	public static final int CONT_TYPE_IMAGE_SMALL = 10;
	public static final int CONT_TYPE_IMAGE_LARGE = 11;
	public static final int CONT_TYPE_MIX_TEXT_IMAGE = 12;
	public static final int CONT_TYPE_VOICE = 13;
	public static final int CONT_TYPE_VIDEO = 14;
	public static final int CONT_TYPE_FILE = 15;

	protected int sendType;
	
	protected long senderId;
	
	protected long receiverId;
	
	/**
	 * Encoding calls getTime on this, so it must not be null.
	 */
	protected Date sendTime;

	public PlateformMessage(int sendType, long senderId, long receiverId, Date sendTime) {
		this.sendType = sendType;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.sendTime = sendTime;
	}
	
	public abstract byte[] getMsgBody();
	
	public int getSendType() {
		return sendType;
	}

	public long getSenderId() {
		return senderId;
	}

	public long getReceiverId() {
		return receiverId;
	}

	public Date getSendTime() {
		return sendTime;
	}
}
