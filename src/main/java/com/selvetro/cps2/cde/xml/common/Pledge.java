package com.selvetro.cps2.cde.xml.common;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 质押：a row's pledge element, with its own id and columns.
 */
@Root(name = "pledge")
public class Pledge {

	@Attribute(name = "id", required = false)
	private String id;

	@ElementList(inline = true, required = false)
	private List<Col> colList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Col> getColList() {
		return colList;
	}

	public void setColList(List<Col> colList) {
		this.colList = colList;
	}
}
