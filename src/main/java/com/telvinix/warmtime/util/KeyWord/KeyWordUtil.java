/*
 * Colours every literal occurrence of a keyword in a text by laying ForegroundColorSpans over a
 * SpannableString.
 */
package com.telvinix.warmtime.util.KeyWord;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字着色
 */
public class KeyWordUtil {

	/**
	 * @return text with every occurrence of keyword (taken literally) drawn in color
	 */
	public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
		SpannableString s = new SpannableString(text);
		// Pattern.quote makes characters such as . or * match themselves. Matches do not overlap,
		// so "aa" in "aaa" colours only the first two letters.
		Matcher m = Pattern.compile(Pattern.quote(keyword)).matcher(s);
		while (m.find()) {
			s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}
}
