/*
 * Holds a batch of CpaSynfeeinfo entries together with the yssdbflag and count attributes of their
 * enclosing element.
 */
package com.selvetro.cps2.cde.bean;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class CpaSynfeeinfoCps {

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
	public List<CpaSynfeeinfo> getCsList() {
		return csList;
	}
	public void setCsList(List<CpaSynfeeinfo> csList) {
		this.csList = csList;
	}
	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;
	
	@Attribute(name = "count", required = false)
	private String count;
	
	/**
	 * inline=true writes each entry directly as a feeinfo sibling with no wrapper element;
	 * required=false lets the list stay null when none are read.
	 */
	@ElementList(inline=true,required=false)
	private List<CpaSynfeeinfo> csList;
	
	
}
