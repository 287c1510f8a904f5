/*
 * Builds the two XML reply strings sent back to YSS by appending fixed tags around caller values:
 * a feedback reply carrying a code and message, and an issuing-bank reply holding one khhxx
 * record. Values are appended as-is with no escaping, so a null argument appears as the text null.
 */
package com.selvetro.cps2.cde;

/**
 * 反馈给YSS的报文
 */
public class FeedbackYSS {

	/**
	 * 创建反馈信息<cps><fkxx><fkxxm></fkxxm><fkxxnr></fkxxnr></fkxx></cps>
	 * 
	 * @return
	 */
	public static String createFeedback(String errorCode, String message) {
		StringBuffer strXMLBuff = new StringBuffer();
		strXMLBuff.append("<cps>");
		strXMLBuff.append("<fkxx>");
		strXMLBuff.append("<fkxxm>");
		strXMLBuff.append(errorCode);
		strXMLBuff.append("</fkxxm>");
		strXMLBuff.append("<fkxxnr>");
		strXMLBuff.append(message);
		strXMLBuff.append("</fkxxnr>");
		strXMLBuff.append("</fkxx>");
		strXMLBuff.append("</cps>");
		return strXMLBuff.toString();
	}
	/**
	 * 创建开户行信息<cps><khhxx><khhid></khhid><khhmc></khhmc><dezfh></dezfh><ssdm></ssdm><wdh></wdh></khhxx></cps>
	 * 
	 * @return
	 */
	public static String createKHHXXml(String issbankNo, String issbankName,
			String bProvCode, String bBranchCode, String hvpsCode) {
		StringBuffer strXMLBuff = new StringBuffer();
		// The count attribute is fixed at 1 because the reply always holds exactly one khhxx
		// element.
		strXMLBuff.append("<cps yssdbflag=\"0\" count=\"1\">");
		strXMLBuff.append("<khhxx czlx=\"1\">");
		strXMLBuff.append("<khhid>");
		strXMLBuff.append(issbankNo);
		strXMLBuff.append("</khhid>");
		strXMLBuff.append("<khhmc>");
		strXMLBuff.append(issbankName);
		strXMLBuff.append("</khhmc>");
		// The element order differs from the parameter order: hvpsCode goes into dezfh, then
		// provCode into ssdm and branchCode into wdh.
		strXMLBuff.append("<dezfh>");
		strXMLBuff.append(hvpsCode);
		strXMLBuff.append("</dezfh>");
		strXMLBuff.append("<ssdm>");
		strXMLBuff.append(bProvCode);
		strXMLBuff.append("</ssdm>");
		strXMLBuff.append("<wdh>");
		strXMLBuff.append(bBranchCode);
		strXMLBuff.append("</wdh>");
		strXMLBuff.append("</khhxx>");
		strXMLBuff.append("</cps>");
		return strXMLBuff.toString();
	}
}
