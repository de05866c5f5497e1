/*
 * Tests ImageMsg encoding. One test checks that an image read from a stream ends up after a
 * 26-byte header holding tag, ids and time, and that the stream is closed. The other checks that
 * encoding without a body, or reading a null stream, throws NullPointerException.
 */
package com.garlador.im.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ImageMsgTest {
	@Test
	public void encodesImageReadFromStream() {
		byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};
		// This is an array cell so the anonymous stream can record that close was called.
		boolean[] closed = {false};
		InputStream in = new ByteArrayInputStream(image) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		Date time = new Date(1700000000123L);
		ImageMsg msg = new ImageMsg(PlateformMessage.MSG_TYPE_ONE_TO_ONE, 7, 9, time,
				ImageMsg.ImageType.JPG, in);
		// The constructor itself must have read and closed the stream, before any encoding
		// happens.
		assertTrue(closed[0]);

		byte[] frame = msg.getMsgBody();
		// 29 is the 26-byte header plus the 3 image bytes, which start at offset 26.
		assertEquals(29, frame.length);
		// An image sent one to one is tagged 18, while the text test expects 17 for the same send
		// type.
		assertEquals(18, frame[0]);
		assertEquals(26, frame[1]);
		assertEquals(7, ByteUtil.bytesToLong(Arrays.copyOfRange(frame, 2, 10)));
		assertEquals(9, ByteUtil.bytesToLong(Arrays.copyOfRange(frame, 10, 18)));
		assertEquals(time.getTime(), ByteUtil.bytesToLong(Arrays.copyOfRange(frame, 18, 26)));
		assertArrayEquals(image, Arrays.copyOfRange(frame, 26, 29));
	}

	@Test
	public void rejectsMissingBodyAndNullStream() {
		ImageMsg msg = new ImageMsg(PlateformMessage.MSG_TYPE_ONE_TO_ONE, 7, 9, new Date(),
				ImageMsg.ImageType.PNG);
		try {
			msg.getMsgBody();
			fail("encoded without a body");
		} catch (NullPointerException expected) {
		}
		try {
			// The cast selects the InputStream form of setImageBody.
			msg.setImageBody((InputStream) null);
			fail("read a null stream");
		} catch (NullPointerException expected) {
		}
	}
}
