package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS capital adjustment table row (the YSS host is not to be had here).
 */
@Root(name = "row")
public class TiaojiebiaoInfo {

	@Element(name = "assetcode", required = false)
	private String assetcode;

	@Element(name = "setdate", required = false)
	private String setdate;

	@Element(name = "proname", required = false)
	private String proname;

	@Element(name = "ybalance", required = false)
	private String ybalance;

	@Element(name = "inmoney", required = false)
	private String inmoney;

	@Element(name = "insummary", required = false)
	private String insummary;

	@Element(name = "insetmoney", required = false)
	private String insetmoney;

	@Element(name = "availablebal", required = false)
	private String availablebal;

	@Element(name = "outmoney", required = false)
	private String outmoney;

	@Element(name = "outsummary", required = false)
	private String outsummary;

	@Element(name = "outsetmoney", required = false)
	private String outsetmoney;

	@Element(name = "outriskfund", required = false)
	private String outriskfund;

	@Element(name = "tbalance", required = false)
	private String tbalance;

	@Element(name = "fnum", required = false)
	private String fnum;

	public String getAssetcode() {
		return assetcode;
	}

	public String getSetdate() {
		return setdate;
	}

	public String getProname() {
		return proname;
	}

	public String getYbalance() {
		return ybalance;
	}

	public String getInmoney() {
		return inmoney;
	}

	public String getInsummary() {
		return insummary;
	}

	public String getInsetmoney() {
		return insetmoney;
	}

	public String getAvailablebal() {
		return availablebal;
	}

	public String getOutmoney() {
		return outmoney;
	}

	public String getOutsummary() {
		return outsummary;
	}

	public String getOutsetmoney() {
		return outsetmoney;
	}

	public String getOutriskfund() {
		return outriskfund;
	}

	public String getTbalance() {
		return tbalance;
	}

	public String getFnum() {
		return fnum;
	}
}
