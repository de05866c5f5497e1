package com.garlador.im.protocol;

import java.util.Date;

public class MessageDecoder {
	/**
	 * decode a received binary message to a platform message object
	 * @param body the message body
	 * @return the platform message object
	 */
	public static PlateformMessage decodeMsg(byte[] body){
		if(body == null){
			throw new NullPointerException("The message body is null");
		}
		
		// The 26 byte header is the 2 byte fixed part followed by three 8 byte fields: sender id,
		// receiver id and send time.
		int headerLen = MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH;
		if(body.length < headerLen){
			throw new RuntimeException("The length of header is smaller than the fixed value " 
						+ headerLen);
		}
		
		int sendType = 0;
		// Masking keeps the high nibble, so a first byte of 17 gives 16. An unknown high nibble
		// leaves sendType at 0.
		byte msgType = (byte) (body[0] & 0xf0);
		switch (msgType) {
		case MessageConstant.MSG_TYPE_ONE_TO_ONE:
			sendType = PlateformMessage.MSG_TYPE_ONE_TO_ONE;
			break;
		case MessageConstant.MSG_TYPE_ONE_TO_MORE:
			sendType = PlateformMessage.MSG_TYPE_ONE_TO_MORE;
			break;
		case MessageConstant.MSG_TYPE_SERVER_PUSH:
			sendType = PlateformMessage.MSG_TYPE_SERVER_PUSH;
			break;
		case MessageConstant.MSG_TYPE_SYS_CONTR:
			sendType = PlateformMessage.MSG_TYPE_SYS_CONTR;
			break;
		}
		
		PlateformMessage msg = null;
		
		// Only text content is decoded; any other low nibble makes this method return null.
		byte contType = (byte) (body[0] & 0x0f);
		switch (contType) {
		case MessageConstant.CONTENT_TYPE_TEXT:
			msg = decodeText(sendType, body);
			break; 
		}
		return msg;
	}
	
	/**
	 * the extension part of the message header contains an 8 bytes
	 * field to store the sender id
	 * @param body the message body
	 * @return the sender id
	 */
	private static long decodeSender(byte[] body){
		// Sender id occupies bytes 2 to 9 of the message.
		byte[] sender = new byte[8];
		for(int i = 0; i < 8; i++){
			sender[i] = body[MessageConstant.HEADER_FIXED_LENGTH + i];
		}
		return ByteUtil.bytesToLong(sender);
	}
	
	/**
	 * the extension part of the message header contains an 8 bytes
	 * field to store the receiver id
	 * @param body the message body
	 * @return the receiver id
	 */
	private static long decodeReceiver(byte[] body){
		// Receiver id occupies bytes 10 to 17, right after the sender id.
		byte[] receiver = new byte[8];
		for(int i = 0; i < 8; i++){
			receiver[i] = body[MessageConstant.HEADER_FIXED_LENGTH + 8 + i];
		}
		return ByteUtil.bytesToLong(receiver);
	}
	
	/**
	 * the extension part of the message header contains an 8 bytes
	 * field to store the send time - the long value of 
	 * {@link java.util.Date#getTime()}
	 * @param body the message body
	 * @return the send time in milliseconds
	 */
	private static long decodeSendTime(byte[] body){
		// Send time occupies bytes 18 to 25, the last bytes of the header.
		byte[] sendTime = new byte[8];
		for(int i = 0; i < 8; i++){
			sendTime[i] = body[MessageConstant.HEADER_FIXED_LENGTH + 16 + i];
		}
		return ByteUtil.bytesToLong(sendTime);
	}
	
	/**
	 * decode a received binary text message
	 * @param sendType the sending type of the message
	 * @param body the message body
	 * @return the text message 
	 */
	private static TextMsg decodeText(int sendType, byte[] body){
		long sender = decodeSender(body);
		long receiver = decodeReceiver(body);
		Date sendTime = new Date(decodeSendTime(body));
		int headerLen = MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH;
		// Everything after the 26 byte header is the text, so a message of exactly 26 bytes
		// decodes to an empty string.
		byte[] loader = new byte[body.length - headerLen];
		for(int i = 0; i < loader.length; i++){
			loader[i] = body[headerLen + i];
		}
		// Uses the platform default charset, which must match the charset used by
		// TextMsg.getMsgBody on the sending side.
		String text = new String(loader);
		return new TextMsg(sendType, sender, receiver, sendTime, text);
	}
}
