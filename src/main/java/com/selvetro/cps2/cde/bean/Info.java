package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of YSS's insreturn reply: the state (成功 or 失败), its remark and the system that
 * took the row (VAL for the accounting system).
 */
@Root(name = "info")
public class Info {

	@Element(name = "state", required = false)
	private String state;

	@Element(name = "remark", required = false)
	private String remark;

	@Element(name = "sysflag", required = false)
	private String sysflag;

	public String getState() {
		return state;
	}

	public String getRemark() {
		return remark;
	}

	public String getSysflag() {
		return sysflag;
	}
}
