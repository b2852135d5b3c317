/*
 * Converts text to and from Base64, using UTF-8 for the text bytes; null or empty input gives an
 * empty string in both directions.
 */
package com.renvomex.framework.base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang.StringUtils;

/**
 * Base64 编码解码工具
 */
public class Base64 {

	/**
	 * BASE64编码，空字符串时返回空串
	 * 
	 * @param src
	 * @return
	 */
	public static final String encodeBase64(String src) {
		String newstr = "";
		try {
			if (!StringUtils.isEmpty(src)) {
				byte[] encodeBase64 = org.apache.commons.codec.binary.Base64.encodeBase64(src
						.getBytes("UTF-8"));
				// Base64 output is ASCII only, so reading these bytes with the platform default
				// charset gives the same characters.
				newstr = new String(encodeBase64);
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not expected to run; if it
			// did, the empty string would be returned.
			e.printStackTrace();
		}
		return newstr;
	}

	/**
	 * BASE64解码，空字符串时返回空串
	 * 
	 * @param src
	 * @return
	 */
	public static final String Base64Decoder(String src) {
		String newstr = "";
		if (!StringUtils.isEmpty(src)) {
			// Decoded bytes become text as UTF-8, the charset encodeBase64 encodes.
			newstr = new String(org.apache.commons.codec.binary.Base64.decodeBase64(src), StandardCharsets.UTF_8);
		}
		return newstr;
	}

	public static void main(String[] args) {
		System.out.println(encodeBase64("samplename"));
		System.out.println(Base64Decoder("Y2hlbnJvbmd4aWFuZw=="));
	}
}
