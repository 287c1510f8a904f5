/*
 * Root cps element with an optional insreturn child bound to ReturnInfo and an optional fkxx child
 * bound to InvalInfo; either may be null after reading.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="cps")
public class ReturnInfoCps {

	@Element(name="insreturn",required=false)
	private ReturnInfo returnInfo;
	
	@Element(name="fkxx",required=false)
	private InvalInfo invalInfo;

	public ReturnInfo getReturnInfo() {
		return returnInfo;
	}

	public void setReturnInfo(ReturnInfo returnInfo) {
		this.returnInfo = returnInfo;
	}

	public InvalInfo getInvalInfo() {
		return invalInfo;
	}

	public void setInvalInfo(InvalInfo invalInfo) {
		this.invalInfo = invalInfo;
	}
	
	
}
