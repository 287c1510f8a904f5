package com.selvetro.cps2.cde.xml.common;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The data element: the rows of the document, one row element each.
 */
@Root(name = "data")
public class DataDomain {

	@ElementList(inline = true, required = false)
	private List<Row> rowList;

	public void setRowList(List<Row> rowList) {
		this.rowList = rowList;
	}
}
