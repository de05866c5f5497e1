package com.garlador.im.protocol;

import java.util.Date;

/**
 * A text message whose body is the text's bytes in the platform default charset; MessageDecoder
 * rebuilds the string with that same default.
 */
public class TextMsg extends PlateformMessage{
	private String text;
	
	public TextMsg(int sendType, long senderId, long receiverId, Date sendTime, String text){
		super(sendType, senderId, receiverId, sendTime);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public byte[] getMsgBody() {
		// A null text fails here with a NullPointerException.
		return text.getBytes();
	}

	@Override
	public String toString() {
		return "TextMsg [text=" + text + ", sendType=" + sendType + ", senderId=" + senderId
				+ ", receiverId=" + receiverId + ", sendTime=" + sendTime + "]";
	}
}
