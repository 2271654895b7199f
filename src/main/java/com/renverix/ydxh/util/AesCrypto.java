/*
 * Encrypts and decrypts strings with AES and turns the cipher bytes into Base64 or hex text.
 * encrypt, encryptValue, decrypt and decryptValue use a fixed key and Base64Codec. encryptToHex
 * and decryptHex take the key and charset from the caller and use the hex helpers at the end of
 * the class. Every path ends in encryptBytes or decryptBytes, which check the key, build it from
 * its ASCII bytes and create a new Cipher on each call, so calls share no cipher state. Text must
 * be decoded with the method that matches how it was encoded.
 */
package com.renverix.ydxh.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	/**
	 * Used both to turn plaintext into bytes and to turn decrypted bytes back into text, so the
	 * two directions match only while both sides use the same value.
	 */
	static String CHARSET = "utf-8";

	public static void main(String[] args) throws Exception {
		// Decrypts a fixed sample and prints it; null is printed if decoding or decryption fails,
		// because decrypt catches the exception.
		String data = "0xV0NLAC1PNjkPJ9ICOZdky0=wEYrAj4vIPInq9HhLIizVkctjeUqTdBeLflVf4qO43qoJ110AFR0ywrEPBnVMuEOf4HKcPuEeebI1Qy8Wq8BdMeanAwsC774SJEvFr0sc+B+r=ILdX=34qs6O4jaSOYQ+1IMRBf6Y0O1LKRWQIIwJsgMGjh7T6Jv1NSvIGZrTQddBvw3yM2a6zE0WibT=m6g=kacKuxzjQEt8TyB2OCk0gw0iBpIe2KQEz+tnpEpR72cFRlzVVWM0cox6NYJf38M3QsqHCavcSSncfkZCN8xZrSJbxwWZVo5QsVipSWlao5yibzKIWcGKxuETRJIFuwknu0AJrlmXlWpjVNaPv7vOA5jKqYhLnAIBMBr1RiVg9aX7omnZdQZAvLK+DDqh6pM6z=ZHkBJTZqOgWvD5OEJr+qokSr8OcvWG5CRDwSkbSCxtaUiSz8lBvapisClYEBymywmZRcOuDG6wDqpM+Ud63xgnUFmzGMNaTf17zwRXDQBTVQit5xNBMN71W0d4Lj9whcKA1aH50724Dk041RsX5im7malSibsczD2rOli+FCMJYu=8LFSWq1qsdDPiFML5tnaHoY=6+a+MYJddgZ9H2HQACu3s0les1glEEr4W75OGG0tnrkaTxxaGqSyEgc67KlvT4siUf6O=AIxWk6rS6GY3r9vjPbrKAK9YlkHVzyIKmzz79yCPdlHTC+lX5hnhsOWOQZmi+hOgY=0c73KudGfrSmyMVog2B6FGkHsLciLkwZoHeNMaq4kHFg4rkcnJGiei2A2q6TwQqzQP88F+kDayBj+awJEBGUeRyv+g0wHtO=du1WDQxoUKp9ypm1=jc0Ibzjnn=6kb8A+prgzbEO+emksgEUJ+Is+eu11FH2WOO7aZmBkn3jWgsVHGvsChMj7aBh+Ickr9T26SpDcXZC=un1IoFZ9HT85AVXY4rosu70MI3KnpCsb7miXh690jeG55+gClApxVBsc7hZiC3d4uDSyGRRr2kZ1QRRU3vCdJqlg1O3Xj3oc1=qa8TsbC+4K+kMvlrCaWHgYWXm5HsKRMU4uLXVNUjKf5bxCwY6Shig4NibwqxBJ=loazcEIncD5JYWHfY=4gWejMjmOB8XZPyz7s5PH025+YwbeuWGcm2lY4VsKyW2To2c=Vqg8G2gSQljOeWuUxhfZy8CWsdLlImXSSBQQOvEEYdxMwy7tmntfQ=uW1rDFQWpGL4udsuGCOvIPmAVXLMqUarYg0W4KJWRONhj11tw5ZbVP+AcgeDuoBxXvwZhTmrAFx=AL55xc4pE0Ks4hN6EJBhtPtZWUGqlGn+2OR1=B0QlxBulB+z9xIpMdQ6ZwJ93Xqsx2bsQvmEXM7PeeixEzoSJIHTBfQG4qfEyCZBvN+QeAC4kEtuWsn4sYCXFrLN38lmeLj8EXmHpXADAgvsGANTkVjdlmscDQLVSWkbIOGiQY+3g7T0ul4ufDvOsK3y+RC5aMXRcFbXA3IDlNoTdcIso";
		System.out.println(decrypt(data));
	
	}
	
	public static String encrypt(String data) throws Exception {
		// Stays null if any step throws, for example a null data argument failing at getBytes, so
		// callers must check for null even though the method declares throws Exception.
		String encryptData = null;
		try {
			String key = "YOUR_AES_KEY_16B";
			byte[] encryptBytes = encryptBytes(data, key, CHARSET);
			encryptData = Base64Codec.encode(encryptBytes);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return encryptData;
	}
	
	public static String decrypt(String data) throws Exception {
		// Any failure during Base64 decoding or decryption, such as a wrong key or damaged text,
		// is printed and turned into a null return.
		String decryptData = null;
		try {
			String key = "YOUR_AES_KEY_16B";
			byte[] encryptBytes = Base64Codec.decode(data);
			decryptData = decryptBytes(encryptBytes, key, CHARSET);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return decryptData;
	}

	/**
	 * 固定密钥加密报文，并进行Base64编码
	 * @param data	   报文原文(字符串)
	 * @return 加密后的报文原文(Base64,字符串)
	 */
	public static String encryptValue(String data) throws Exception {
		// Same key and same steps as encrypt, so for the same input both methods return the same
		// text.
		String encryptData = null;
		try {
			String key = "YOUR_AES_KEY_16B";
			byte[] encryptBytes = encryptBytes(data, key, CHARSET);
			encryptData = Base64Codec.encode(encryptBytes);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return encryptData;
	}

	/**
	 * 固定密钥解密报文，被加密前进行了Base64编码
	 * @param data	   加密后的报文原文(Base64,字符串)
	 * @return 报文原文(字符串)
	 */
	public static String decryptValue(String data) throws Exception {
            // Same key and same steps as decrypt, so it reads the output of encrypt or
            // encryptValue.
            String decryptData = null;
            try {
                String key = "YOUR_AES_KEY_16B";
                byte[] encryptBytes = Base64Codec.decode(data);
                decryptData = decryptBytes(encryptBytes, key, CHARSET);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return decryptData;
        }

	/**
	 * AES加密报文，并进行HEX编码
	 * @param data	   报文原文(字符串)
	 * @param key	   加密密钥
	 * @param charset  报文原文的字符集
	 * @return 加密后的报文原文(HEX,字符串)
	 */
	public static String encryptToHex(String data, String key, String charset) throws Exception {
            // Each cipher byte becomes two lowercase hex characters, so 16 cipher bytes give 32
            // characters.
            byte[] encryptBytes = encryptBytes(data, key, charset);
            return bytesToHex(encryptBytes);
	}

	/**
	 * 固定AES算法加密报文
	 * @param data	   报文
	 * @param key	   加密密钥
	 * @param charset  报文的字符集
	 * @return         加密后的报文
	 */
	public static byte[] encryptBytes(String data, String key, String charset) throws Exception {

            // Counts characters, not bytes: a 15- or 17-character key throws here, and a null key
            // throws here instead of failing later in the cipher.
            if (key == null || key.length() != Constants.AES_KEY_LENGTH) {
                throw new Exception("Key必须是16位长度的字符串！");
            }
            // Each ASCII character becomes one byte, so a 16-character key gives a 16-byte,
            // 128-bit AES key.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // Plain "AES" leaves the mode and padding to the provider's defaults; decryptBytes
            // asks for the same name so both directions agree.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // The plaintext is converted with the given charset before encryption, so decryption
            // must use the same charset to get the same text back.
            return cipher.doFinal(data.getBytes(charset));
	}

	/**
	 * AES解密HEX编码的加密报文
	 * @param encryptData HEX编码的加密报文(字符串)
	 * @param key	      解密密钥
	 * @param charset     解密后的报文原文的字符集
	 * @return 报文原文(字符串)
	 */
	public static String decryptHex(String encryptData, String key, String charset) throws Exception {

                // hexToBytes returns null for null or odd-length input, and that null is passed on
                // to decryptBytes.
                byte[] encryptBytes = hexToBytes(encryptData);
                
		return decryptBytes(encryptBytes, key, charset);
	}

	/**
	 * 解密报文
	 * @param encryptBytes 加密的报文
	 * @param key		   解密密钥
	 * @param charset      解密后的报文原文的字符集
	 * @return 报文原文(字符串)
	 */
	public static String decryptBytes(byte[] encryptBytes, String key, String charset) throws Exception {

		// Same key rule as encryptBytes; here exceptions reach the caller, and only the fixed-key
		// wrappers catch them.
		if (key == null || key.length() != Constants.AES_KEY_LENGTH) {
			throw new Exception("Key必须是16位长度的字符串！");
		}

		byte[] raw = key.getBytes("ASCII");
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decryptBytes = cipher.doFinal(encryptBytes);

		return new String(decryptBytes, charset);
	}

	/**
	 * Reads two characters per byte, so "0a1f" gives {0x0a, 0x1f}; null or odd-length input
	 * returns null instead of throwing.
	 */
	static byte[] hexToBytes(String hex) {
		byte[] b = null;
		if (hex != null) {
			int len = hex.length();
			if (len % 2 == 0) {
				b = new byte[len / 2];
				for (int i = 0; i != len / 2; i++) {
					String temp = hex.substring(i * 2, i * 2 + 2);
					// parseInt gives 0 to 255 and the cast wraps values above 127, so "ff" becomes
					// -1; characters that are not hex make parseInt throw NumberFormatException.
					b[i] = (byte)Integer.parseInt(temp, 16);	
				}
			}
		}
		return b;
	} 

	/**
	 * Inverse of hexToBytes: two characters per byte, an empty array gives "", and a null array
	 * gives null.
	 */
	static String bytesToHex(byte[] b) {
		if (b == null) {
			return null;
		}
		String strhex = "";
		for (int i = 0; i < b.length; i++) {
			// Masking stops sign extension, so byte -1 becomes 255 and prints as "ff" rather than
			// "ffffffff".
			int inthex = b[i] & 0xFF;
			String temp = Integer.toHexString(inthex);
			// toHexString leaves out leading zeros, so 0x05 would print as "5"; adding "0" keeps
			// every byte exactly two characters wide.
			if (temp.length() == 1) {
				strhex += "0" + temp;
			}
			else {
				strhex += temp;
			}	
		}
		return strhex.toLowerCase();
	} 
}
