package com.yss.abcinterface.cps2.pojo;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS capital adjustment table (djustmenttab) (the YSS host is not to be had here).
 */
@Root(name = "djustmenttab")
public class TiaojiebiaoTop {

	@Attribute(name = "czlx", required = false)
	private String czlx;

	@ElementList(inline = true, required = false)
	private List<TiaojiebiaoInfo> row;

	public String getCzlx() {
		return czlx;
	}

	public List<TiaojiebiaoInfo> getRow() {
		return row;
	}
}
