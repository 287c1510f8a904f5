/*
 * Holds the optional fields of a header element; Simple XML reads and writes the annotated fields
 * directly, and the accessors expose them to the rest of the code.
 */
package com.selvetro.cps2.cde.xml.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "header")
public class CustinsTop {

	@Element(name = "source_type", required = false)
	private String source_type;

	@Element(name = "trade_type", required = false)
	private String trade_type;

	@Element(name = "opt_type", required = false)
	private String opt_type;

	/**
	 * The time is kept as the raw element text, and nothing here parses or checks its format.
	 */
	@Element(name = "time", required = false)
	private String time;

	/**
	 * As a primitive int, row_count reads as 0 when the element is absent, so a missing count and
	 * an explicit zero look the same.
	 */
	@Element(name = "row_count", required = false)
	private int row_count;

	public String getSource_type() {
		return source_type;
	}

	public void setSource_type(String source_type) {
		this.source_type = source_type;
	}

	public String getOpt_type() {
		return opt_type;
	}

	public void setOpt_type(String opt_type) {
		this.opt_type = opt_type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getRow_count() {
		return row_count;
	}

	public void setRow_count(int row_count) {
		this.row_count = row_count;
	}

	public String getTrade_type() {
		return trade_type;
	}

	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

}
