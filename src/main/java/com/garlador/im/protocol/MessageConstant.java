package com.garlador.im.protocol;

/**
 * The first byte of a message is the sum of one MSG_TYPE value in the high four bits and one
 * CONTENT_TYPE value in the low four bits, so a one to one text message starts with 16 + 1 = 17.
 * MSG_TYPE values must stay multiples of 16 and CONTENT_TYPE values below 16.
 */
public class MessageConstant {
	// first 4 bits of the first byte in message to identify the type of
	// the message
	
	/**
	 * sign the one to one message with server
	 */
	public static final byte MSG_TYPE_ONE_TO_ONE = 16;
	
	/**
	 * sign the one to many message with server
	 */
	public static final byte MSG_TYPE_ONE_TO_MORE = 32;
	
	/**
	 * sign the server push message
	 */
	public static final byte MSG_TYPE_SERVER_PUSH = 48;
	
	/**
	 * sign the system control message
	 */
	public static final byte MSG_TYPE_SYS_CONTR = 64;
	
	// the follow is the content type of the message
	
	/**
	 * sign the pure text content type
	 */
	public static final byte CONTENT_TYPE_TEXT = 1;
	
	/**
	 * sign the small image content type
	 */
	public static final byte CONTENT_TYPE_IMAGE_SMALL = 2;
	
	/**
	 * sign the large image content type
	 */
	public static final byte CONTENT_TYPE_IMAGE_LARGE = 3;
	
	/**
	 * sign the text and image mixed content type
	 */
	public static final byte CONTENT_TYPE_MIX_TEXT_IMAGE = 4;
	
	/**
	 * sign the voice content type
	 */
	public static final byte CONTENT_TYPE_VOICE = 5;
	
	/**
	 * sign the video content type
	 */
	public static final byte CONTENT_TYPE_VIDEO = 6;
	
	/**
	 * sign the common file content type
	 */
	public static final byte CONTENT_TYPE_FILE = 7;
	
	/**
	 * the length in bytes of the fixed part at the start of the message
	 * header (type tag and header length)
	 */
	public static final int HEADER_FIXED_LENGTH = 2;
	
	/**
	 * the fixed length in bytes for the extension part of the message header
	 */
	public static final int HEADER_EXT_FIXED_LENGTH = 24;
}
