package com.yss.abcinterface.cps2.xmlmarker;

import com.yss.abcinterface.cps2.pojo.CapitalAccountBal;

import java.io.StringWriter;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * Stand-in for YSS's balance document writer (the YSS host is not to be had here): a cps root
 * with the data-source flag and row count, and one zjzhye element per balance.
 */
public class CapitalAccountBalXMLMarker {

	public static String makeDomainXML(List<CapitalAccountBal> balances, String yssdbflag) throws Exception {
		Document doc = new Document();
		doc.yssdbflag = yssdbflag;
		doc.count = balances.size();
		doc.rows = balances;
		StringWriter out = new StringWriter();
		new Persister().write(doc, out);
		return out.toString();
	}

	@Root(name = "cps")
	static class Document {
		@Attribute(name = "yssdbflag")
		String yssdbflag;

		@Attribute(name = "count")
		int count;

		@ElementList(inline = true)
		List<CapitalAccountBal> rows;
	}
}
