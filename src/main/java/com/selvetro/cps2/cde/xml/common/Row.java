/*
 * Describes one row element: an optional id attribute plus several inline element lists, so
 * column, bond, pledge, margin, part and bond-info entries all sit directly under the row with no
 * wrapper element around each group.
 */
package com.selvetro.cps2.cde.xml.common;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="row")
public class Row {

	/**
	 * The id attribute is optional, so a row without it leaves rowId null.
	 */
	@Attribute(name = "id", required = false)
	private String rowId;

	/**
	 * 列属性
	 */
	@ElementList(inline = true, required = false)
	private List<Col> colList;

	/**
	 * 债券属性
	 */
	@ElementList(inline = true, required = false)
	private List<Bond> bond;

	/**
	 * 质押
	 */
	@ElementList(inline = true, required = false)
	private List<Pledge> pledge;

	/**
	 * 保证金
	 */
	@ElementList(inline = true, required = false)
	private List<EarnestMoney> margin;

	/**
	 * 确权人
	 */
	@ElementList(inline = true, required = false)
	private List<Part> part;

	/**
	 * 债券发行信息
	 */
	@ElementList(inline = true, required = false)
	private List<BondInfo> bondinfo;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	/**
	 * Returns the stored list itself, not a copy. Each list field is optional and keeps its null
	 * starting value when the row has no matching entries, so callers must check for null before
	 * iterating.
	 */
	public List<Col> getColList() {
		return colList;
	}

	public void setColList(List<Col> colList) {
		this.colList = colList;
	}

	public List<Bond> getBond() {
		return bond;
	}

	public void setBond(List<Bond> bond) {
		this.bond = bond;
	}

	public List<Pledge> getPledge() {
		return pledge;
	}

	public void setPledge(List<Pledge> pledge) {
		this.pledge = pledge;
	}

	public List<EarnestMoney> getMargin() {
		return margin;
	}

	public void setMargin(List<EarnestMoney> margin) {
		this.margin = margin;
	}

	public List<Part> getPart() {
		return part;
	}

	public void setPart(List<Part> part) {
		this.part = part;
	}

	public List<BondInfo> getBondinfo() {
		return bondinfo;
	}

	public void setBondinfo(List<BondInfo> bondinfo) {
		this.bondinfo = bondinfo;
	}

}
