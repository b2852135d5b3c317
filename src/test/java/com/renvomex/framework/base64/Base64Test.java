/*
 * Checks that Base64.encodeBase64 and Base64Decoder round-trip UTF-8 text, including Chinese
 * characters, and that both give an empty string for null or empty input.
 */
package com.renvomex.framework.base64;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

	@Test
	public void encodesAndDecodesUtf8Text() {
		assertEquals("c2FtcGxlbmFtZQ==", Base64.encodeBase64("samplename"));
		assertEquals("中文abc", Base64.Base64Decoder(Base64.encodeBase64("中文abc")));
		assertEquals("", Base64.encodeBase64(null));
		assertEquals("", Base64.encodeBase64(""));
		assertEquals("", Base64.Base64Decoder(null));
		assertEquals("", Base64.Base64Decoder(""));
	}
}
