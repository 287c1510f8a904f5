/*
 * Root cps element carrying yssdbflag and count attributes and any number of zcztgx entries;
 * nothing ties count to the list size.
 */
package com.selvetro.cps2.cde.bean;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "cps")
public class ZiChanAndZhangTaoCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;
	
	@Attribute(name = "count", required = false)
	private String count;
	
	/**
	 * Entries are written inline as repeated zcztgx siblings, and the list is required by default,
	 * so reading a cps with no zcztgx fails. The field starts as an empty ArrayList, so a new bean
	 * can be written without calling the setter.
	 */
	@ElementList(name = "zcztgx", inline = true)
	private List<ZiChanAndZhangTao> zcztgx=new ArrayList<ZiChanAndZhangTao>();

	public String getYssdbflag() {
		return yssdbflag;
	}

	public void setYssdbflag(String yssdbflag) {
		this.yssdbflag = yssdbflag;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<ZiChanAndZhangTao> getZcztgx() {
		return zcztgx;
	}

	public void setZcztgx(List<ZiChanAndZhangTao> zcztgx) {
		this.zcztgx = zcztgx;
	}
	
}
