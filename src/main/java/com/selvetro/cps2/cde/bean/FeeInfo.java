/*
 * Maps one feeinfo element whose czlx attribute and feedate, assetcode, feetype, feebal and feeid
 * children are all optional strings. FeeInfoCps nests a single one of these under cps. The class
 * has no Root annotation, so its element name comes from the enclosing field's Element name.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * feeinfo对应的标签
 * czlx  操作类型 -1 添加 1 删除 0根其他值表示修改
 * feedate  费用日期 -- OPR_DATE  20130627 类型为String
 * assetcode   ：appid（8位）+basecode（12位）
 * feetype  ：费用代码，定值
 * feebal ： 费用余额
 * feeid ： 费用id
 */
public class FeeInfo {

	
	@Element(name = "feedate", required = false)
	private String feedate;
	
	@Element(name = "assetcode", required = false)
	private String assetcode;
	
	@Element(name = "feetype", required = false)
	private String feetype;
	
	@Element(name = "feebal", required = false)
	private String feebal;
	
	@Element(name = "feeid",required=false)
	private String feeid;
	
	/**
	 * Unlike CpaSynfeeinfo, czlx is kept as a String, so an absent attribute leaves it null rather
	 * than 0, and any text is accepted without parsing.
	 */
	@Attribute(name = "czlx", required = false)
	private String czlx;

	public String getFeedate() {
		return feedate;
	}

	public void setFeedate(String feedate) {
		this.feedate = feedate;
	}

	public String getAssetcode() {
		return assetcode;
	}

	public void setAssetcode(String assetcode) {
		this.assetcode = assetcode;
	}

	public String getFeetype() {
		return feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getFeebal() {
		return feebal;
	}

	public void setFeebal(String feebal) {
		this.feebal = feebal;
	}

	public String getFeeid() {
		return feeid;
	}

	public void setFeeid(String feeid) {
		this.feeid = feeid;
	}

	public String getCzlx() {
		return czlx;
	}

	public void setCzlx(String czlx) {
		this.czlx = czlx;
	}
	
}
