package com.garlador.im.protocol;

public class MessageEncoder {
	public static byte[] encodeText(TextMsg textMsg){
		// Total length is the 26 byte header plus the text bytes, e.g. 26 + 5 = 31 for "hello" in
		// a single byte charset.
		int len = MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH + 
				textMsg.getMsgBody().length;
		byte[] loader = new byte[len];
		
		switch (textMsg.getSendType()) {
		case PlateformMessage.MSG_TYPE_ONE_TO_ONE:
			loader[0] = MessageConstant.MSG_TYPE_ONE_TO_ONE + 
			MessageConstant.CONTENT_TYPE_TEXT;
			break;
		case PlateformMessage.MSG_TYPE_ONE_TO_MORE:
			loader[0] = MessageConstant.MSG_TYPE_ONE_TO_MORE + 
			MessageConstant.CONTENT_TYPE_TEXT;
			break;
		case PlateformMessage.MSG_TYPE_SERVER_PUSH:
			loader[0] = MessageConstant.MSG_TYPE_SERVER_PUSH + 
			MessageConstant.CONTENT_TYPE_TEXT;
			break;
		case PlateformMessage.MSG_TYPE_SYS_CONTR:
			loader[0] = MessageConstant.MSG_TYPE_SYS_CONTR + 
			MessageConstant.CONTENT_TYPE_TEXT;
			break;
		}
		
		// The second byte stores the whole header length, 26, which fillLoaderBody reads back to
		// find where the body begins.
		loader[1] = ByteUtil.intToByte(MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH);
		
		// Must run after loader[1] is set: fillLoaderBody depends on it, and the ext part fills
		// bytes 2 to 25.
		fillHeaderExtFixedPart(textMsg, loader);
		
		fillLoaderBody(textMsg, loader);
		
		return loader;
	}

	/**
	 * each message header contains 3 parts, the first part is a 1 byte tag 
	 * indicate the type of the message, the second part is a 1 byte
	 * length of the whole header, the third part is a 24 bytes fixed length
	 * part. This method is to fill the third part of a 
	 * message header
	 * @param msg the message
	 * @param loader the binary bytes of the message
	 */
	private static void fillHeaderExtFixedPart(PlateformMessage msg, byte[] loader){
		int index = MessageConstant.HEADER_FIXED_LENGTH;
		byte[] sender = ByteUtil.longToBytes(msg.getSenderId());
		for(int i = 0; i < 8; i++){
			loader[i + index] = sender[i];
		}
		
		index += 8;
		byte[] receiver = ByteUtil.longToBytes(msg.getReceiverId());
		for(int i = 0; i < 8; i++){
			loader[i + index] = receiver[i];
		}
		
		index += 8;
		byte[] sendTime = ByteUtil.longToBytes(msg.getSendTime().getTime());
		for(int i = 0; i < 8; i++){
			loader[i + index] = sendTime[i];
		}
	}
	
	/**
	 * copies the message body into the loader right after the header, whose
	 * length is read from the second byte of the loader
	 * @param msg the message
	 * @param loader the binary bytes of the message
	 */
	private static void fillLoaderBody(PlateformMessage msg, byte[] loader){
		int headerLen = ByteUtil.byteToInt(loader[1]);
		if(headerLen <= 0){
			throw new RuntimeException("The length of message header is smaller than zero");
		}
		byte[] body = msg.getMsgBody();
		// Copies loader.length - headerLen bytes, so the loader must have been sized as header
		// plus exactly this body length.
		for(int i = 0; i < loader.length - headerLen; i++){
			loader[i + headerLen] = body[i];
		}
	}
	public static byte[] encodeImage(ImageMsg imageMsg){
		return null;
	}
}
