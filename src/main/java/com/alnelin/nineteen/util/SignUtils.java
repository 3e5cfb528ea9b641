/*
 * Signs a third-party login as the MD5 of its four fields joined in alphabetical name order; a
 * null field enters as the text "null".
 */
package com.alnelin.nineteen.util;

public class SignUtils {
	/**
	 * 第三方登录签名: 参数按名排序, 以 key=value&... 拼接后取 MD5 (与请求 token 同一规则)
	 */
	public static String buildSignature(String name, String tag, String uid, String from) {
		return MD5Util.getMD5Str("from=" + from + "&name=" + name + "&tag=" + tag + "&uid=" + uid);
	}
}
