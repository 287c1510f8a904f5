/*
 * Maps a cps XML document with Simple XML annotations: the root element declares the listed
 * namespaces and holds a header element bound to CustinsTop and a data element bound to
 * DataDomain.
 */
package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "cps")
@NamespaceList(value = { @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
		@Namespace(reference = "EXMLSchema.xsd", prefix = "schemaLocation") })
public class CustinsCps {

	// Both child elements keep the annotation's default required setting, so reading a cps
	// document that lacks either element fails.
	@Element(name = "header")
	private CustinsTop custinsTop;
	@Element(name = "data")
	private DataDomain dataDomain;

	public CustinsTop getCustinsTop() {
		return custinsTop;
	}

	public void setCustinsTop(CustinsTop custinsTop) {
		this.custinsTop = custinsTop;
	}

	public DataDomain getDataDomain() {
		return dataDomain;
	}

	public void setDataDomain(DataDomain dataDomain) {
		this.dataDomain = dataDomain;
	}

}
