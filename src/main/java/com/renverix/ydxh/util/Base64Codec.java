/*
 * Converts bytes to text with a custom 64-character alphabet and back. encode writes a 4-character
 * header group that carries the length modulo 3 and up to two leading bytes, then one group for
 * each remaining 3 bytes. decode reads the header to size its result. The output is not
 * interchangeable with standard Base64.
 */
package com.renverix.ydxh.util;

public class Base64Codec {

    private static String ALPHABET = // 自定义64个索引值
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ+=";

    /**
     * 编码
     * 
     * @param data
     *            需要编码的字节数组
     * @return 编码后的字符串
     */
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        // Example: 5 bytes give rem 2, so the header carries bytes 0 and 1 and the loop encodes
        // bytes 2 to 4, making 8 characters; an empty array yields the header alone.
        int rem = data.length % 3;
        if (rem == 0) {
            sb.append(encodeGroup((byte) 0, (byte) 0, (byte) 0));
        } else if (rem == 1) {
            sb.append(encodeGroup((byte) 1, (byte) 0, data[0]));
        } else {
            sb.append(encodeGroup((byte) 2, data[0], data[1]));
        }
        for (int i = rem; i < data.length; i += 3) {
            sb.append(encodeGroup(data[i], data[i + 1], data[i + 2]));
        }
        return sb.toString();
    }

    /**
     * 解码
     * 
     * @param base64
     *            需要解码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String base64) {
        byte[] result;
        // Input must come from encode: at least 4 characters and a multiple of 4 long, or the
        // reads run past the end. The header's first byte is the remainder, so the length is
        // length/4*3 - 3 + rem; e.g. 8 characters with rem 2 give 5 bytes.
        byte[] tmp = decodeGroup(base64.charAt(0), base64.charAt(1),
                base64.charAt(2), base64.charAt(3));
        int n = 0;
        if (tmp[0] == 0) {
            n = 0;
            result = new byte[base64.length() / 4 * 3 - 3];
        } else if (tmp[0] == 1) {
            n = 1;
            result = new byte[base64.length() / 4 * 3 - 2];
            result[0] = tmp[2];
        } else {
            n = 2;
            result = new byte[base64.length() / 4 * 3 - 1];
            result[0] = tmp[1];
            result[1] = tmp[2];
        }
        char[] chars = base64.toCharArray(); // 将base64转换成字符数组
        int i = 4;
        while(i < chars.length) {
            tmp = decodeGroup(chars[i], chars[i + 1], chars[i + 2],
                    chars[i + 3]);
            result[n++] = tmp[0];
            result[n++] = tmp[1];
            result[n++] = tmp[2];
            i += 4;
        }
        return result;
    }

    // 每3个字节为一组，编成4个字符
    private static String encodeGroup(byte b1, byte b2, byte b3) {
        // Packs the three bytes into one 24-bit value with the first byte highest; the characters
        // are then emitted highest 6 bits first.
        int bit24 = (b1 & 0xFF) * 256 * 256 + (b2 & 0xFF) * 256 + (b3 & 0xFF);
        char c1 = ALPHABET.charAt(bit24 % 64);
        char c2 = ALPHABET.charAt(bit24 / 64 % 64);
        char c3 = ALPHABET.charAt(bit24 / 64 / 64 % 64);
        char c4 = ALPHABET.charAt(bit24 / 64 / 64 / 64 % 64);
        return String.valueOf(c4) + String.valueOf(c3) + String.valueOf(c2)
                + String.valueOf(c1);
    }

    // 每4个字符为一组，转成3个字节
    private static byte[] decodeGroup(char c4, char c3, char c2, char c1) {
        // Arguments arrive in string order, so c4 is the highest digit; this inverts encodeGroup
        // and returns the bytes highest first.
        int n1 = ALPHABET.indexOf(c1);
        int n2 = ALPHABET.indexOf(c2);
        int n3 = ALPHABET.indexOf(c3);
        int n4 = ALPHABET.indexOf(c4);
        int bit24 = n4 * 64 * 64 * 64 + n3 * 64 * 64 + n2 * 64 + n1;
        byte b1 = (byte) (bit24 % 256);
        byte b2 = (byte) (bit24 / 256 % 256);
        byte b3 = (byte) (bit24 / 256 / 256 % 256);
        return new byte[] { b3, b2, b1 };
    }
}
