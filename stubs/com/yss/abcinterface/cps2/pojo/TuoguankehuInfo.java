package com.yss.abcinterface.cps2.pojo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS custody customer row (tgkhxx) (the YSS host is not to be had here).
 */
@Root(name = "tgkhxx")
public class TuoguankehuInfo {

	@Attribute(name = "czlx", required = false)
	private String czlx;

	@Element(name = "id", required = false)
	private String id;

	@Element(name = "name", required = false)
	private String name;

	@Element(name = "sname", required = false)
	private String sname;

	@Element(name = "address", required = false)
	private String address;

	@Element(name = "orgmaincon", required = false)
	private String orgmaincon;

	@Element(name = "tel", required = false)
	private String tel;

	@Element(name = "type", required = false)
	private String type;

	@Element(name = "orgdesc", required = false)
	private String orgdesc;

	@Element(name = "role", required = false)
	private String role;

	public String getCzlx() {
		return czlx;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSname() {
		return sname;
	}

	public String getAddress() {
		return address;
	}

	public String getOrgmaincon() {
		return orgmaincon;
	}

	public String getTel() {
		return tel;
	}

	public String getType() {
		return type;
	}

	public String getOrgdesc() {
		return orgdesc;
	}

	public String getRole() {
		return role;
	}
}
