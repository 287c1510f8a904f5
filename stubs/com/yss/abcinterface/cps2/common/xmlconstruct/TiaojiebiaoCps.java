package com.yss.abcinterface.cps2.common.xmlconstruct;

import com.yss.abcinterface.cps2.pojo.TiaojiebiaoTop;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS capital adjustment document (the YSS host is not to be had here).
 */
@Root(name = "cps")
public class TiaojiebiaoCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;

	@Attribute(name = "count", required = false)
	private String count;

	@Element(name = "djustmenttab", required = false)
	private TiaojiebiaoTop djustmenttab;

	public String getYssdbflag() {
		return yssdbflag;
	}

	public TiaojiebiaoTop getDjustmenttab() {
		return djustmenttab;
	}
}
