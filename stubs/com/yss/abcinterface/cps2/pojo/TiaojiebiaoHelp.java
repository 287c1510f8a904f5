package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS adjustment helper table row (djustmenthelptab) (the YSS host is not to be had here).
 */
@Root(name = "djustmenthelptab")
public class TiaojiebiaoHelp {

	@Attribute(name = "czlx", required = false)
	private String czlx;

	@Element(name = "assetcode", required = false)
	private String assetcode;

	@Element(name = "setdate", required = false)
	private String setdate;

	@Element(name = "settlor", required = false)
	private String settlor;

	@Element(name = "currency", required = false)
	private String currency;

	@Element(name = "unit", required = false)
	private String unit;

	@Element(name = "auditorid", required = false)
	private String auditorid;

	@Element(name = "checkerid", required = false)
	private String checkerid;

	@Element(name = "listerid", required = false)
	private String listerid;

	@Element(name = "shbudget", required = false)
	private String shbudget;

	@Element(name = "szbudget", required = false)
	private String szbudget;

	@Element(name = "tabulationtime", required = false)
	private String tabulationtime;

	public String getCzlx() {
		return czlx;
	}

	public String getAssetcode() {
		return assetcode;
	}

	public String getSetdate() {
		return setdate;
	}

	public String getSettlor() {
		return settlor;
	}

	public String getCurrency() {
		return currency;
	}

	public String getUnit() {
		return unit;
	}

	public String getAuditorid() {
		return auditorid;
	}

	public String getCheckerid() {
		return checkerid;
	}

	public String getListerid() {
		return listerid;
	}

	public String getShbudget() {
		return shbudget;
	}

	public String getSzbudget() {
		return szbudget;
	}

	public String getTabulationtime() {
		return tabulationtime;
	}
}
