package com.yss.abcinterface.cps2.common.xmlconstruct;

import com.yss.abcinterface.cps2.pojo.TiaojiebiaoHelp;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS adjustment helper document (the YSS host is not to be had here).
 */
@Root(name = "cps")
public class TiaojiebiaoHelpCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;

	@Attribute(name = "count", required = false)
	private String count;

	@Element(name = "djustmenthelptab", required = false)
	private TiaojiebiaoHelp tjbHelp;

	public String getYssdbflag() {
		return yssdbflag;
	}

	public TiaojiebiaoHelp getTjbHelp() {
		return tjbHelp;
	}
}
