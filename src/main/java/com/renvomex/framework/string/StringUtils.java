/*
 * Adds query-string helpers to the commons-lang StringUtils: appendPara builds name=value pairs
 * joined by & and uses toString to turn null into an empty string.
 */
package com.renvomex.framework.string;

/**
 * 字符串工具，isNotEmpty等继承自commons-lang的StringUtils
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * 追加name=value，buf中已有内容时前加&amp;；value为null时写为空串。从不跳过，可选字段由调用方判断
	 * 
	 * @param buf
	 * @param name
	 * @param value
	 */
	public static final void appendPara(StringBuffer buf, String name, String value) {
		// Example: an empty buf plus (a,1) gives a=1, and then (b,null) gives a=1&b=.
		if (buf.length() > 0) {
			buf.append("&");
		}
		buf.append(name).append("=").append(toString(value));
	}

	/**
	 * null时返回空串，否则返回值本身的toString()
	 * 
	 * @param value
	 * @return
	 */
	public static final String toString(Object value) {
		return value == null ? "" : value.toString();
	}
}
