/*
 * Maps a pfs XML root with the same file and data pairing as Dams, and also declares namespaces on
 * the root element.
 */
package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "pfs")
@NamespaceList(value = { @Namespace(reference = "http://www.w3.org/2001/XMLSchema-instance", prefix = "xsi"),
		@Namespace(reference = "EXMLSchema.xsd", prefix = "schemaLocation") })
public class PFS {
	// Both child elements are required, so a pfs document without file or data is rejected on read
	// instead of leaving a field null.
	@Element(name = "file", required = true)
	private FileDomain fileDomain;

	@Element(name = "data", required = true)
	private DataDomain dataDomain;

	public FileDomain getFileDomain() {
		return fileDomain;
	}

	public void setFileDomain(FileDomain fileDomain) {
		this.fileDomain = fileDomain;
	}

	public DataDomain getDataDomain() {
		return dataDomain;
	}

	public void setDataDomain(DataDomain dataDomain) {
		this.dataDomain = dataDomain;
	}
}
