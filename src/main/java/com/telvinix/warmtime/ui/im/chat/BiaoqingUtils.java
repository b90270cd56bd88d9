/*
 * Renders bracketed emoticon codes in chat text as drawable images inside a Spannable. A static
 * map, filled once at class load and never changed afterwards, pairs a literal-match Pattern for
 * each code with its drawable. addBiaoqing walks that map over a spannable, getBiaoqingText wraps
 * plain text before doing the same, and containsKey only tests whether a code occurs. HashMap
 * iteration has no fixed order, so the codes are tried in an unspecified order.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.telvinix.warmtime.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BiaoqingUtils {

	public static final String biaoqing_1 = "[):]";
	public static final String biaoqing_2 = "[:D]";
	public static final String biaoqing_3 = "[;)]";
	public static final String biaoqing_4 = "[:-o]";
	public static final String biaoqing_5 = "[:p]";
	public static final String biaoqing_6 = "[(H)]";
	public static final String biaoqing_7 = "[:@]";
	public static final String biaoqing_8 = "[:s]";
	public static final String biaoqing_9 = "[:$]";
	public static final String biaoqing_10 = "[:(]";
	public static final String biaoqing_11 = "[:'(]";
	public static final String biaoqing_12 = "[:|]";
	public static final String biaoqing_13 = "[(a)]";
	public static final String biaoqing_14 = "[8o|]";
	public static final String biaoqing_15 = "[8-|]";
	public static final String biaoqing_16 = "[+o(]";
	public static final String biaoqing_17 = "[<o)]";
	public static final String biaoqing_18 = "[|-)]";
	public static final String biaoqing_19 = "[*-)]";
	public static final String biaoqing_20 = "[:-#]";
	public static final String biaoqing_21 = "[:-*]";
	public static final String biaoqing_22 = "[^o)]";
	public static final String biaoqing_23 = "[8-)]";
	public static final String biaoqing_24 = "[(|)]";
	public static final String biaoqing_25 = "[(u)]";
	public static final String biaoqing_26 = "[(S)]";
	public static final String biaoqing_27 = "[(*)]";
	public static final String biaoqing_28 = "[(#)]";
	public static final String biaoqing_29 = "[(R)]";
	public static final String biaoqing_30 = "[({)]";
	public static final String biaoqing_31 = "[(})]";
	public static final String biaoqing_32 = "[(k)]";
	public static final String biaoqing_33 = "[(F)]";
	public static final String biaoqing_34 = "[(W)]";
	public static final String biaoqing_35 = "[(D)]";

	private static final Spannable.Factory spannableFactory = Spannable.Factory
			.getInstance();

	/**
	 * Keys are compiled Patterns, so codes are found by matching each one in turn, not by string
	 * lookup.
	 */
	private static final Map<Pattern, Integer> emoticons = new HashMap<Pattern, Integer>();

	static {

		// Each code gets the drawable with the same number, so code 12 draws
		// R.drawable.biaoqing_12.
		addPattern(emoticons, biaoqing_1, R.drawable.biaoqing_1);
		addPattern(emoticons, biaoqing_2, R.drawable.biaoqing_2);
		addPattern(emoticons, biaoqing_3, R.drawable.biaoqing_3);
		addPattern(emoticons, biaoqing_4, R.drawable.biaoqing_4);
		addPattern(emoticons, biaoqing_5, R.drawable.biaoqing_5);
		addPattern(emoticons, biaoqing_6, R.drawable.biaoqing_6);
		addPattern(emoticons, biaoqing_7, R.drawable.biaoqing_7);
		addPattern(emoticons, biaoqing_8, R.drawable.biaoqing_8);
		addPattern(emoticons, biaoqing_9, R.drawable.biaoqing_9);
		addPattern(emoticons, biaoqing_10, R.drawable.biaoqing_10);
		addPattern(emoticons, biaoqing_11, R.drawable.biaoqing_11);
		addPattern(emoticons, biaoqing_12, R.drawable.biaoqing_12);
		addPattern(emoticons, biaoqing_13, R.drawable.biaoqing_13);
		addPattern(emoticons, biaoqing_14, R.drawable.biaoqing_14);
		addPattern(emoticons, biaoqing_15, R.drawable.biaoqing_15);
		addPattern(emoticons, biaoqing_16, R.drawable.biaoqing_16);
		addPattern(emoticons, biaoqing_17, R.drawable.biaoqing_17);
		addPattern(emoticons, biaoqing_18, R.drawable.biaoqing_18);
		addPattern(emoticons, biaoqing_19, R.drawable.biaoqing_19);
		addPattern(emoticons, biaoqing_20, R.drawable.biaoqing_20);
		addPattern(emoticons, biaoqing_21, R.drawable.biaoqing_21);
		addPattern(emoticons, biaoqing_22, R.drawable.biaoqing_22);
		addPattern(emoticons, biaoqing_23, R.drawable.biaoqing_23);
		addPattern(emoticons, biaoqing_24, R.drawable.biaoqing_24);
		addPattern(emoticons, biaoqing_25, R.drawable.biaoqing_25);
		addPattern(emoticons, biaoqing_26, R.drawable.biaoqing_26);
		addPattern(emoticons, biaoqing_27, R.drawable.biaoqing_27);
		addPattern(emoticons, biaoqing_28, R.drawable.biaoqing_28);
		addPattern(emoticons, biaoqing_29, R.drawable.biaoqing_29);
		addPattern(emoticons, biaoqing_30, R.drawable.biaoqing_30);
		addPattern(emoticons, biaoqing_31, R.drawable.biaoqing_31);
		addPattern(emoticons, biaoqing_32, R.drawable.biaoqing_32);
		addPattern(emoticons, biaoqing_33, R.drawable.biaoqing_33);
		addPattern(emoticons, biaoqing_34, R.drawable.biaoqing_34);
		addPattern(emoticons, biaoqing_35, R.drawable.biaoqing_35);

	}

	private static void addPattern(Map<Pattern, Integer> map, String smile,
			int resource) {
		// Pattern.quote makes brackets, parentheses, "$", "*" and "|" match literally; without it
		// "[:D]" would be a character class matching one ':' or 'D'.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 添加表情
	 */
	public static boolean addBiaoqing(Context context, Spannable spannable) {
		// Sets an ImageSpan over exactly the characters of every occurrence of every code, editing
		// the given spannable in place. Returns true if at least one span was set. For "hi [:D]"
		// the match runs from 3 to 7, so one image covers those four characters.
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// Image spans lying wholly inside the match are removed, so a rerun replaces
				// images instead of stacking them. A span reaching outside the match leaves this
				// match without an image.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class)) {
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end()) {
						spannable.removeSpan(span);
					} else {
						set = false;
						break;
					}
				}
				if (set) {
					hasChanges = true;
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the code out
					// of the image span.
					spannable.setSpan(new ImageSpan(context,
							entry.getValue()), matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return hasChanges;
	}

	/**
	 * Returns the new Spannable whether or not any code was found.
	 */
	public static Spannable getBiaoqingText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		addBiaoqing(context, spannable);
		return spannable;
	}

	/**
	 * True when the key contains a code anywhere, not only when it equals one: "ok [:p]" gives
	 * true, and an empty key gives false.
	 */
	public static boolean containsKey(String key) {
		boolean found = false;
		for (Map.Entry<Pattern, Integer> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				found = true;
				break;
			}
		}

		return found;
	}
}
