package com.yss.abcinterface.cps2.interfaces.impl;

import com.yss.abcinterface.cps2.interfaces.ICPS2GetYssData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for YSS's fetch side (the YSS host is not to be had here). Its state is a folder, the
 * system property yss.home (default: yss under the working folder): YSS is stopped while a file
 * named stopped lies there; a list fetch getfromyss_KIND gives, in name order, every file
 * KIND*.xml; a fetch with arguments gives the file KIND_ARG1_ARG2….xml. When there is nothing,
 * YSS answers with an fkxx document saying so.
 */
public class CPS2GetYssDataImp implements ICPS2GetYssData {

	public static ICPS2GetYssData getYssDataIns() {
		return new CPS2GetYssDataImp();
	}

	/** The folder that holds the stand-in's state. */
	public static File home() {
		return new File(System.getProperty("yss.home", "yss"));
	}

	static String noData(String what) {
		return "<cps><fkxx><fkxxm>1001</fkxxm><fkxxnr>没有查询到数据：" + what + "</fkxxnr></fkxx></cps>";
	}

	private static String[] list(String kind) throws Exception {
		File[] files = home().listFiles((dir, name) -> name.startsWith(kind) && name.endsWith(".xml"));
		if (files == null || files.length == 0) {
			return new String[] { noData(kind) };
		}
		Arrays.sort(files);
		List<String> docs = new ArrayList<String>();
		for (File f : files) {
			docs.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		return docs.toArray(new String[0]);
	}

	private static String one(String kind, String... args) throws Exception {
		String name = kind + "_" + String.join("_", args) + ".xml";
		File f = new File(home(), name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : noData(name);
	}

	public boolean getfromyss_SysState() {
		return !new File(home(), "stopped").exists();
	}

	public String[] getfromyss_bzszxx(String flag) throws Exception {
		return list("bzszxx");
	}

	public String[] getfromyss_fxjlv(String flag) throws Exception {
		return list("fxjlv");
	}

	public String[] getfromyss_gddmxx(String flag) throws Exception {
		return list("gddmxx");
	}

	public String[] getfromyss_hklxxx(String flag) throws Exception {
		return list("hklxxx");
	}

	public String[] getfromyss_jyflszxx(String flag) throws Exception {
		return list("jyflszxx");
	}

	public String[] getfromyss_khhxx(String flag) throws Exception {
		return list("khhxx");
	}

	public String[] getfromyss_xwxx(String flag) throws Exception {
		return list("xwxx");
	}

	public String[] getfromyss_zcgddmgx(String flag) throws Exception {
		return list("zcgddmgx");
	}

	public String[] getfromyss_zcjcxx(String flag) throws Exception {
		return list("zcjcxx");
	}

	public String[] getfromyss_zclbzlbgx(String flag) throws Exception {
		return list("zclbzlbgx");
	}

	public String[] getfromyss_zcztgx(String flag) throws Exception {
		return list("zcztgx");
	}

	public String[] getfromyss_zhjcxx(String flag) throws Exception {
		return list("zhjcxx");
	}

	public String[] getfromyss_tgkhxx(String flag) throws Exception {
		return list("tgkhxx");
	}

	public String getfromyss_fyxx(String assetCode, String assetTypeName, String buyDate, String centerDate,
			String accountCode) throws Exception {
		return one("fyxx", assetCode, assetTypeName, buyDate, centerDate, accountCode);
	}

	public String[] getfromyss_zhye(String date, String accounts) throws Exception {
		return new String[] { one("zhye", date, accounts) };
	}

	public String getfromyss_zjlsmx(String startDate, String endDate, String cAccount, String account)
			throws Exception {
		return one("zjlsmx", startDate, endDate, cAccount, account);
	}

	public String getfromyss_djustmenttab(String accountCode, String startDate, String endDate) throws Exception {
		return one("djustmenttab", accountCode, startDate, endDate);
	}

	public String getfromyss_djustmenthelptab(String code, String startDate, String endDate) throws Exception {
		return one("djustmenthelptab", code, startDate, endDate);
	}

	public String getfromyss_Valuationtab(String code, String accountCode, String centerDate) throws Exception {
		return one("Valuationtab", code, accountCode, centerDate);
	}
}
