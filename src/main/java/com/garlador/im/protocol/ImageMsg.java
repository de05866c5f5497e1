/*
 * Holds an image message: the shared header fields plus an image kind and raw image bytes, which
 * are either set directly or read whole from a stream. getMsgBody hands the message to
 * MessageEncoder.encodeImage, so what it returns is the full frame with a 26-byte header, not only
 * the image bytes.
 */
package com.garlador.im.protocol;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageMsg extends PlateformMessage {
	public static enum ImageType {
		JPG, PNG, GIF,JPEG
	}

	private ImageType type;
	private byte[] body;
	private String name;

	public ImageMsg(int sendType, long senderId, long receiverId, Date sendTime,
			ImageType type) {
		super(sendType, senderId, receiverId, sendTime);
		this.type = type;
	}
	
	public ImageMsg(int sendType, long senderId, long receiverId, Date sendTime,
			ImageType type, InputStream inputStream) {
		this(sendType, senderId, receiverId, sendTime, type);
		// The stream is consumed and closed here, so the caller must not reuse it.
		setImageBody(inputStream);
	}

	public byte[] getImageBody() {
		return body;
	}

	public void setImageBody(byte[] body) {
		this.body = body;
	}

	/**
	 * Reads the whole stream into body and always closes the stream, even when reading fails.
	 * A read failure is thrown as an UncheckedIOException and leaves body unchanged.
	 */
	public void setImageBody(InputStream inputStream) {
		if (inputStream == null) {
			throw new NullPointerException("inputStream is null");
		}
		
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		// Reads one byte per call, so each image byte is boxed into the list before being copied
		// out.
		byte[] buf = new byte[1];
		List<Byte> content = new ArrayList<Byte>();
		try {
			while (bis.read(buf) != -1) {
				content.add(buf[0]);
			}
			body = new byte[content.size()];
			for (int i = 0; i < content.size(); i++) {
				body[i] = content.get(i);
			}
			content.clear();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public byte[] getMsgBody() {
		// Built with the five-argument constructor and never given a body, the message cannot be
		// encoded.
		if (body == null) {
			throw new NullPointerException("The message body is null");
		}
		return MessageEncoder.encodeImage(this);
	}
}
