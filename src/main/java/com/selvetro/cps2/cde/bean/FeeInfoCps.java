/*
 * Root cps element wrapping at most one FeeInfo under feeinfo, plus a yssdbflag attribute; both
 * are optional, so either getter can return null after reading.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="cps")
public class FeeInfoCps {

	public FeeInfo getFeeinfo() {
		return feeinfo;
	}
	public void setFeeinfo(FeeInfo feeinfo) {
		this.feeinfo = feeinfo;
	}
	public String getYssdbflag() {
		return yssdbflag;
	}
	public void setYssdbflag(String yssdbflag) {
		this.yssdbflag = yssdbflag;
	}
	@Element(name = "feeinfo", required = false )
	private FeeInfo feeinfo;
	
	@Attribute(name = "yssdbflag", required = false )
	private String yssdbflag;
}
