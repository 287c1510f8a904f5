package com.yss.abcinterface.cps2.interfaces.impl;

import com.yss.abcinterface.cps2.interfaces.IReceCPS2Data;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Stand-in for YSS's receiving side (the YSS host is not to be had here). Each send is kept as
 * received/METHOD-N.xml under the stand-in's folder (see CPS2GetYssDataImp) and answered the way
 * YSS answers it: an insreturn reply with one info entry per row received (成功), or a single 失败
 * entry when the document does not parse or its rows disagree with the count it declares; the
 * cancel and rate-swap sends get an fkxx reply, 0000 on success.
 */
public class ReceCPS2DataImp implements IReceCPS2Data {

	public static IReceCPS2Data getReceCPS2Instance() {
		return new ReceCPS2DataImp();
	}

	public String getfromCPSKhhxx(String[] xml) {
		keep("getfromCPSKhhxx", String.join("\n", xml));
		StringBuilder reply = new StringBuilder();
		for (String doc : xml) {
			reply.append(entries(doc));
		}
		return "<cps><insreturn>" + reply + "</insreturn></cps>";
	}

	public String sendInstructionInvalidToYss(String[] subinsCodes, String dataFlag) {
		StringBuilder doc = new StringBuilder("<cps yssdbflag=\"" + dataFlag + "\">");
		for (String code : subinsCodes) {
			doc.append("<inscode>").append(code).append("</inscode>");
		}
		keep("sendInstructionInvalidToYss", doc.append("</cps>").toString());
		return fkxx("0000", "指令作废成功，共" + subinsCodes.length + "条");
	}

	public String[] sendCustInstructionToYss(String xml, String dataPassType) {
		return new String[] { insreturn("sendCustInstructionToYss", xml) };
	}

	public String[] sendbankbondToYss(String xml, String dataPassType) {
		return new String[] { insreturn("sendbankbondToYss", xml) };
	}

	public String[] sendPledgedProToYss(String xml, String dataPassType) {
		return new String[] { insreturn("sendPledgedProToYss", xml) };
	}

	public String[] sendOutrightProToYss(String xml, String dataPassType) {
		return new String[] { insreturn("sendOutrightProToYss", xml) };
	}

	public String sendSalaryPaymentInstExecSynToYss(String xml) {
		return insreturn("sendSalaryPaymentInstExecSynToYss", xml);
	}

	public String sendFeeInformationToYss(String xml) {
		return insreturn("sendFeeInformationToYss", xml);
	}

	public String sendIncomeDataToYss(String xml) {
		return insreturn("sendIncomeDataToYss", xml);
	}

	public String sendCapitalAccountBalToYss(String xml) {
		return insreturn("sendCapitalAccountBalToYss", xml);
	}

	public String sendInstratesfifoToYss(String xml) {
		keep("sendInstratesfifoToYss", xml);
		try {
			int rows = rows(xml).size();
			return fkxx("0000", "接收成功，共" + rows + "条");
		} catch (Exception e) {
			return fkxx("2007", "接收失败：" + e.getMessage());
		}
	}

	private static String insreturn(String method, String xml) {
		keep(method, xml);
		return "<cps><insreturn>" + entries(xml) + "</insreturn></cps>";
	}

	/** One 成功 entry per row of the document, or one 失败 entry with the reason. */
	private static String entries(String xml) {
		StringBuilder out = new StringBuilder();
		try {
			for (int i = rows(xml).size(); i > 0; i--) {
				out.append(info("成功", "接收成功"));
			}
		} catch (Exception e) {
			out.append(info("失败", "接收失败：" + e.getMessage()));
		}
		return out.toString();
	}

	/**
	 * The rows of a document: the children of its data element where it has one (the count being
	 * header/row_count), else the root's children (the count being the root's count attribute).
	 */
	private static List<Element> rows(String xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
		Element root = doc.getDocumentElement();
		Element data = child(root, "data");
		String declared;
		Element parent;
		if (data != null) {
			Element header = child(root, "header");
			Element count = header == null ? null : child(header, "row_count");
			declared = count == null ? null : count.getTextContent().trim();
			parent = data;
		} else {
			declared = root.hasAttribute("count") ? root.getAttribute("count") : null;
			parent = root;
		}
		List<Element> rows = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				rows.add((Element) n);
			}
		}
		if (rows.isEmpty() || (declared != null && !declared.equals(String.valueOf(rows.size())))) {
			throw new IllegalArgumentException("记录数" + declared + "与实际行数" + rows.size() + "不符");
		}
		return rows;
	}

	private static Element child(Element parent, String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getNodeName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String info(String state, String remark) {
		return "<info><state>" + state + "</state><remark>" + escape(remark) + "</remark></info>";
	}

	private static String fkxx(String code, String message) {
		return "<cps><fkxx><fkxxm>" + code + "</fkxxm><fkxxnr>" + escape(message) + "</fkxxnr></fkxx></cps>";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Keeps a received document as received/METHOD-N.xml, N counting from 1. */
	private static synchronized void keep(String method, String xml) {
		File dir = new File(CPS2GetYssDataImp.home(), "received");
		dir.mkdirs();
		int n = 1;
		while (new File(dir, method + "-" + n + ".xml").exists()) {
			n++;
		}
		try {
			Files.write(new File(dir, method + "-" + n + ".xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("YSS 接收文件保存失败：" + e.getMessage(), e);
		}
	}
}
