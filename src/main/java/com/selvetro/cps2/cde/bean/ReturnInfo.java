package com.selvetro.cps2.cde.bean;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * YSS's insreturn reply: one info entry for each row it received.
 */
@Root(name = "insreturn")
public class ReturnInfo {

	@ElementList(inline = true, required = false)
	private List<Info> list;

	public List<Info> getList() {
		return list;
	}
}
