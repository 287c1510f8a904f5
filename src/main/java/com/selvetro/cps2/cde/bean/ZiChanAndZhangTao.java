/*
 * Maps one zcztgx element: a czlx attribute plus zcdm, ztdm and ztmc children, all optional
 * strings that stay null when absent. ZiChanAndZhangTaoCps holds a list of these.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "zcztgx")
public class ZiChanAndZhangTao {

	/**
	 * czlx is kept as raw text, so nothing checks that it is a number.
	 */
	@Attribute(name = "czlx", required = false)
	private String czlx;
	
	@Element(name = "zcdm", required = false)
	private String zcdm;
	
	@Element(name = "ztdm", required = false)
	private String ztdm;
	
	@Element(name = "ztmc", required = false)
	private String ztmc;

	public String getCzlx() {
		return czlx;
	}

	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}

	public String getZcdm() {
		return zcdm;
	}

	public void setZcdm(String zcdm) {
		this.zcdm = zcdm;
	}

	public String getZtdm() {
		return ztdm;
	}

	public void setZtdm(String ztdm) {
		this.ztdm = ztdm;
	}

	public String getZtmc() {
		return ztmc;
	}

	public void setZtmc(String ztmc) {
		this.ztmc = ztmc;
	}
	
}
