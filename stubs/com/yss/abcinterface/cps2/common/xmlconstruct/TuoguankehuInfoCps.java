package com.yss.abcinterface.cps2.common.xmlconstruct;

import java.util.List;

import com.yss.abcinterface.cps2.pojo.TuoguankehuInfo;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS custody customer document (the YSS host is not to be had here).
 */
@Root(name = "cps")
public class TuoguankehuInfoCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;

	@Attribute(name = "count", required = false)
	private String count;

	@ElementList(inline = true, required = false)
	private List<TuoguankehuInfo> list;

	public List<TuoguankehuInfo> getList() {
		return list;
	}
}
