package com.garlador.im.protocol;

import java.util.Arrays;
import java.util.Date;

/**
 * Encodes a one to one text message sent now from the arguments, prints the frame's bytes, then
 * decodes them and prints the decoded message.
 */
public class App {
	public static void main(String[] args) {
		if (args.length < 3) {
			System.out.println("usage: App <senderId> <receiverId> <text>");
			return;
		}
		TextMsg msg = new TextMsg(PlateformMessage.MSG_TYPE_ONE_TO_ONE, Long.parseLong(args[0]),
				Long.parseLong(args[1]), new Date(), args[2]);
		byte[] frame = MessageEncoder.encodeText(msg);
		System.out.println(Arrays.toString(frame));
		System.out.println(MessageDecoder.decodeMsg(frame));
	}
}
