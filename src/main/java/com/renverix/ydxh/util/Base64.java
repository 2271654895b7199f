/*
 * Encodes bytes to Base64 text using the standard alphabet and decodes the text back. encode turns
 * each 3-byte group into 4 characters, pads the tail with "=" and adds a space after every 15
 * groups. decodeTo skips characters up to and including space between groups, so it reads those
 * spaced strings. sixBitValue maps each character back to its 6-bit value for decoding.
 */
package com.renverix.ydxh.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64 {
	private static final char[] ENCODE_TABLE = { 'A', 'B', 'C', 'D', 'E', 'F',
			'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
			't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', '+', '/' };

	public static String encode(byte[] buf) {
		int size = buf.length;
		// Only a starting capacity for the buffer; it grows as characters and spaces are appended.
		StringBuffer text = new StringBuffer(size * 3 / 2);
		int end = size - 3;
		int i = 0;
		int n = 0;
		while (i <= end) {
			// Packs three bytes into 24 bits; masking with 0xff stops negative bytes from setting
			// the high bits.
			int d = ((((int) buf[i]) & 0x0ff) << 16)
					| ((((int) buf[i + 1]) & 0x0ff) << 8)
					| (((int) buf[i + 2]) & 0x0ff);
			text.append(ENCODE_TABLE[(d >> 18) & 63]);
			text.append(ENCODE_TABLE[(d >> 12) & 63]);
			text.append(ENCODE_TABLE[(d >> 6) & 63]);
			text.append(ENCODE_TABLE[d & 63]);
			i += 3;
			n++;
			// 每15组(60个字符)插入一个空格
			int maxLineSize = 15;
			// After 15 groups, which is 60 characters, a space is added; decodeTo skips it again.
			if (n >= maxLineSize) {
				text.append(" ");
				n = 0;
			}
		}
		// With two bytes left, 0x4D and 0x61 give d = 0x4D6100, whose indices 19, 22 and 4 produce
		// "TWE=". An empty array skips both branches and returns "".
		if (i == size - 2) {
			int d = ((((int) buf[i]) & 0x0ff) << 16)
					| ((((int) buf[i + 1]) & 255) << 8);
			text.append(ENCODE_TABLE[(d >> 18) & 63]);
			text.append(ENCODE_TABLE[(d >> 12) & 63]);
			text.append(ENCODE_TABLE[(d >> 6) & 63]);
			text.append("=");
		} else if (i == size - 1) {
			int d = (((int) buf[i]) & 0x0ff) << 16;
			text.append(ENCODE_TABLE[(d >> 18) & 63]);
			text.append(ENCODE_TABLE[(d >> 12) & 63]);
			text.append("==");
		}
		return text.toString();
	}

	/**
	 * '=' maps to 0 so padding adds no bits; any character outside the alphabet and '=' throws
	 * RuntimeException.
	 */
	private static int sixBitValue(char c) {
		int val = 0;
		if (c >= 'A' && c <= 'Z') {
			val = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			val = c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			val = c - '0' + 26 + 26;
		} else {
			switch (c) {
			case '+':
				val = 62;
				break;
			case '/':
				val = 63;
				break;
			case '=':
				val = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + c);
			}
		}
		return val;
	}

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(s, bos);
		} catch (IOException e) {
			// Writing to a ByteArrayOutputStream does not throw IOException, so this branch is
			// only there to satisfy the checked exception.
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeTo(String s, OutputStream out) throws IOException {
		int i = 0;
		int len = s.length();
		while (true) {
			// Skips characters up to and including space only between groups; the four characters
			// of a group must be contiguous, and fewer than four left makes charAt throw.
			if (i < len && s.charAt(i) <= ' ') {
				i++;
			} else if (i == len) {
				break;
			} else {
				// "TWE=" gives l = 0x4D6100: 0x4D is written, the third character is not '=', 0x61
				// is written, then the '=' in the fourth place stops decoding.
				int l = (sixBitValue(s.charAt(i)) << 18)
						+ (sixBitValue(s.charAt(i + 1)) << 12)
						+ (sixBitValue(s.charAt(i + 2)) << 6)
						+ sixBitValue(s.charAt(i + 3));
				out.write((l >> 16) & 0xff);
				// The first '=' ends decoding, so any text after padding is ignored.
				if (s.charAt(i + 2) == '=')
					break;
				out.write((l >> 8) & 0xff);
				if (s.charAt(i + 3) == '=')
					break;
				out.write(l & 0xff);
				i += 4;
			}
		}
	}
}
