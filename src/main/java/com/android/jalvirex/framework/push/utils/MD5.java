/*
 * Computes MD5 digests of strings and renders them as lowercase hex. getMD5ofStr turns the string
 * into bytes, and digestToHex hashes them and maps every byte to two hex characters. byteHEX and
 * b2iu are standalone byte helpers, and main prints sample hashes.
 */
package com.android.jalvirex.framework.push.utils;

import java.security.MessageDigest;

public class MD5 {

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	/**
	 * Returns 32 characters for MD5's 16-byte digest. It returns null if the digest step throws,
	 * because the exception is caught and printed.
	 */
	private String digestToHex(byte[] bytes) {

		String hex = null;

		try {

			// 创建具有指定算法名称的信息摘要
			MessageDigest md = MessageDigest.getInstance("MD5");
			// 使用指定的字节数组更新摘要
			md.update(bytes);
			// 完成哈希计算，返回摘要
			bytes = md.digest();

			char str[] = new char[bytes.length * 2];
			int k = 0;

			// 计算摘要中每个字节转换成16进制字符的表示
			for (byte b : bytes) {
				// Shift binds tighter than &. For a byte 0xA3 (-93), the int sign-extends to
				// 0xFFFFFFA3, >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 0xA, so 'a' then '3'.
				str[k++] = HEX_DIGITS[b >>> 4 & 0xf];  // 取高4位转成16进制字符
				str[k++] = HEX_DIGITS[b & 0xf]; // 取低4位转成16进制字符
			}
			hex = new String(str);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return hex;
	}


	public String getMD5ofStr(String str) {
		// Uses the platform default charset, so hashes of non-ASCII input such as the Chinese
		// samples in main depend on that encoding.
		return digestToHex(str.getBytes());
	}

	/**
	 * 单个字节转换成16进制字符
	 */
	public static String byteHEX(byte ib) {
		// This local array shadows the class field of the same name, with identical contents.
		char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f'};
		char[] hexChars = new char[2];
		hexChars[0] = HEX_DIGITS[ib >>> 4 & 0xf];  // 取高4位转成16进制字符
		hexChars[1] = HEX_DIGITS[ib & 0xf]; // 取低4位转成16进制字符
		return new String(hexChars);
	}

	public static long b2iu(byte b) {
		long value;
		if (b < 0) {
			// Maps a signed byte to its unsigned value: -1 becomes 255 and -128 becomes 128.
			// Values 0 to 127 pass unchanged.
			value = b & 0xff;
		} else {
			value = b;
		}
		return value;
	}

	public static void main(String[] args) {
		System.out.println(new MD5().getMD5ofStr("a"));
		System.out.println(new MD5().getMD5ofStr("b"));
		System.out.println(new MD5().getMD5ofStr("是"));
		System.out.println(new MD5().getMD5ofStr("斯"));
		System.out.println(new MD5().getMD5ofStr("俄"));
		System.out.println(new MD5().getMD5ofStr("额"));
	}
}
