/*
 * Exposes one export method per data kind and hands each XML batch to a shared YSS2CPSExporter.
 * Some of them first run checkAccNum, and if it returns any message they answer with a "2011"
 * feedback instead of exporting. Instances come only from getCPS2YSSExporterInterface. Each call
 * makes a new object, but all instances share the static exporter and the static
 * CdeDBOperatorThree, which the constructor creates only when still null. Logging, online checks
 * and branch checks go straight to the database operators.
 */
package com.selvetro.cps2.cde;

import com.selvetro.cps2.cde.exception.CdeRunTimeException;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class CPS2YSSExporter implements IYSSToCPS{

	private static Logger log = Logger.getLogger(CPSToYSS.class);
	
	/**
	 * Shared by every instance; it is created by the first constructor call and reused afterwards.
	 */
	private static CdeDBOperatorThree dbOperatorThree = null;

	private static YSS2CPSExporter yss2cpsexporter = null;

	/**
	 * The delegates are static, so building a second instance does not replace them.
	 */
	private CPS2YSSExporter() throws Exception {
		if (null == yss2cpsexporter) {
			yss2cpsexporter = new YSS2CPSExporter();
		}
		log.info("实例化 YSS2CPSExporter类");
		
		if (null == dbOperatorThree) {
			dbOperatorThree = new CdeDBOperatorThree();
		}
		log.info("实例化 CdeDBOperatorThree类");
	}

	/**
	 * The local is always null when tested, so each call builds a fresh wrapper. Any construction
	 * failure is logged and rethrown as CdeRunTimeException.
	 */
	public static CPS2YSSExporter getCPS2YSSExporterInterface() throws CdeRunTimeException {
		CPS2YSSExporter e = null;
		try {
			if (e == null) {
				e = new CPS2YSSExporter();
			}
			log.info("实例化 CPS2YSSExporter类");
		} catch (Exception ex) {
			log.error("实例化CPS2YSSExporter 类 出现错误" + ex.getMessage(), ex);
			throw new CdeRunTimeException("实例化CPS2YSSExporter 类 出现错误" + ex.getMessage());
		}
		return e;
	}
	
	/**
	 * An account-format problem stops the whole batch: the accumulated messages go back under code
	 * "2011" and nothing is exported.
	 */
	public String exp2cpsZhxx(String[] strxml, int kid) throws Exception {
		String t = checkAccNum(strxml);
		if (t.length() != 0) {
			return FeedbackYSS.createFeedback("2011", t);
		} else {
			return yss2cpsexporter.exp2cps(strxml, kid);
		}
	}
	
	//校验账号是否规范合法
	private String checkAccNum(String[] strxml){
		String retstr = "";
		StringReader read = null;
		SAXReader readxml = new SAXReader();
		Document doc = null;
		try
		{
			// External entities and external DTD loading are switched off before any document is
			// read by this reader.
			readxml.setFeature("http://xml.org/sax/features/external-general-entities", false);
			readxml.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			readxml.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			for (String xml : strxml)
			{
				log.debug("导入的账号是否规范合法xml:" + xml);
				// Null or empty batch entries are skipped rather than parsed.
				if ((null == xml)||("".equals(xml))){
					continue;
				}
				read = new StringReader(xml);
				doc = readxml.read(read);
				List<Element> dlistrec = doc.getRootElement().elements();
				
				for (Element row : dlistrec)
				{
					String zh = row.elementText("zh");
					// An account already named in an earlier message is not reported again. A row
					// without a zh element makes this call fail, and the catch below turns that
					// into the fixed error message.
					if (retstr.contains(zh)) {
						continue;
					}
					
					// Only rows whose czlx attribute is "0" are checked; all others pass
					// untouched.
					if (!row.attributeValue("czlx").equals("0")){
						continue;
					}
					
					if (zh.contains("_")) {
						continue;
					}else if(zh.length() > 19){
						retstr += "账号【" + zh + "】错误，位数【" + zh.length() + "】超长！\n";
						continue;
					}else if(zh.length() == 19 && zh.indexOf('-') > 0){
						retstr += "账号【" + zh + "】错误，不能有【-】字符\n";
						continue;
					}else if(zh.length() == 18 && (zh.indexOf('-') < 0 || zh.indexOf('-') != 2)){
						retstr += "账号【" + zh + "】错误, 省市代码后面缺少【-】字符\n";
						continue;
					}else if(zh.length() == 17){
						retstr += "账号【" + zh + "】错误, 省市代码后面缺少【-】字符\n";
						continue;
					}
				}
			}
		}
		catch (Exception ex)
		{
			// The returned text is non-empty, so the caller reports a "2011" failure instead of
			// exporting.
			log.error("校验清算系统导入的账号是否规范合法:" + ex.getMessage(), ex);
			return "校验清算系统导入的账号是否规范合法出现错误";
		}
		finally
		{
			if (read != null) {
				read.close();
			}
		}
		return retstr;
	}

	/**
	 * Customer-number data is exported without the account-format check.
	 */
	public String exp2cpsKhhxx(String[] strxml, int kid) throws Exception {
		return yss2cpsexporter.exp2cps(strxml, kid);
	}

	public String exp2cpsKhhzhgx(String[] strxml, int kid) {
		String t = checkAccNum(strxml);
		if (t.length() != 0) {
			return FeedbackYSS.createFeedback("2011", t);
		} else {
			return yss2cpsexporter.exp2cpsKhhzhgx(strxml, kid);
		}
	}
	
	public String exp2cpsZczhgx(String[] strxml, int kid) {
		String errorrec = "";
		String t = checkAccNum(strxml);
		if (t.length() != 0) {
			errorrec = FeedbackYSS.createFeedback("2011", t);
		} else {
			errorrec = yss2cpsexporter.exp2cpsZczhgx(strxml, kid);
		}
		return errorrec;
	}
	
	public String exp2cpsZcztgx(String[] strxml, int kid) throws Exception {
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsZcxx(String[] strxml, int kid) throws Exception {
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsLbzlbgx(String[] strxml, int kid) throws Exception {
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsKhhszxx(String[] strxml, int kid) throws Exception {
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsBzszxx(String[] strxml, int kid) throws Exception {
		String ret = ""; 
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsFxjfl(String[] strxml, int kid) throws Exception {
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsJyfl(String[] strxml, int kid) throws Exception {
		
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsHklxxx(String[] strxml, int kid) throws Exception {
		
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	/**
	 * The single XML string is wrapped into a one-element array so it can use the batch exporter.
	 */
	public String exp2cpsCustinfo(String strxml, int kid) throws Exception {
		
		String ret = "";
		String[] str = new String[1];
		str[0] = strxml;
		ret += yss2cpsexporter.exp2cps(str, kid);
		return ret;
	}
	
	/**
	 * Routed to exp2cpsEcode rather than the generic exp2cps.
	 */
	public String exp2cpsHkzl(String[] strxml, int kid) {
		
		return yss2cpsexporter.exp2cpsEcode(strxml, kid);
	}
	
	public String exp2cpsXwxx(String[] strxml, int kid) throws Exception {
		
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsGddmxx(String[] strxml, int kid) throws Exception {
		
		String ret = "";
		ret += yss2cpsexporter.exp2cps(strxml, kid);
		return ret;
	}
	
	public String exp2cpsZhhzxx(String[] strxml, int kid) {
		
		String ret = "";
		
		String t = checkAccNum(strxml);
		if (t.length() != 0) {
			ret =FeedbackYSS.createFeedback("2011", t);
		} else {
			ret = yss2cpsexporter.exp2cpsZhhzxx(strxml, kid);
		}
		return ret;
	}

	/**
	 * The kid argument is fixed at 0 because this entry point takes no kid.
	 */
	public String exp2cpsDjustmenthelptab(String strxml) throws Exception {
		String retstr ="";
		String[] str = new String[1];
		str[0] = strxml;
		retstr += yss2cpsexporter.exp2cps(str, 0);
		return retstr;
	}

	public String exp2cpsDjustmenttab(String strxml) throws Exception {
		String retstr ="";
		String[] str = new String[1];
		str[0] = strxml;
		retstr += yss2cpsexporter.expcps(str);
		return retstr;
	}
	
	/**
	 * This overload skips XML entirely and builds the result from asset code, date and flag
	 * through CdeDBOperatorSecond.
	 */
	public String exp2cpsDjustmenttab(String assetcode, String setdate, String yssdbflag) throws Exception {
		
		return CdeDBOperatorSecond.exp2cpsDjustmenttab(assetcode, setdate, yssdbflag);
	}
	
	public String exp2cpsValuationtab(String strxml) throws Exception {
		String retstr ="";
		String[] str = new String[1];
		str[0] = strxml;
		retstr += yss2cpsexporter.expcps(str);
		return retstr;
	}
	
	/**
	 * Failures are not thrown. They come back as a "5000" feedback carrying the exception message,
	 * and the error is logged.
	 */
	public String exp2cpsTaInfo(String strxml) {
		String retStr = "";

		try {
			String[] str = new String[1];
			str[0] = strxml;
			retStr += yss2cpsexporter.exp2cps(str, 0);
		}
		catch (Exception e) {
			retStr =FeedbackYSS.createFeedback("5000", e.getMessage());
			log.error("费用信息获取接口" + e.getMessage(), e);
		}
		
		return retStr;
	}
	
	public String exp2cpsFeeInfo(String strxml) {
		String retStr = "";

		try {
			String[] str = new String[1];
			str[0] = strxml;
			retStr += yss2cpsexporter.expcps(str);
		}
		catch (Exception e) {
			retStr =FeedbackYSS.createFeedback("5000", e.getMessage());
			log.error("费用信息获取接口" + e.getMessage(), e);
		}
		
		return retStr;
	}

	/**
	 * Uses a newly built CdeDBOperatorThree instead of the shared static one.
	 */
	public boolean cpsOnline() throws Exception {
		
		return new CdeDBOperatorThree().cpsOnline();
	}

	public boolean writelog(String syncType, String sourceSystem, String sourceCode, 
			String targetCode, String content, String operTime, String remark) throws SQLException {
		
		return dbOperatorThree.writelog(syncType, sourceSystem, sourceCode, targetCode, content, operTime, remark);
	}
	
	/**
	 * A flag shorter than 12 characters returns a "0000" "stopExport" feedback without querying
	 * the database; only longer flags reach checkKHHXX.
	 */
	public String checkKHHXX(String provCode, String branchCode, String flag) throws SQLException {
		if (flag.length() < 12) {
			return FeedbackYSS.createFeedback("0000", "stopExport");
		} else {
			return dbOperatorThree.checkKHHXX(provCode, branchCode);
		}
	}

	/**
	 * Delegates to the shared database operator with the issuing bank number unchanged.
	 */
	public boolean canRecheckKhh(String issbankNo) throws SQLException
	{
		return dbOperatorThree.canRecheckKhh(issbankNo);
	}
}
