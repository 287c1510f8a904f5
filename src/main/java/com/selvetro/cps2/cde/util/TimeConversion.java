/*
 * Formats dates as yyyyMMdd or yyyyMMddHHmmss, normalises yyyyMMdd text, and takes a user number
 * from an underscore-separated string.
 */
package com.selvetro.cps2.cde.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具类
 * 
 */
public class TimeConversion {
	
	public static String getDate(Date date) throws Exception{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(date);
	}
	
	public static String getAllDate(Date date) throws Exception{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(date);
	}
	
	/**
	 * Parsing is lenient, so an out-of-range day rolls over; for example, "20130230" becomes
	 * "20130302". Text after the eight digits is ignored.
	 */
	public static String getDate(String string) throws Exception{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date=sdf.parse(string);
		return sdf.format(date);
	}

	/**
	 * For example, "a_17_b" gives "17", and a string with no underscore gives "500".
	 */
	public static String getUserNo(String seq) {
		String userno;
		String[] temp = seq.split("_");
		if (temp.length < 2)
			userno = "500";
		else
			userno = temp[1];
		return userno;
	}

}
