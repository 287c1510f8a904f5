/*
 * Drives each import method of IYSSToCPS with hand-built XML documents and checks both the
 * returned feedback and the rows written to the database. doc builds the flat form, one element
 * per row with its own czlx attribute, while grouped nests row children under a single element.
 * setUp empties every table the imports touch, then seeds two agency settings, asset AS01 (code
 * F001, agency ORG_BJ, customer C001) and org CORG01, which most rows resolve their codes against.
 * A fully accepted import is recognised by the code element in OK.
 */
package com.selvetro.cps2.cde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** YSS documents imported into CPS2 through IYSSToCPS. */
public class ImportTest extends CdeTestBase {

	/**
	 * Tests search the returned XML for this element with contains, not by parsing it.
	 */
	static final String OK = "<fkxxm>0000</fkxxm>";

	IYSSToCPS y;

	/** A document of rows with the given tag and czlx, each row given by its inner elements. */
	static String[] doc(String tag, String czlx, String... rows) {
		// The root always carries yssdbflag 0; for example doc("bzszxx","0","<bz>USD</bz>") yields
		// <cps yssdbflag="0"><bzszxx czlx="0"><bz>USD</bz></bzszxx></cps>.
		StringBuilder b = new StringBuilder("<cps yssdbflag=\"0\">");
		for (String r : rows) {
			b.append("<").append(tag).append(" czlx=\"").append(czlx).append("\">").append(r).append("</").append(tag).append(">");
		}
		// A one-element array suits the String[] import methods; single-string methods are passed
		// element 0.
		return new String[] { b.append("</cps>").toString() };
	}

	/** A document whose rows are row elements under one element with the given tag (parseXML's form). */
	static String grouped(String tag, String... rows) {
		// Unlike doc, czlx is fixed at 0 and set once on the grouping element rather than on each
		// row.
		StringBuilder b = new StringBuilder("<cps yssdbflag=\"0\"><" + tag + " czlx=\"0\">");
		for (String r : rows) {
			b.append("<row>").append(r).append("</row>");
		}
		return b.append("</" + tag + "></cps>").toString();
	}

	@Before
	public void setUp() throws Exception {
		y = CPS2YSSExporter.getCPS2YSSExporterInterface();
		// Every table any test writes or reads is emptied first, so each test sees only its own
		// seed rows and results do not depend on test order.
		clear("cps2_syscfg_t", "cps2_assetinfo_t", "cpa_org_t", "cps2_accinfo_t", "cps2_issuebank_t", "cps_accauthority_t",
				"cps2_assetaccset_t", "cps2_registerorginfo_t", "cps2_assetregorginfo_t", "cps2_assettype_t", "cps2_khhszxx_t",
				"cps2_bzszxx_t", "cps2_fxjflxx_t", "cps2_jyflxx_t", "cps2_hklxxx_t", "cps2_qssinsdata_t", "cps2_insworkdataa_t",
				"cps2_insworkdatab_t", "cps2_inshandletime_t", "cps2_insfee_t", "cps2_payusagemapqss_t", "cps2_xwxx_t",
				"cps2_zcxwgx_t", "cps2_gddm_t", "cps2_custinfo_t", "cps2_custorgrole_t", "cpa_capitaladjustment_t",
				"cpa_capitaladjustmenthelp_t", "cpa_assetvaluation_t", "cpa_tainfo_t", "cpa_commissioninfo_t", "cpa_feeinfo_t",
				"gsc_sysdate_t", "ims_syscfg_t");
		// Agency settings for the two cities; zcxx rows with yyjg 0 get ORG_BJ and with yyjg 1 get
		// ORG_SH.
		sql("insert into cps2_syscfg_t(paraname,paravalue) values(?,?),(?,?)", "CDE_ACCINFO_OPERAGENCY_BJ_ID", "ORG_BJ",
				"CDE_ACCINFO_OPERAGENCY_SH_ID", "ORG_SH");
		// Rows naming zcdm or assetcode F001 resolve to AS01; its custid C001 ties it to CORG01
		// below.
		sql("insert into cps2_assetinfo_t(assetid,asscode,assname,dataflag,orgid,custid,userid) values(?,?,?,?,?,?,?)", "AS01",
				"F001", "示例基金", "0", "ORG_BJ", "C001", "U001");
		// Org CORG01 for customer C001 is what tainfo and feeinfo rows store as orgid.
		sql("insert into cpa_org_t values(?,?)", "CORG01", "C001");
	}

	@Test
	public void zhxxImportsAccounts() throws Exception {
		// The dashed number (zhlx 01) is stored as accnotype 00 and paymethod 0, the 19-digit one
		// (zhlx 02, with jglx) as 03 and 3. Both get datatype 0, status 05, asset AS01 from F001
		// and agency ORG_BJ.
		String r = y.exp2cpsZhxx(doc("zhxx", "0",
				"<zh>11-123456041234567</zh><zhmc>托管专户</zhmc><zhlx>01</zhlx><bz>CNY</bz><zcdm>F001</zcdm><khhdm>103100000026</khhdm><cjrq>20240102</cjrq>",
				"<zh>1031234567890123456</zh><zhmc>备付金户</zhmc><zhlx>02</zhlx><bz>CNY</bz><zcdm>F001</zcdm><khhdm>103100000026</khhdm><cjrq>20240102</cjrq><jglx>证券账号</jglx>"), 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("1031234567890123456|03|0|3|05|AS01|ORG_BJ", "11-123456041234567|00|0|0|05|AS01|ORG_BJ"),
				rows("select accno,accnotype,datatype,paymethod,accstatus,assetid,operagencyid from cps2_accinfo_t order by accno"));
	}

	@Test
	public void zhxxRejectsAccountNumbersOfTheWrongForm() throws Exception {
		// A dashed number 19 digits long after 11-, a 16-digit number with no dash and no zcdm,
		// and an 18-digit number with no dash. The reply has code 2011 with the 超长 and 省市代码后面缺少
		// messages, and no account is stored.
		String r = y.exp2cpsZhxx(doc("zhxx", "0", "<zh>11-1234560412345678901</zh><zcdm>F001</zcdm>", "<zh>1112345604123456</zh>",
				"<zh>111234560412345678</zh><zcdm>F001</zcdm>"), 0);
		assertTrue(r, r.contains("<fkxxm>2011</fkxxm>") && r.contains("超长") && r.contains("省市代码后面缺少"));
		assertEquals(0, rows("select * from cps2_accinfo_t").size());
	}

	@Test
	public void zhxxIncrementalUpdatesAndClosesAccounts() throws Exception {
		sql("insert into cps2_accinfo_t(accno,accname,datatype,accstatus) values(?,?,?,?),(?,?,?,?)", "11-123456041234567", "旧名",
				"0", "05", "11-123456041234568", "旧名", "0", "05");
		// Mode 1 is incremental: the czlx 0 row renames the existing account and sets its asset,
		// while the czlx 2 row sets the other to status -1 with no asset and leaves its old name.
		String r = y.exp2cpsZhxx(new String[] { doc("zhxx", "0", "<zh>11-123456041234567</zh><zhmc>新名</zhmc><zhlx>01</zhlx><bz>CNY</bz><zcdm>F001</zcdm><khhdm>K1</khhdm>")[0],
				doc("zhxx", "2", "<zh>11-123456041234568</zh>")[0] }, 1);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("11-123456041234567|新名|05|AS01", "11-123456041234568|旧名|-1|null"),
				rows("select accno,accname,accstatus,assetid from cps2_accinfo_t order by accno"));
	}

	@Test
	public void khhxxImportsIssuingBanks() throws Exception {
		// Both banks are stored with datatype 0 and status 05, and the apostrophe in one name is
		// kept as is.
		String r = y.exp2cpsKhhxx(doc("khhxx", "0", "<khhid>103100000026</khhid><khhmc>北京分行</khhmc><ssdm>11</ssdm><wdh>0001</wdh><dezfh>103100000026</dezfh>",
				"<khhid>103290000011</khhid><khhmc>Xi'an分行</khhmc><ssdm>09</ssdm><wdh>0002</wdh><dezfh>103290000011</dezfh>"), 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("103100000026|北京分行|11|0001|0|05", "103290000011|Xi'an分行|09|0002|0|05"),
				rows("select issbankno,issbankname,provcode,branchcode,datatype,status from cps2_issuebank_t order by issbankno"));
	}

	@Test
	public void khhzhgxGivesAccountsTheirBank() throws Exception {
		sql("insert into cps2_issuebank_t(issbankno) values(?)", "103100000026");
		// Relations go to cps_accauthority_t with an empty asset code, the bank, zhxz as acctype
		// and dataflag 0.
		String r = y.exp2cpsKhhzhgx(doc("khhzhgx", "0", "<zh>11-123456041234567</zh><khhdm>103100000026</khhdm><zhxz>01</zhxz><cjrq>20240102</cjrq><sfyx>1</sfyx>",
				"<zh>1031234567890123456</zh><khhdm>103100000026</khhdm><zhxz>02</zhxz><cjrq>20240102</cjrq><sfyx>1</sfyx>"), 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("1031234567890123456||103100000026|02|0", "11-123456041234567||103100000026|01|0"),
				rows("select accno,asscode,issuebank,acctype,dataflag from cps_accauthority_t order by accno"));
		// An incremental document whose czlx 2 row names an account with no relation; the batch
		// still replies 0000 and the czlx 0 row is added.
		r = y.exp2cpsKhhzhgx(new String[] { "<cps yssdbflag=\"0\"><khhzhgx czlx=\"2\"><zh>11-123456041234569</zh><khhdm>103100000026</khhdm></khhzhgx>"
				+ "<khhzhgx czlx=\"0\"><zh>11-123456041234568</zh><khhdm>103100000026</khhdm><zhxz>01</zhxz><sfyx>1</sfyx></khhzhgx></cps>" }, 1);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("11-123456041234568|103100000026"), rows("select accno,issuebank from cps_accauthority_t where accno=?", "11-123456041234568"));
	}

	@Test
	public void zczhgxGivesAccountsTheirAsset() throws Exception {
		// An existing relation whose bank must survive when the asset relation fills in asscode.
		sql("insert into cps_accauthority_t(accno,issuebank) values(?,?)", "11-123456041234567", "103100000026");
		String r = y.exp2cpsZczhgx(doc("zczhgx", "0", "<zh>11-123456041234567</zh><zcdm>F001</zcdm><zhlx>01</zhlx><yxq>20240101</yxq>",
				"<zh>11-123456101234568</zh><zcdm>F002</zcdm><zhlx>01</zhlx><yxq>20240101</yxq>"), 0);
		assertTrue(r, r.contains(OK));
		// The second account had no row, so it gets one with an empty bank; its asset code F002 is
		// stored even though no asset has that code.
		assertEquals(Arrays.asList("11-123456041234567|F001|103100000026", "11-123456101234568|F002|"),
				rows("select accno,asscode,issuebank from cps_accauthority_t order by accno"));
	}

	@Test
	public void zcztgxRelatesAssetsToAccountSets() throws Exception {
		// Each account set is stored with the asset resolved from F001 to AS01.
		String r = y.exp2cpsZcztgx(doc("zcztgx", "0", "<ztdm>001</ztdm><ztmc>基金账套</ztmc><zcdm>F001</zcdm>",
				"<ztdm>002</ztdm><ztmc>货币账套</ztmc><zcdm>F001</zcdm>"), 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("001|基金账套|AS01", "002|货币账套|AS01"), rows("select * from cps2_assetaccset_t order by accsetcode"));
	}

	@Test
	public void zcxxImportsAssetsWithTheirRegistrars() throws Exception {
		// One registrar, which both assets are linked to.
		sql("insert into cps2_registerorginfo_t values(?,?,?)", "R01", "中登上海", "中国证券登记结算上海分公司");
		String[] assets = doc("zcxx", "0", "<zcid>ZC01</zcid><zcdm>000001</zcdm><zcmc>示例基金</zcmc><zclb>股票基金</zclb><yyjg>0</yyjg><khdm>C001</khdm>",
				"<zcid>ZC02</zcid><zcdm>000002</zcdm><zcmc>货币基金</zcmc><zclb>货币基金</zclb><yyjg>1</yyjg><khdm>C001</khdm>");
		// The same full load is sent twice, and the second replaces rows rather than duplicating
		// them.
		assertTrue(y.exp2cpsZcxx(assets, 0).contains(OK));
		assertTrue(y.exp2cpsZcxx(assets, 0).contains(OK));
		// Status 00 and dataflag 0 are set on import; the pinyin columns follow the names, 示例基金
		// giving SLJJ and SHILIJIJIN.
		assertEquals(Arrays.asList("ZC01|000001|00|0|ORG_BJ|SLJJ|SHILIJIJIN", "ZC02|000002|00|0|ORG_SH|HBJJ|HUOBIJIJIN"),
				rows("select assetid,asscode,status,dataflag,orgid,shortpinyin,fullpinyin from cps2_assetinfo_t order by assetid"));
		assertEquals("a reload replaces the registrar rows", Arrays.asList("ZC01|R01", "ZC02|R01"),
				rows("select assetid,regorgid from cps2_assetregorginfo_t order by assetid"));
	}

	@Test
	public void zcxxNeedsAKnownOperatingAgency() throws Exception {
		// yyjg 7 matches neither agency setting, so the reply is code 2007 and only the seeded
		// AS01 remains.
		String r = y.exp2cpsZcxx(doc("zcxx", "0", "<zcid>ZC09</zcid><zcdm>000009</zcdm><zcmc>基金</zcmc><zclb>股票</zclb><yyjg>7</yyjg>"), 0);
		assertTrue(r, r.contains("<fkxxm>2007</fkxxm>") && r.contains("没有找到对应的营运机构"));
		assertEquals(Arrays.asList("AS01"), rows("select assetid from cps2_assetinfo_t"));
	}

	@Test
	public void lbzlbgxImportsCategories() throws Exception {
		// Both categories are stored with dataflag 0 and their creation date.
		String r = y.exp2cpsLbzlbgx(doc("lbzlbgx", "0", "<zldm>0101</zldm><zlmc>股票基金</zlmc><lbdm>基金</lbdm><cjrq>20240102</cjrq>",
				"<zldm>0102</zldm><zlmc>货币基金</zlmc><lbdm>基金</lbdm><cjrq>20240102</cjrq>"), 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("0101|股票基金|基金|0|20240102", "0102|货币基金|基金|0|20240102"),
				rows("select * from cps2_assettype_t order by asubtypecode"));
	}

	@Test
	public void khhszxxImportsBankSettings() throws Exception {
		// Each bank setting is stored with dataflag 0 beside its hbh.
		assertTrue(y.exp2cpsKhhszxx(doc("khhszxx", "0", "<khhdm>K1</khhdm><hbh>H1</hbh>", "<khhdm>K2</khhdm><hbh>H2</hbh>"), 0).contains(OK));
		assertEquals(Arrays.asList("K1|0|H1", "K2|0|H2"), rows("select khhdm,dataflag,hbh from cps2_khhszxx_t order by khhdm"));
	}

	@Test
	public void bzszxxImportsCurrencies() throws Exception {
		// A row without sx stores 0, as USD shows.
		assertTrue(y.exp2cpsBzszxx(doc("bzszxx", "0", "<bz>CNY</bz><sx>1</sx>", "<bz>USD</bz>"), 0).contains(OK));
		assertEquals(Arrays.asList("CNY|0|1", "USD|0|0"), rows("select bz,dataflag,sx from cps2_bzszxx_t order by bz"));
	}

	@Test
	public void fxjflImportsCashRebates() throws Exception {
		// Each rebate is keyed by its jydm with flbz kept as sent.
		assertTrue(y.exp2cpsFxjfl(doc("fxjflxx", "0", "<fxjflb>01</fxjflb><jydm>000001</jydm><flbz>0.25</flbz>",
				"<fxjflb>01</fxjflb><jydm>000002</jydm><flbz>0.3</flbz>"), 0).contains(OK));
		assertEquals(Arrays.asList("000001|0.25", "000002|0.3"), rows("select jydm,flbz from cps2_fxjflxx_t order by jydm"));
	}

	@Test
	public void jyflImportsTradingRebates() throws Exception {
		// A missing flxffl stores 0, and cxflfl is 0 in both rows since neither sends it.
		assertTrue(y.exp2cpsJyfl(doc("jyflxx", "0", "<jydm>000001</jydm><jyxz>01</jyxz><flxffl>0.0003</flxffl>",
				"<jydm>000002</jydm><jyxz>02</jyxz>"), 0).contains(OK));
		assertEquals(Arrays.asList("000001|01|0.0003|0", "000002|02|0|0"),
				rows("select jydm,jyxz,flxffl,cxflfl from cps2_jyflxx_t order by jydm"));
	}

	@Test
	public void hklxxxImportsPaymentRoutesAndDeletesByKey() throws Exception {
		// A full load stores both routes with dataflag 0.
		assertTrue(y.exp2cpsHklxxx(doc("hklxxx", "0", "<yybdm>Y1</yybdm><zjzh>Z1</zjzh><lxr>张三</lxr>", "<yybdm>Y2</yybdm><zjzh>Z2</zjzh><lxr>李四</lxr>"), 0).contains(OK));
		assertEquals(Arrays.asList("Y1|Z1|0|张三", "Y2|Z2|0|李四"), rows("select yybdm,zjzh,dataflag,lxr from cps2_hklxxx_t order by yybdm"));
		// An incremental czlx 2 row deletes by yybdm and zjzh, leaving only Y1.
		assertTrue(y.exp2cpsHklxxx(doc("hklxxx", "2", "<yybdm>Y2</yybdm><zjzh>Z2</zjzh>"), 1).contains(OK));
		assertEquals(Arrays.asList("Y1"), rows("select yybdm from cps2_hklxxx_t"));
	}

	static String hkzl(String qszlbh, String sxf) {
		// One payment instruction with every field filled; tests vary qszlbh and sxf and, by
		// string replace, the operator or the amount.
		return "<khzlbh></khzlbh><zlxh>1</zlxh><qszlbh>" + qszlbh + "</qszlbh><zlrq>20240105</zlrq><zxrq>20240105</zxrq><zcdm>F001</zcdm>"
				+ "<zcmc>示例基金</zcmc><fkrmc>托管户</fkrmc><fkrzh>41-000500040005786</fkrzh><fkrkhh>农行郑州分行</fkrkhh><fkrkhhhh>103491000019</fkrkhhhh>"
				+ "<skrmc>某证券</skrmc><skrzh>41-000500040009999</skrzh><skrkhh>中国农业银行北京分行</skrkhh><skrkhhhh>103100000026</skrkhhhh>"
				+ "<dxje>壹万元整</dxje><je>10000.00</je><hklx>101</hklx><zcdzsj>20240105</zcdzsj><jbr>op1</jbr><fhr>ck1</fhr><shr>au1</shr><dcr>ex1</dcr>"
				+ "<bz>申购款</bz><ztdm>001</ztdm><zczlx>01</zczlx><inssource>0</inssource><jybz>0</jybz><zlzt>1</zlzt><czsj>1</czsj><dcsj>1</dcsj><sxf>" + sxf + "</sxf>";
	}

	@Test
	public void hkzlImportsPaymentInstructions() throws Exception {
		// The payer's bank and account supply the asset, agent bank, agency, bank and codes
		// 41/0005 the accepted instruction copies.
		sql("insert into cps2_issuebank_t(issbankno,provcode,branchcode) values(?,?,?)", "103491000019", "41", "0005");
		sql("insert into cps2_accinfo_t(accno,assetid,issuebankid,agentbankid,operagencyid,paymethod,accstatus) values(?,?,?,?,?,?,?)",
				"41-000500040005786", "AS01", "103491000019", "AB01", "OP01", "0", "05");
		// Payment type 101 maps to business code 01001.
		sql("insert into cps2_payusagemapqss_t values(?,?)", "101", "01001");
		// Four rows: empty jbr, a comma in the amount, a valid one with a 12.50 fee, and a qszlbh
		// of wrong length. Only the third is accepted, so the reply is code 0001 with 1 accepted
		// and 3 failed.
		String r = y.exp2cpsHkzl(doc("hkzl", "0", hkzl("QS202401050000002", "").replace("op1", ""), hkzl("QS202401050000003", "").replace("10000.00", "10,000.00"),
				hkzl("QS202401050000001", "12.50"), hkzl("QS2024", "")), 0);
		assertTrue(r, r.contains("<fkxxm>0001</fkxxm>") && r.contains("CPS2成功接收【1】条指令,失败【3】条指令") && r.contains("【QS2024】--长度不正确")
				&& r.contains("【QS202401050000002】--导出指令失败,经办人不能为空"));
		// The accepted instruction keeps its qszlbh in both code columns, maps 101 to 01001 and
		// resolves F001 to AS01.
		assertEquals(Arrays.asList("QS202401050000001|QS202401050000001|01001|10000.00|01|AS01"),
				rows("select inscode,qssinscode,bizcode,amt,dataflag,assetid from cps2_insworkdataa_t"));
		// Work table B gets status Y07, pay code 00 and the payer account's agency, agent bank,
		// bank and province and branch codes.
		assertEquals(Arrays.asList("QS202401050000001|Y07|00|OP01|AB01|103491000019|41|0005"),
				rows("select inscode,insstatus,paycode,operagencyid,agentbankid,issuebankid,debitprovcode,debitbranchcode from cps2_insworkdatab_t"));
		// The 12.50 fee gets a fee row keyed by the instruction code.
		assertEquals(Arrays.asList("QS202401050000001|12.50"), rows("select * from cps2_insfee_t"));
		assertEquals(1, rows("select * from cps2_qssinsdata_t").size());
	}

	@Test
	public void xwxxImportsShenzhenSeatsWithTheirAssetsOnEveryFullLoad() throws Exception {
		// The prefix leaves sqrq open so each row can end it with its own month and day.
		String seat = "<xwdm>077777</xwdm><qsmc>某证券</qsmc><xwdz>S</xwdz><xwlx>01</xwlx><assetcode>F001</assetcode><dqrq>2025/01/01</dqrq><sqrq>2024/";
		// Two rows share the S seat 077777 with different sqrq dates; the third is the H seat
		// 23456. The reply counts 2 received, and only the S seat is stored, its xwdz as 深圳.
		String[] d = doc("xwxx", "0", seat + "01/02</sqrq>", seat + "02/01</sqrq>",
				"<xwdm>23456</xwdm><qsmc>某证券</qsmc><xwdz>H</xwdz><xwlx>01</xwlx><assetcode>F001</assetcode><sqrq>2024/01/02</sqrq><dqrq>2025/01/01</dqrq>");
		List<String> ids = null;
		// Two identical full loads run in turn, and the same checks must hold after each.
		for (int load = 0; load < 2; load++) {
			String r = y.exp2cpsXwxx(d, 0);
			assertTrue(r, r.contains(OK) && r.contains("收到2条"));
			assertEquals(Arrays.asList("05|077777|某证券|深圳|01"), rows("select status,xwdm,qsmc,xwdz,xwlx from cps2_xwxx_t"));
			// On the first load ids is null, so the ids are compared with themselves and saved; on
			// the second the saved ids must equal the new ones, so the seat keeps its xwid.
			assertEquals(ids == null ? rows("select xwid from cps2_xwxx_t") : ids, ids = rows("select xwid from cps2_xwxx_t"));
			// Dates 2024/01/02 and 2025/01/01 are stored as 20240102 and 20250101; the links are
			// replaced on reload, so there are still 2.
			assertEquals(Arrays.asList("AS01|20240102|20250101", "AS01|20240201|20250101"), rows(
					"select g.assetid,g.sqrq,g.dqrq from cps2_zcxwgx_t g join cps2_xwxx_t x on x.xwid=g.xwid order by g.sqrq"));
			assertEquals(2, rows("select * from cps2_zcxwgx_t").size());
		}
		// An incremental seat whose asset F999 does not exist gets code 3002.
		String r = y.exp2cpsXwxx(doc("xwxx", "0", seat.replace("F001", "F999") + "03/01</sqrq>"), 1);
		assertTrue(r, r.contains("<fkxxm>3002</fkxxm>") && r.contains("没有找到对应的  资产ID"));
	}

	@Test
	public void gddmxxImportsShareholderCodesOfKnownAssets() throws Exception {
		// The S code with a known asset is stored with exchange SZ; the row for unknown asset F999
		// fails, so the reply is 0001 and the message names its code.
		String r = y.exp2cpsGddmxx(doc("gddmxx", "0", "<gddm>0800012345</gddm><gddz>S</gddz><zqlb>A股</zqlb><assetcode>F001</assetcode>",
				"<gddm>B880012345</gddm><gddz>H</gddz><zqlb>A股</zqlb><assetcode>F999</assetcode>"), 0);
		assertTrue(r, r.contains("<fkxxm>0001</fkxxm>") && r.contains("B880012345' cps2没有找到对应的资产"));
		assertEquals(Arrays.asList("0800012345|SZ|A股|AS01"), rows("select * from cps2_gddm_t"));
	}

	@Test
	public void custinfoImportsCustomersAndRoles() throws Exception {
		// This method takes one document; role 01,02 becomes one custorgrole row per value, and
		// each customer gets cthandle 1.
		String r = y.exp2cpsCustinfo(doc("tgkhxx", "0", "<id>C0001</id><name>某资管</name><sname>资管</sname><type>01</type><role>01,02</role>",
				"<id>C0002</id><name>某银行</name><sname>银行</sname><type>02</type><role>03</role>")[0], 0);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("C0001|某资管|01|1", "C0002|某银行|02|1"), rows("select qsscustid,name,type,cthandle from cps2_custinfo_t order by 1"));
		assertEquals(Arrays.asList("C0001|01", "C0001|02", "C0002|03"), rows("select * from cps2_custorgrole_t order by 1,2"));
	}

	@Test
	public void zhhzxxImportsAccountsAndBankRelationsTogether() throws Exception {
		sql("insert into cps2_issuebank_t(issbankno) values(?)", "103100000026");
		String acc = doc("zhxx", "0", "<zh>11-123456041234567</zh><zhmc>托管专户</zhmc><zhlx>01</zhlx><bz>CNY</bz><zcdm>F001</zcdm><khhdm>103100000026</khhdm>",
				"<zh>11-123456041234568</zh><zhmc>备付金户</zhmc><zhlx>01</zhlx><bz>CNY</bz><zcdm>F001</zcdm><khhdm>103100000026</khhdm>")[0];
		String rel = doc("khhzhgx", "0", "<zh>11-123456041234567</zh><khhdm>103100000026</khhdm><zhxz>01</zhxz>",
				"<zh>11-123456041234568</zh><khhdm>103100000026</khhdm><zhxz>01</zhxz>")[0];
		// Slots are the account, null and relation documents; the null middle slot is accepted,
		// and both accounts and their bank relations are written.
		String r = y.exp2cpsZhhzxx(new String[] { acc, null, rel }, 1);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("11-123456041234567|AS01", "11-123456041234568|AS01"), rows("select accno,assetid from cps2_accinfo_t order by 1"));
		assertEquals(Arrays.asList("11-123456041234567|103100000026", "11-123456041234568|103100000026"),
				rows("select accno,issuebank from cps_accauthority_t order by 1"));
	}

	/**
	 * The %s slots fill proname and tbalance; outmoney is not sent and is stored as 0.
	 */
	static final String ADJUSTMENT = "<assetcode>F001</assetcode><setdate>2024/01/05</setdate><proname>%s</proname><ybalance>1000</ybalance>"
			+ "<inmoney>200</inmoney><insummary>申购款</insummary><availablebal>1200</availablebal><tbalance>%s</tbalance><fnum>1</fnum>";

	@Test
	public void djustmenttabImportsTheAdjustmentTable() throws Exception {
		// Date 2024/01/05 is stored as 20240105 for both rows, against asset AS01.
		String r = y.exp2cpsDjustmenttab(grouped("djustmenttab", String.format(ADJUSTMENT, "银行存款", "1100"), String.format(ADJUSTMENT, "备付金", "500")));
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|20240105|备付金|1000|0|500", "AS01|20240105|银行存款|1000|0|1100"),
				rows("select assetid,date,proname,ybalance,outmoney,tbalance from cpa_capitaladjustment_t order by proname"));
	}

	@Test
	public void djustmenttabDeletesOneAssetsDay() throws Exception {
		sql("insert into cpa_capitaladjustment_t(assetid,date,proname) values(?,?,?),(?,?,?)", "AS01", "20240105", "a", "AS01", "20240106", "b");
		sql("insert into cpa_capitaladjustmenthelp_t(assetid,date) values(?,?),(?,?)", "AS01", "20240105", "AS01", "20240106");
		// This form deletes one asset's day from both adjustment tables by asset code and date,
		// leaving 20240106; an unknown code F999 gets 2012.
		assertTrue(y.exp2cpsDjustmenttab("F001", "20240105", "0").contains(OK));
		assertEquals(Arrays.asList("20240106"), rows("select date from cpa_capitaladjustment_t"));
		assertEquals(Arrays.asList("20240106"), rows("select date from cpa_capitaladjustmenthelp_t"));
		assertTrue(y.exp2cpsDjustmenttab("F999", "20240106", "0").contains("<fkxxm>2012</fkxxm>"));
	}

	@Test
	public void djustmenthelptabImportsTheHelperTable() throws Exception {
		// The %s slots fill the day and shbudget.
		String row = "<assetcode>F001</assetcode><setdate>2024/01/0%s</setdate><settlor>某资管</settlor><currency>人民币</currency><shbudget>%s</shbudget><tabulationtime>2024-01-05 10:30:00</tabulationtime>";
		// The empty shbudget stores 0, and the time 2024-01-05 10:30:00 is stored as
		// 20240105103000.
		String r = y.exp2cpsDjustmenthelptab(doc("djustmenthelptab", "0", String.format(row, 5, "100.5"), String.format(row, 6, ""))[0]);
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|20240105|某资管|100.5|20240105103000", "AS01|20240106|某资管|0|20240105103000"),
				rows("select assetid,date,settlor,shbudget,tabulationtime from cpa_capitaladjustmenthelp_t order by date"));
	}

	@Test
	public void valuationtabImportsTheValuationTable() throws Exception {
		String row = "<assetcode>F001</assetcode><date>20240105</date><accountcode>%s</accountcode><account>科目</account><amount>10</amount><market>%s</market>";
		// Each valuation row is stored against AS01, with amount and market kept as sent.
		String r = y.exp2cpsValuationtab(grouped("valuationtab", String.format(row, "1002", "99.5"), String.format(row, "1102", "12")));
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|20240105|1002|10|99.5", "AS01|20240105|1102|10|12"),
				rows("select assetid,date,accountcode,amount,market from cpa_assetvaluation_t order by accountcode"));
	}

	@Test
	public void taInfoImportsSubscriptionMoneyAndKeepsConfirmedRows() throws Exception {
		String[] ta = doc("tainfo", "0", "<assetcode>F001</assetcode><feetype>01</feetype><exedate>20240105</exedate><amt>10000.00</amt>",
				"<assetcode>F001</assetcode><feetype>02</feetype><exedate>20240105</exedate><amt>2500</amt>");
		// The first load stores both fee types with orgid CORG01 and status 0.
		assertTrue(y.exp2cpsTaInfo(ta[0]).contains(OK));
		assertEquals(Arrays.asList("CORG01|AS01|01|20240105|10000.00|0", "CORG01|AS01|02|20240105|2500|0"),
				rows("select orgid,assetid,feetype,exedate,amt,status from cpa_tainfo_t order by feetype"));
		// Feetype 01 is marked confirmed, so a reload may not change it.
		sql("update cpa_tainfo_t set status='1' where feetype='01'");
		// The reload keeps 10000.00 for the confirmed row, updates feetype 02 to 2 and replies
		// 0001 with the confirmed-row message.
		String r = y.exp2cpsTaInfo(ta[0].replace("10000.00", "1").replace("2500", "2"));
		assertTrue(r, r.contains("<fkxxm>0001</fkxxm>") && r.contains("TA赎回款,申赎款信息已被确认处理"));
		assertEquals(Arrays.asList("10000.00", "2"), rows("select amt from cpa_tainfo_t order by feetype"));
	}

	@Test
	public void feeInfoImportsCommissionsBySeat() throws Exception {
		// Seat 012345 maps to XW01 and is linked to AS01; the system date 20240105 is stored as
		// syndate.
		sql("insert into cps2_xwxx_t(xwid,xwdm) values(?,?)", "XW01", "012345");
		sql("insert into cps2_zcxwgx_t(xwid,assetid) values(?,?)", "XW01", "AS01");
		sql("insert into gsc_sysdate_t values(?)", "20240105");
		String fee = "<assetcode>F001</assetcode><feetype>%s</feetype><seatcode>%s</seatcode><payterm>%s</payterm><currMonthincur>350.25</currMonthincur>"
				+ "<currbal>1200</currbal><payedamt>0</payedamt><needpayamt>350.25</needpayamt><periodtype>1</periodtype>";
		// Feetype 07019 with a seat becomes a commission row whose amount is currMonthincur,
		// 350.25. Feetype 07001 with no seat goes to cpa_feeinfo_t with currbal 1200 as its
		// amount.
		String r = y.exp2cpsFeeInfo(grouped("feeinfo", String.format(fee, "07019", "012345", "202401"), String.format(fee, "07001", "", "202400")));
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("CORG01|AS01|XW01|202401|350.25|0|20240105"),
				rows("select orgid,assetid,xwid,feeperiod,periodamt,status,syndate from cpa_commissioninfo_t"));
		assertEquals(Arrays.asList("AS01|07001|202400|1200"), rows("select assetid,feetype,feeperiod,periodamt from cpa_feeinfo_t"));
	}

	@Test
	public void documentsWithoutRowsOrWithUnknownRowsAreRefused() throws Exception {
		// No rows gives 2004, an unknown row tag 2007, and mode 3 2004; none of these stores a
		// bank.
		assertTrue(y.exp2cpsKhhxx(new String[] { "<cps yssdbflag=\"0\"></cps>" }, 0).contains("<fkxxm>2004</fkxxm>"));
		assertTrue(y.exp2cpsKhhxx(doc("nosuchrow", "0", "<a>1</a>"), 0).contains("<fkxxm>2007</fkxxm>"));
		assertTrue(y.exp2cpsKhhxx(doc("khhxx", "0", "<khhid>1</khhid>"), 3).contains("<fkxxm>2004</fkxxm>"));
		assertEquals(0, rows("select * from cps2_issuebank_t").size());
	}
}
