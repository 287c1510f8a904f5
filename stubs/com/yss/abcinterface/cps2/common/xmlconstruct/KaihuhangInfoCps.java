package com.yss.abcinterface.cps2.common.xmlconstruct;

import java.util.List;

import com.yss.abcinterface.cps2.pojo.Kaihuhang;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS issuing-bank document (the YSS host is not to be had here).
 */
@Root(name = "cps")
public class KaihuhangInfoCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;

	@Attribute(name = "count", required = false)
	private int count;

	@ElementList(inline = true, required = false)
	private List<Kaihuhang> list;

	public void setYssdbflag(String yssdbflag) {
		this.yssdbflag = yssdbflag;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setList(List<Kaihuhang> list) {
		this.list = list;
	}
}
