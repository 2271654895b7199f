package com.renverix.ydxh.api;

import java.nio.charset.Charset;

/**
 * 按彩信字符集编号（MIBenum）解码文本，同 EncodedStringValue(int, byte[]).getString()
 */
public class ByteEncoder {
	private final int charset;
	private final byte[] data;

	public ByteEncoder(int charset, byte[] data) {
		this.charset = charset;
		this.data = data;
	}

	public String getString() {
		// Any MIBenum number not listed below decodes as ISO-8859-1, one char per byte.
		return new String(data, Charset.forName(charsetName(charset)));
	}

	/**
	 * For example, 106 maps to "utf-8" and 4 falls to "iso-8859-1".
	 */
	private static String charsetName(int mib) {
		switch (mib) {
		case 3:
			return "us-ascii";
		case 106:
			return "utf-8";
		case 113:
			return "gbk";
		case 1015:
			return "utf-16";
		case 2025:
			return "gb2312";
		case 2026:
			return "big5";
		default:
			return "iso-8859-1";
		}
	}
}
