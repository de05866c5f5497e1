/*
 * Tests the text message wire format through MessageEncoder and MessageDecoder. A frame is a tag
 * byte and the byte 26, then sender id, receiver id and send time as 8-byte longs most significant
 * first, then the text bytes. Round trips check that every field survives, including ids and times
 * with the sign bit or 0xFF bytes set. They also check that each send type maps to its own tag,
 * that null or short frames are refused, and that App prints a frame, its decoded message and a
 * usage line.
 */
package com.garlador.im.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class TextMsgTest {
	/**
	 * Encodes and then decodes a message, so tests can compare fields after a full trip.
	 */
	private static TextMsg roundTrip(TextMsg msg) {
		return (TextMsg) MessageDecoder.decodeMsg(MessageEncoder.encodeText(msg));
	}

	@Test
	public void encodesAndDecodesText() {
		Date time = new Date(1700000000123L);
		TextMsg msg = new TextMsg(PlateformMessage.MSG_TYPE_ONE_TO_ONE, 7, 9, time, "hello");
		byte[] frame = MessageEncoder.encodeText(msg);
		// 31 bytes is the 26 bytes of header plus the 5 bytes of "hello".
		assertEquals(31, frame.length);
		assertEquals(17, frame[0]);
		assertEquals(26, frame[1]);
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 7}, Arrays.copyOfRange(frame, 2, 10));
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 9}, Arrays.copyOfRange(frame, 10, 18));
		assertArrayEquals(ByteUtil.longToBytes(time.getTime()), Arrays.copyOfRange(frame, 18, 26));
		assertArrayEquals("hello".getBytes(), Arrays.copyOfRange(frame, 26, 31));

		TextMsg back = (TextMsg) MessageDecoder.decodeMsg(frame);
		assertEquals(PlateformMessage.MSG_TYPE_ONE_TO_ONE, back.getSendType());
		assertEquals(7, back.getSenderId());
		assertEquals(9, back.getReceiverId());
		assertEquals(time, back.getSendTime());
		assertEquals("hello", back.getText());
	}

	@Test
	public void mapsEverySendTypeToItsTagAndBack() {
		int[] sendTypes = {PlateformMessage.MSG_TYPE_ONE_TO_ONE, PlateformMessage.MSG_TYPE_ONE_TO_MORE,
				PlateformMessage.MSG_TYPE_SERVER_PUSH, PlateformMessage.MSG_TYPE_SYS_CONTR};
		// Tags step by 16 per send type: 17, 33, 49, 65.
		int[] tags = {17, 33, 49, 65};
		for (int i = 0; i < sendTypes.length; i++) {
			TextMsg msg = new TextMsg(sendTypes[i], 1, 2, new Date(), "x");
			assertEquals(tags[i], MessageEncoder.encodeText(msg)[0]);
			assertEquals(sendTypes[i], roundTrip(msg).getSendType());
		}
	}

	@Test
	public void keepsNegativeValuesAndHighBytes() {
		// A time before the epoch is a negative long, and the sender id has its sign bit and 0xFF
		// bytes set, so any sign extension while rebuilding the longs would change them.
		Date time = new Date(-1234567890123L);
		TextMsg back = roundTrip(new TextMsg(PlateformMessage.MSG_TYPE_ONE_TO_ONE,
				0x80FF00FF80FF00FFL, 0xFFL, time, "a"));
		assertEquals(0x80FF00FF80FF00FFL, back.getSenderId());
		assertEquals(0xFFL, back.getReceiverId());
		assertEquals(time, back.getSendTime());
	}

	@Test
	public void rejectsNullAndShortFrames() {
		try {
			MessageDecoder.decodeMsg(null);
			fail("null frame decoded");
		} catch (NullPointerException expected) {
		}
		try {
			// 25 bytes is one short of the 26-byte header, so decoding must fail.
			MessageDecoder.decodeMsg(new byte[25]);
			fail("short frame decoded");
		} catch (RuntimeException expected) {
		}
		// A frame of exactly the header and no text must decode to an empty string rather than
		// fail.
		byte[] headerOnly = new byte[26];
		headerOnly[0] = 17;
		headerOnly[1] = 26;
		assertEquals("", ((TextMsg) MessageDecoder.decodeMsg(headerOnly)).getText());
	}

	@Test
	public void appPrintsFrameAndDecodedMessage() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// The second call, with no arguments, is expected to print only a usage line.
			App.main(new String[] {"7", "9", "hello world"});
			App.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString().split("\\R");
		// The frame prints as a bracketed list of byte values, starting with tag 17, the 26 and
		// the 8 bytes of sender id 7.
		assertTrue(lines[0], lines[0].startsWith("[17, 26, 0, 0, 0, 0, 0, 0, 0, 7, "));
		assertTrue(lines[1], lines[1].startsWith("TextMsg [text=hello world, sendType=1, senderId=7, receiverId=9, "));
		assertTrue(lines[2], lines[2].startsWith("usage: "));
	}
}
