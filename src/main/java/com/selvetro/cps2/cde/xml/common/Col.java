package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One column: its Chinese name and column name as attributes, its content as text.
 */
@Root(name = "col")
public class Col {

	@Attribute(name = "name", required = false)
	private String name;

	@Attribute(name = "colname", required = false)
	private String colName;

	@Text(required = false)
	private String colContent;

	public void setName(String name) {
		this.name = name;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public void setColContent(String colContent) {
		this.colContent = colContent;
	}
}
