package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS capital-account balance row (zjzhye) (the YSS host is not to be had here).
 */
@Root(name = "zjzhye")
public class CapitalAccountBal {

	@Attribute(name = "czlx", required = false)
	private String czlx;

	@Element(name = "assetcode", required = false)
	private String assetcode;

	@Element(name = "baldate", required = false)
	private String baldate;

	@Element(name = "brokercode", required = false)
	private String brokercode;

	@Element(name = "capitalacc", required = false)
	private String capitalacc;

	@Element(name = "bal", required = false)
	private String bal;

	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}

	public void setAssetcode(String assetcode) {
		this.assetcode = assetcode;
	}

	public void setBaldate(String baldate) {
		this.baldate = baldate;
	}

	public void setBrokercode(String brokercode) {
		this.brokercode = brokercode;
	}

	public void setCapitalacc(String capitalacc) {
		this.capitalacc = capitalacc;
	}

	public void setBal(String bal) {
		this.bal = bal;
	}
}
