package com.selvetro.cps2.cde.xml.common;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * What a row's bond, pledge, margin, part and bondinfo elements share: their own id and columns.
 */
public abstract class ColumnGroup {

	@Attribute(name = "id", required = false)
	private String id;

	@ElementList(inline = true, required = false)
	private List<Col> colList;

	public void setId(String id) {
		this.id = id;
	}

	public void setColList(List<Col> colList) {
		this.colList = colList;
	}
}
