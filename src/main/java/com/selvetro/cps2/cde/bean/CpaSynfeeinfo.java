/*
 * Maps one feeinfo element for the Simple XML framework: the operation type comes from the czlx
 * attribute and the five key and amount values from child elements of the same names, all
 * optional. CpaSynfeeinfoCps holds a list of these beans.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 应收实现<cps><feeinfo**>的标签对应的bean 
 * feeinfo对应的标签
 * czlx  操作类型 -1 添加 1 删除 0及其他值表示修改
 * yssdbflag  20位的唯一标识                               
 * assetcode   ：appid（8位）+basecode（12位）
 * feetype  ：费用代码，定值
 * jtje ： 费用余额
 * wzfje ： 未折费金额，
 */
@Root(name = "feeinfo")
public class CpaSynfeeinfo {

	public int getCzlx() {
		return czlx;
	}
	public void setCzlx(int czlx) {
		this.czlx = czlx;
	}
	public String getYssdbflag() {
		return yssdbflag;
	}
	public void setYssdbflag(String yssdbflag) {
		this.yssdbflag = yssdbflag;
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
	public String getJtje() {
		return jtje;
	}
	public void setJtje(String jtje) {
		this.jtje = jtje;
	}
	/**
	 * czlx is a primitive int, so when the attribute is absent it stays 0, which the class comment
	 * counts as a modify operation; when present, its text must parse as an integer.
	 */
	@Attribute(name = "czlx", required = false)
	private int czlx;
	
	@Element(name = "yssdbflag", required = false )
	private String yssdbflag;
	
	@Element(name = "assetcode", required = false)
	private String assetcode;
	
	@Element(name = "feetype", required = false)
	private String feetype;
	
	@Element(name = "jtje", required = false)
	private String jtje;
	
	@Element(name = "wzfje",required=false)
	private String wzfje;
	public String getWzfje() {
		return wzfje;
	}

	public void setWzfje(String wzfje) {
		this.wzfje = wzfje;
	}
}
