package com.yss.abcinterface.cps2.common.xmlconstruct;

import com.yss.abcinterface.cps2.pojo.AssetValueCell;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Stand-in for a YSS valuation document (the YSS host is not to be had here): a valuationtab
 * element with its czlx and rows.
 */
@Root(name = "cps")
public class AssetValueCps {

	@Attribute(name = "yssdbflag", required = false)
	private String yssdbflag;

	@Attribute(name = "count", required = false)
	private String count;

	@Element(name = "valuationtab", required = false)
	private AssetValue assetValue;

	public String getYssdbflag() {
		return yssdbflag;
	}

	public AssetValue getAssetValue() {
		return assetValue;
	}

	@Root(name = "valuationtab")
	public static class AssetValue {

		@Attribute(name = "czlx", required = false)
		private String czlx;

		@ElementList(inline = true, required = false)
		private List<AssetValueCell> rowDate;

		public String getCzlx() {
			return czlx;
		}

		public List<AssetValueCell> getRowDate() {
			return rowDate;
		}
	}
}
