/*
 * Pulls a room passcode out of pasted or shared text, trying a bare six-digit code before the
 * labelled form.
 */
package com.alnelin.nineteen.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 分享文字里的口令: "口令" 之后的字母数字串, 如 "...的私密直播，口令123456"
	 */
	private static final Pattern TAG_PATTERN = Pattern.compile("口令[:：]?\\s*([0-9A-Za-z]+)");
	/**
	 * 已取出的口令 (调用方会把它填回输入框再取一次): 整段为 6 位数字
	 */
	private static final Pattern BARE_TAG_PATTERN = Pattern.compile("\\s*(\\d{6})\\s*");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 从粘贴或分享的文字中取出直播间口令, 没有时返回 ""
	 */
	public static String extractTag(String text) {
		if (isEmpty(text)) {
			return "";
		}
		Matcher bare = BARE_TAG_PATTERN.matcher(text);
		// matches() needs the whole text: " 123456 " gives "123456", but "1234567" fails here and,
		// lacking the label, ends as "".
		if (bare.matches()) {
			return bare.group(1);
		}
		Matcher matcher = TAG_PATTERN.matcher(text);
		return matcher.find() ? matcher.group(1) : "";
	}
}
