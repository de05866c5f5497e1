package com.garlador.im.protocol;

public class MessageEncoder {
	public static byte[] encodeText(TextMsg textMsg){
		// Total length is the 26 byte header plus the text bytes, e.g. 26 + 5 = 31 for "hello" in
		// a single byte charset.
		int len = MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH + 
				textMsg.getMsgBody().length;
		byte[] loader = new byte[len];
		
		loader[0] = typeTag(textMsg.getSendType(), MessageConstant.CONTENT_TYPE_TEXT);
		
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

	/**
	 * the first byte of a message: the tag of the send type plus the tag
	 * of the content type, or 0 for an unknown send type
	 * @param sendType the sending type of the message
	 * @param contentType the MessageConstant.CONTENT_TYPE_* tag
	 * @return the first byte of the message
	 */
	private static byte typeTag(int sendType, byte contentType){
		switch (sendType) {
		case PlateformMessage.MSG_TYPE_ONE_TO_ONE:
			return (byte) (MessageConstant.MSG_TYPE_ONE_TO_ONE + contentType);
		case PlateformMessage.MSG_TYPE_ONE_TO_MORE:
			return (byte) (MessageConstant.MSG_TYPE_ONE_TO_MORE + contentType);
		case PlateformMessage.MSG_TYPE_SERVER_PUSH:
			return (byte) (MessageConstant.MSG_TYPE_SERVER_PUSH + contentType);
		case PlateformMessage.MSG_TYPE_SYS_CONTR:
			return (byte) (MessageConstant.MSG_TYPE_SYS_CONTR + contentType);
		}
		return 0;
	}

	/**
	 * encodes an image message as a small image: the whole image travels
	 * right after the 26 bytes header of this one message
	 * @param imageMsg the image message, whose body must be set
	 * @return the binary bytes of the message
	 */
	public static byte[] encodeImage(ImageMsg imageMsg){
		// Reads the body through getImageBody: getMsgBody and fillLoaderBody call back into here.
		byte[] body = imageMsg.getImageBody();
		int headerLen = MessageConstant.HEADER_FIXED_LENGTH + MessageConstant.HEADER_EXT_FIXED_LENGTH;
		byte[] loader = new byte[headerLen + body.length];
		loader[0] = typeTag(imageMsg.getSendType(), MessageConstant.CONTENT_TYPE_IMAGE_SMALL);
		loader[1] = ByteUtil.intToByte(headerLen);
		fillHeaderExtFixedPart(imageMsg, loader);
		System.arraycopy(body, 0, loader, headerLen, body.length);
		return loader;
	}
}
