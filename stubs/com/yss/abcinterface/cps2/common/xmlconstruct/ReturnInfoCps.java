package com.yss.abcinterface.cps2.common.xmlconstruct;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for YSS's feedback document (the YSS host is not to be had here): the fkxx element
 * with its code and message.
 */
@Root(name = "cps")
public class ReturnInfoCps {

	@Element(name = "fkxx", required = false)
	private Info info;

	public Info getInfo() {
		return info;
	}

	@Root(name = "fkxx")
	public static class Info {

		@Element(name = "fkxxm", required = false)
		private String fkxxm;

		@Element(name = "fkxxnr", required = false)
		private String fkxxnr;

		public String getFkxxm() {
			return fkxxm;
		}

		public String getFkxxnr() {
			return fkxxnr;
		}
	}
}
