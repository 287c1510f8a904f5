package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS valuation table row (the YSS host is not to be had here).
 */
@Root(name = "row")
public class AssetValueCell {

	@Element(name = "assetcode", required = false)
	private String assetcode;

	@Element(name = "date", required = false)
	private String date;

	@Element(name = "accountcode", required = false)
	private String accountcode;

	@Element(name = "account", required = false)
	private String account;

	@Element(name = "amount", required = false)
	private String amount;

	@Element(name = "unitcost", required = false)
	private String unitcost;

	@Element(name = "cost", required = false)
	private String cost;

	@Element(name = "costratio", required = false)
	private String costratio;

	@Element(name = "market", required = false)
	private String market;

	@Element(name = "marketratio", required = false)
	private String marketratio;

	@Element(name = "overflow", required = false)
	private String overflow;

	@Element(name = "suspension", required = false)
	private String suspension;

	@Element(name = "abnormal", required = false)
	private String abnormal;

	public String getAssetcode() {
		return assetcode;
	}

	public String getDate() {
		return date;
	}

	public String getAccountcode() {
		return accountcode;
	}

	public String getAccount() {
		return account;
	}

	public String getAmount() {
		return amount;
	}

	public String getUnitcost() {
		return unitcost;
	}

	public String getCost() {
		return cost;
	}

	public String getCostratio() {
		return costratio;
	}

	public String getMarket() {
		return market;
	}

	public String getMarketratio() {
		return marketratio;
	}

	public String getOverflow() {
		return overflow;
	}

	public String getSuspension() {
		return suspension;
	}

	public String getAbnormal() {
		return abnormal;
	}
}
