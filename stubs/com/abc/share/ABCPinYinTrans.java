package com.abc.share;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Stand-in for the bank's ABC shared library (not to be had here): the pinyin of a Chinese name,
 * handed on to pinyin4j. Characters that are not Chinese are kept as they are.
 */
public class ABCPinYinTrans {

	/** The first letter of each character's pinyin, e.g. 农业银行 gives NYYH. */
	public static String getShortPinYin(String text) throws Exception {
		return pinyin(text, true);
	}

	/** The whole pinyin of each character, e.g. 农业 gives NONGYE. */
	public static String getFullPinYin(String text) throws Exception {
		return pinyin(text, false);
	}

	private static String pinyin(String text, boolean initials) throws Exception {
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder b = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (readings == null || readings.length == 0) {
				b.append(c);
			} else {
				b.append(initials ? readings[0].substring(0, 1) : readings[0]);
			}
		}
		return b.toString();
	}
}
