package com.yss.abcinterface.cps2.interfaces;

/**
 * Stand-in for YSS's fetch interface (the YSS host is not to be had here): what CPS2 asks YSS
 * for. The list fetches take YSS's data-source flag and give one document per file.
 */
public interface ICPS2GetYssData {

	boolean getfromyss_SysState() throws Exception;

	String[] getfromyss_bzszxx(String flag) throws Exception;

	String[] getfromyss_fxjlv(String flag) throws Exception;

	String[] getfromyss_gddmxx(String flag) throws Exception;

	String[] getfromyss_hklxxx(String flag) throws Exception;

	String[] getfromyss_jyflszxx(String flag) throws Exception;

	String[] getfromyss_khhxx(String flag) throws Exception;

	String[] getfromyss_xwxx(String flag) throws Exception;

	String[] getfromyss_zcgddmgx(String flag) throws Exception;

	String[] getfromyss_zcjcxx(String flag) throws Exception;

	String[] getfromyss_zclbzlbgx(String flag) throws Exception;

	String[] getfromyss_zcztgx(String flag) throws Exception;

	String[] getfromyss_zhjcxx(String flag) throws Exception;

	String[] getfromyss_tgkhxx(String flag) throws Exception;

	String getfromyss_fyxx(String assetCode, String assetTypeName, String buyDate, String centerDate,
			String accountCode) throws Exception;

	String[] getfromyss_zhye(String date, String accounts) throws Exception;

	String getfromyss_zjlsmx(String startDate, String endDate, String cAccount, String account) throws Exception;

	String getfromyss_djustmenttab(String accountCode, String startDate, String endDate) throws Exception;

	String getfromyss_djustmenthelptab(String code, String startDate, String endDate) throws Exception;

	String getfromyss_Valuationtab(String code, String accountCode, String centerDate) throws Exception;
}
