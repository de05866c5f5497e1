package com.garlador.im.protocol;

/**
 * Converts between numbers and the bytes of a message, most significant byte first.
 */
public class ByteUtil {
	/**
	 * @return the 8 bytes of the value, most significant first
	 */
	public static byte[] longToBytes(long value){
		// Masking stops a negative byte from sign-extending; without it, byte 0xFF would set every
		// higher bit.
		byte[] bytes = new byte[8];
		for(int i = 0; i < 8; i++){
			bytes[i] = (byte) (value >>> (56 - 8 * i));
		}
		return bytes;
	}

	/**
	 * @return the long whose bytes, most significant first, are the given 8 bytes
	 */
	public static long bytesToLong(byte[] bytes){
		long value = 0;
		for(int i = 0; i < 8; i++){
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return value;
	}

	/**
	 * @return the low byte of the value
	 */
	public static byte intToByte(int value){
		// Values above 255 wrap: 300 becomes 44.
		return (byte) value;
	}

	/**
	 * @return the unsigned value of the byte, 0 to 255
	 */
	public static int byteToInt(byte value){
		return value & 0xff;
	}
}
