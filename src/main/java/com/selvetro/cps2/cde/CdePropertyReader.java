/*
 * Loads the classpath file /cde_property.properties once, during class initialization, into two
 * public static maps: key=value lines under an [xml] header go to xmltitlemap and those under
 * [table] go to tblrowmap. The file is read line by line as UTF-8, and each line passes through
 * parseLine, which keeps the current section in a static field between calls. A load failure is
 * only logged, so both maps exist but may be empty or partly filled.
 */
package com.selvetro.cps2.cde;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class CdePropertyReader {

	public static HashMap<String, String> xmltitlemap = null;
	public static HashMap<String, String> tblrowmap = null;

	/** CDE属性配置文件名 */
	public static final String CDE_PROPERTY_FILE = "/cde_property.properties";

	/** 导出xml字符串 */
	private static final String CDE_XML_STR = "xml";
	/** 数据表格字符串 */
	private static final String CDE_TABLE_STR = "table";

	/** 字符集 */
	private static final String CHARSET = "utf8";

	/**
	 * Null until the first [xml] or [table] header, so key=value lines before any header are
	 * dropped.
	 */
	private static String currentSection = null;

	private static Logger log = Logger.getLogger(CdePropertyReader.class);
	
	static{
		//在静态初始化时加载CDE属性文件
		try {
			xmltitlemap = new HashMap<String, String>();
			tblrowmap = new HashMap<String, String>();
			loadCDEPropertyFile();
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}
	}

	/**
	 * 加载CDE属性文件
	 * @throws Exception
	 */
	protected static void loadCDEPropertyFile() throws Exception {
		InputStream ip = null;
		BufferedReader in = null;
		try {
			ip = CdePropertyReader.class.getResourceAsStream(CDE_PROPERTY_FILE);
			in = new BufferedReader(new InputStreamReader(ip, CHARSET));
			String str = null;
			while ((str = in.readLine()) != null) {
				parseLine(str);
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw e;
		} finally {
			if (in != null)
				in.close();
		}
	}
	
	/**
	 * 
	 * <p>解析CDE属性文件中的一行记录</p>
	 */
	protected static void parseLine(String line) {
		line = line.trim();

		if (line.startsWith("#") || "".equals(line))
			return;

		// A header with any other name leaves currentSection unchanged, so its entries land in the
		// section opened before it.
		if (line.matches("\\[.*\\]")) {
			String sectionName = line.replaceFirst("\\[(.*)\\]", "$1");
			if (sectionName.equals(CDE_XML_STR)) {
				currentSection = CDE_XML_STR;
			} else if (sectionName.equals(CDE_TABLE_STR)) {
				currentSection = CDE_TABLE_STR;
			}
		} else if (line.matches(".*=.*")) {
			// Splits at the first '=' without trimming either part: "a = b=c" gives key "a " and
			// value " b=c". A repeated key overwrites the earlier value.
			int i = line.indexOf('=');
			String name = line.substring(0, i);
			String value = line.substring(i + 1);

			// xml段
			if (CDE_XML_STR.equals(currentSection)) {
				xmltitlemap.put(name, value);

				// table段
			} else if (CDE_TABLE_STR.equals(currentSection)) {
				tblrowmap.put(name, value);
			}
		}
	}

}
