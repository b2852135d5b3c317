package com.renvomex.framework.md5;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要工具
 */
public class MD5 {

	/**
	 * 取src的UTF-8字节的MD5摘要，返回32位大写十六进制串，即支付网关比对signMsg的形式
	 * 
	 * @param src
	 * @return
	 */
	public static final String MD5Hex(String src) {
		return DigestUtils.md5Hex(src).toUpperCase();
	}
}
