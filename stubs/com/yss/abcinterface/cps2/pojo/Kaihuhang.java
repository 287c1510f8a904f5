package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS issuing-bank row (khhxx) (the YSS host is not to be had here).
 */
@Root(name = "khhxx")
public class Kaihuhang {

	@Attribute(name = "czlx", required = false)
	private String czlx;

	@Element(name = "khhid", required = false)
	private String khhid;

	@Element(name = "khhmc", required = false)
	private String khhmc;

	@Element(name = "dezfh", required = false)
	private String dezfh;

	@Element(name = "ssdm", required = false)
	private String ssdm;

	@Element(name = "wdh", required = false)
	private String wdh;

	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}

	public void setKhhid(String khhid) {
		this.khhid = khhid;
	}

	public void setKhhmc(String khhmc) {
		this.khhmc = khhmc;
	}

	public void setDezfh(String dezfh) {
		this.dezfh = dezfh;
	}

	public void setSsdm(String ssdm) {
		this.ssdm = ssdm;
	}

	public void setWdh(String wdh) {
		this.wdh = wdh;
	}
}
