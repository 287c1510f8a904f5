/*
 * Maps an fkxx element with two optional text children, fkxxm and fkxxnr; both fields start as
 * empty strings, so a new bean returns empty text rather than null until they are set.
 */
package com.selvetro.cps2.cde.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="fkxx")
public class InvalInfo {
	@Element(name="fkxxm",required=false)
	private String fkxxm="";
	@Element(name="fkxxnr",required=false)
	private String fkxxnr="";
	public String getFkxxm() {
		return fkxxm;
	}
	public void setFkxxm(String fkxxm) {
		this.fkxxm = fkxxm;
	}
	public String getFkxxnr() {
		return fkxxnr;
	}
	public void setFkxxnr(String fkxxnr) {
		this.fkxxnr = fkxxnr;
	}
}
