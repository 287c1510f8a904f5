/*
 * Exercises the pull methods of ICPSToYSS. Each test puts an XML reply into the YSS root with
 * yssFile and calls the matching getfromyss method. It then checks the returned reply text and the
 * rows the pull wrote, which rows() gives back as pipe-joined column values. setUp empties the
 * root and every table involved, then seeds one asset, AS01 with code F001 and customer C001;
 * imports resolve asset code F001 in the pulled records to it. A file named "stopped" in the root
 * makes pulls answer 3012 without importing anything.
 */
package com.selvetro.cps2.cde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvetro.cps2.cde.exception.UnimplementedMethodException;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** What CPS2 pulls from YSS through the YSS stand-in. */
public class PullTest extends CdeTestBase {

	/**
	 * Reply fragment a successful pull must contain; tests check it as a substring, so the rest of
	 * the reply may vary.
	 */
	static final String OK = "<fkxxm>0000</fkxxm>";

	ICPSToYSS c;

	/**
	 * Lets the parameterless pulls be held as method references in one array, so
	 * referenceTablesArePulledInFull can loop over them; run declares Exception because the pulls
	 * do.
	 */
	interface Pull {
		String run() throws Exception;
	}

	@Before
	public void setUp() throws Exception {
		c = CPSToYSS.getCPSToYSSInterface();
		// Deleting every file before each test keeps a reply file left by an earlier test, such as
		// zcztgx_2.xml, from being read by a later pull.
		for (File f : yss.getRoot().listFiles()) {
			f.delete();
		}
		// The tables the pulls fill and the tables they read are both cleared, so every row count
		// asserted below counts only this test's imports.
		clear("cps2_syscfg_t", "cps2_assetinfo_t", "cps2_assettype_t", "cps2_accinfo_t", "cps2_issuebank_t", "cps2_bzszxx_t",
				"cps2_fxjflxx_t", "cps2_jyflxx_t", "cps2_hklxxx_t", "cps2_xwxx_t", "cps2_zcxwgx_t", "cps2_gddm_t", "cps2_assetaccset_t",
				"cps2_custinfo_t", "cps2_custorgrole_t", "qss2_acctrddtl_t", "cpa_synfeeinfo_t", "cpa_capitaladjustment_t",
				"cpa_capitaladjustmenthelp_t", "cpa_assetvaluation_t");
		sql("insert into cps2_syscfg_t(paraname,paravalue) values(?,?),(?,?)", "CDE_ACCINFO_OPERAGENCY_BJ_ID", "ORG_BJ",
				"CDE_ACCINFO_OPERAGENCY_SH_ID", "ORG_SH");
		// The asset's subtype 股票基金 is what the fee tests map to JJ, and its custid C001 is what
		// the fee rows are expected to carry in orgid.
		sql("insert into cps2_assetinfo_t(assetid,asscode,asubtype,dataflag,orgid,custid) values(?,?,?,?,?,?)", "AS01", "F001",
				"股票基金", "0", "ORG_BJ", "C001");
	}

	/**
	 * Removes the stop marker after each test, so a stopped root is not left behind once the last
	 * test has run.
	 */
	@After
	public void running() {
		new File(yss.getRoot(), "stopped").delete();
	}

	@Test
	public void zhyexxReturnsTheBalancesAsYssGivesThem() throws Exception {
		String balances = "<cps><zhyexx><zhdm>11-123456041234567</zhdm><jbzhye>100.00</jbzhye></zhyexx><zhyexx><zhdm>11-123456041234568</zhdm><jbzhye>5.5</jbzhye></zhyexx></cps>";
		// The file name is built from the date and account passed to the pull. The pull returns
		// the file text unchanged, as the only array element.
		yssFile("zhye_20240105_11-123456041234567.xml", balances);
		assertArrayEquals(new String[] { balances }, c.getfromyssZhyexx("20240105", "11-123456041234567"));
		// A date with no file yields a reply containing fkxx instead of an exception.
		assertTrue(c.getfromyssZhyexx("20240106", "11-123456041234567")[0].contains("<fkxx>"));
	}

	@Test
	public void zjlsmxImportsTheDaysTransactions() throws Exception {
		// Row template whose serial number and amount are filled in below, giving rows 001 with
		// 1000.00 and 002 with 500.5.
		String row = "<zh>11-123456041234567</zh><lsh>%s</lsh><jyrq>20240105</jyrq><jysj>093015</jysj><jdbz>D</jdbz><fse>%s</fse><ye>99000</ye><zy>清算划款</zy>";
		yssFile("zjlsmx_20240105_20240105_A_11-123456041234567.xml",
				ImportTest.doc("zjlsmx", "0", String.format(row, "001", "1000.00"), String.format(row, "002", "500.5"))[0]);
		String r = c.getfromyssZjlsmx("20240105", "20240105", "A", "11-123456041234567");
		assertTrue(r, r.contains(OK));
		// Amounts are stored exactly as sent, 1000.00 keeps its trailing zeros, and both rows land
		// under the account given in the file.
		assertEquals(Arrays.asList("11-123456041234567|001|20240105|1000.00|0", "11-123456041234567|002|20240105|500.5|0"),
				rows("select accno,trdseq,trddte,amount,yssdbflag from qss2_acctrddtl_t order by trdseq"));
		assertTrue(c.getfromyssZjlsmx("20240106", "20240106", "A", "B").contains("<fkxx>"));
	}

	@Test
	public void referenceTablesArePulledInFull() throws Exception {
		// Each entry gives the file prefix, the element name inside the document, the target table
		// and two record bodies. For cps2_assetinfo_t, which setUp already seeded with AS01, the
		// count of 2 means the pull leaves exactly the two pulled rows rather than adding to the
		// seed. gddmxx and zcgddmgx both fill cps2_gddm_t, and each still expects 2 rows.
		String[][] pulls = { { "zhjcxx", "zhxx", "cps2_accinfo_t", "<zh>11-123456041234567</zh><zcdm>F001</zcdm>", "<zh>11-123456041234568</zh><zcdm>F001</zcdm>" },
				{ "khhxx", "khhxx", "cps2_issuebank_t", "<khhid>K1</khhid>", "<khhid>K2</khhid>" },
				{ "zcjcxx", "zcxx", "cps2_assetinfo_t", "<zcid>AS01</zcid><zcdm>F001</zcdm><zcmc>基金</zcmc><yyjg>0</yyjg>", "<zcid>AS02</zcid><zcdm>F002</zcdm><zcmc>基金</zcmc><yyjg>1</yyjg>" },
				{ "zclbzlbgx", "lbzlbgx", "cps2_assettype_t", "<zldm>01</zldm>", "<zldm>02</zldm>" },
				{ "bzszxx", "bzszxx", "cps2_bzszxx_t", "<bz>CNY</bz>", "<bz>USD</bz>" },
				{ "fxjlv", "fxjflxx", "cps2_fxjflxx_t", "<jydm>1</jydm>", "<jydm>2</jydm>" },
				{ "jyflszxx", "jyflxx", "cps2_jyflxx_t", "<jydm>1</jydm>", "<jydm>2</jydm>" },
				{ "hklxxx", "hklxxx", "cps2_hklxxx_t", "<yybdm>Y1</yybdm>", "<yybdm>Y2</yybdm>" },
				{ "xwxx", "xwxx", "cps2_zcxwgx_t", "<xwdm>01</xwdm><xwdz>S</xwdz><assetcode>F001</assetcode><sqrq>2024</sqrq><dqrq>2025</dqrq>",
						"<xwdm>02</xwdm><xwdz>S</xwdz><assetcode>F001</assetcode><sqrq>2024</sqrq><dqrq>2025</dqrq>" },
				{ "gddmxx", "gddmxx", "cps2_gddm_t", "<gddm>G1</gddm><assetcode>F001</assetcode>", "<gddm>G2</gddm><assetcode>F001</assetcode>" },
				{ "zcgddmgx", "zcgddmgx", "cps2_gddm_t", "<gddm>G3</gddm><assetcode>F001</assetcode>", "<gddm>G4</gddm><assetcode>F001</assetcode>" } };
		// Order must match pulls row for row, since index i pairs an entry with its call.
		Pull[] calls = { c::getfromyssZhjcxx, c::getfromyssKhhxx, c::getfromyssZcjcxx, c::getfromyssZclbzlbgx, c::getfromyssBzszxx,
				c::getfromyssFxjflxx, c::getfromyssJyflszxx, c::getfromyssHklxxx, c::getfromyssXwxx, c::getfromyssGddmxx,
				c::getfromyssZcgddmgx };
		for (int i = 0; i < pulls.length; i++) {
			yssFile(pulls[i][0] + "_1.xml", ImportTest.doc(pulls[i][1], "0", pulls[i][3], pulls[i][4])[0]);
			String r = calls[i].run();
			// The reply must also report two records synced normally, matching the two record
			// bodies in the file.
			assertTrue(pulls[i][0] + ": " + r, r.contains(OK) && r.contains("2条正常同步"));
			assertEquals(pulls[i][0], 2, rows("select * from " + pulls[i][2]).size());
		}
	}

	@Test
	public void aPullWithNothingAtYssImportsNothing() throws Exception {
		// No file is placed, so the pull answers 2004 and the table stays empty.
		assertTrue(c.getfromyssKhhxx().contains("<fkxxm>2004</fkxxm>"));
		assertEquals(0, rows("select * from cps2_issuebank_t").size());
	}

	@Test
	public void zcztgxPullsAssetAccountSets() throws Exception {
		yssFile("zcztgx_1.xml", ImportTest.doc("zcztgx", "0", "<zcdm>F001</zcdm><ztdm>001</ztdm><ztmc>基金账套</ztmc>",
				"<zcdm>F001</zcdm><ztdm>002</ztdm><ztmc>年金账套</ztmc>")[0]);
		String r = c.getfromyssZcztgx();
		assertTrue(r, r.contains(OK));
		// Asset code F001 from the file is stored as asset id AS01.
		assertEquals(Arrays.asList("001|基金账套|AS01", "002|年金账套|AS01"), rows("select * from cps2_assetaccset_t order by 1"));
		// A second file whose only record names the unknown code F999.
		yssFile("zcztgx_2.xml", ImportTest.doc("zcztgx", "0", "<zcdm>F999</zcdm><ztdm>003</ztdm><ztmc>账套</ztmc>")[0]);
		r = c.getfromyssZcztgx();
		// The reply carries 0001 and names the bad code. The table keeps its two earlier rows, so
		// a rejected record neither lands nor wipes existing data.
		assertTrue(r, r.contains("<fkxxm>0001</fkxxm>") && r.contains("F999"));
		assertEquals(2, rows("select * from cps2_assetaccset_t").size());
	}

	@Test
	public void custinfoPullsCustodyCustomers() throws Exception {
		// The role lists 01,02 and 03 give three role rows in total. The apostrophe in Xi'an must
		// survive the insert intact.
		yssFile("tgkhxx_1.xml", ImportTest.doc("tgkhxx", "0", "<id>C1</id><name>某资管</name><role>01,02</role>", "<id>C2</id><name>Xi'an银行</name><role>03</role>")[0]);
		String r = c.getfromyssCustinfo();
		assertTrue(r, r.contains(OK));
		// Status 05 is not in the file; the import sets it for each customer.
		assertEquals(Arrays.asList("C1|某资管|05", "C2|Xi'an银行|05"), rows("select qsscustid,name,status from cps2_custinfo_t order by 1"));
		assertEquals(3, rows("select * from cps2_custorgrole_t").size());
	}

	/**
	 * Only the first record's asset code is a placeholder; the second always names F001, and both
	 * carry czlx 0.
	 */
	static final String FEES = "<cps yssdbflag=\"0\" count=\"2\"><feeinfo czlx=\"0\"><yssdbflag>0</yssdbflag><assetcode>%s</assetcode><feetype>07001</feetype>"
			+ "<jtje>1500.00</jtje><wzfje>300.00</wzfje></feeinfo><feeinfo czlx=\"0\"><yssdbflag>0</yssdbflag><assetcode>F001</assetcode>"
			+ "<feetype>07002</feetype><jtje>250</jtje><wzfje>0</wzfje></feeinfo></cps>";

	@Test
	public void fyxxPullsFeesForKnownAssets() throws Exception {
		// Maps AS01's subtype to JJ, which the pull puts into the file name it reads, after the
		// asset code and before the three dates.
		sql("insert into cps2_assettype_t(asubtypename,atypename) values(?,?)", "股票基金", "JJ");
		yssFile("fyxx_F001_JJ_20240101_20240101_20240131.xml", String.format(FEES, "F001"));
		// Success here is plain text, not XML.
		assertEquals("数据同步成功", c.getfromyssFyxx("F001", "20240101", "20240101", "20240131"));
		// notpaymoney comes from wzfje and accruedmoney from jtje; for example, the 07001 record
		// stores 300.00 and 1500.00.
		assertEquals(Arrays.asList("C001|AS01|07001|20240101|20240131|300.00|1500.00", "C001|AS01|07002|20240101|20240131|0|250"),
				rows("select orgid,assetid,feetype,startdate,enddate,notpaymoney,accruedmoney from cpa_synfeeinfo_t order by feetype"));
		yssFile("fyxx_F001_JJ_20240201_20240201_20240229.xml", String.format(FEES, "F404"));
		String r = c.getfromyssFyxx("F001", "20240201", "20240201", "20240229");
		// One record naming F404 makes the reply carry 0001 and that code.
		assertTrue(r, r.contains("<fkxxm>0001</fkxxm>") && r.contains("F404"));
		// An unknown asset code as the argument gives a plain-text reply starting 资产代码有问题.
		assertTrue(c.getfromyssFyxx("F404", "20240201", "20240201", "20240229").startsWith("资产代码有问题"));
	}

	@Test
	public void findFromyssFyxxReturnsTheFeesAsYssGivesThem() throws Exception {
		sql("insert into cps2_assettype_t(asubtypename,atypename) values(?,?)", "股票基金", "JJ");
		yssFile("fyxx_F001_JJ_20240101_20240101_20240131.xml", String.format(FEES, "F001"));
		// This variant returns the file text unchanged and stores nothing.
		assertEquals(String.format(FEES, "F001"), c.getFindFromyssFyxx("F001", "20240101", "20240101", "20240131"));
		assertEquals(0, rows("select * from cpa_synfeeinfo_t").size());
	}

	@Test
	public void djustmenttabPullsTheAdjustmentTable() throws Exception {
		// setdate arrives as 2024/01/05 and is stored as 20240105. The file name uses the first
		// argument A1 as given, while the row's asset code F001 resolves to AS01.
		String row = "<row><assetcode>F001</assetcode><setdate>2024/01/05</setdate><proname>%s</proname><ybalance>1000</ybalance><inmoney>0</inmoney>"
				+ "<insetmoney>0</insetmoney><availablebal>1000</availablebal><outmoney>0</outmoney><outsetmoney>0</outsetmoney><outriskfund>0</outriskfund>"
				+ "<tbalance>%s</tbalance><fnum>1</fnum></row>";
		yssFile("djustmenttab_A1_20240105_20240105.xml", "<cps yssdbflag=\"0\" count=\"2\"><djustmenttab czlx=\"0\">"
				+ String.format(row, "存款", "1000") + String.format(row, "备付金", "900") + "</djustmenttab></cps>");
		String r = c.getfromyssDjustmenttab("A1", "20240105", "20240105");
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|20240105|备付金|900", "AS01|20240105|存款|1000"),
				rows("select assetid,date,proname,tbalance from cpa_capitaladjustment_t order by proname"));
	}

	@Test
	public void djustmenthelptabPullsTheHelperTable() throws Exception {
		// The tabulation time 2024-01-05 10:30:00 is stored as 20240105103000, and the budgets
		// keep their text, 1.5 and 2.
		yssFile("djustmenthelptab_F001_20240105_20240105.xml", "<cps yssdbflag=\"0\"><djustmenthelptab czlx=\"0\"><assetcode>F001</assetcode>"
				+ "<setdate>2024/01/05</setdate><settlor>Xi'an资管</settlor><currency>CNY</currency><unit>元</unit><auditorid>a</auditorid>"
				+ "<checkerid>c</checkerid><listerid>l</listerid><shbudget>1.5</shbudget><szbudget>2</szbudget>"
				+ "<tabulationtime>2024-01-05 10:30:00</tabulationtime></djustmenthelptab></cps>");
		String r = c.getfromyssDjustmenthelptab("F001", "20240105", "20240105");
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|20240105|Xi'an资管|1.5|2|20240105103000"),
				rows("select assetid,date,settlor,shbudget,szbudget,tabulationtime from cpa_capitaladjustmenthelp_t"));
	}

	@Test
	public void valuationtabPullsTheValuationTable() throws Exception {
		String row = "<row><assetcode>F001</assetcode><date>20240105</date><accountcode>%s</accountcode><account>科目</account><amount>1</amount>"
				+ "<unitcost>1</unitcost><cost>1</cost><costratio>0.1</costratio><market>%s</market><marketratio>0.1</marketratio>"
				+ "<overflow>0</overflow><suspension>N</suspension><abnormal>N</abnormal></row>";
		// The file name starts with a capital V and carries the asset code, the second argument
		// and the date.
		yssFile("Valuationtab_F001_A1_20240105.xml", "<cps yssdbflag=\"0\" count=\"2\"><valuationtab czlx=\"0\">"
				+ String.format(row, "1002", "99.5") + String.format(row, "1102", "12") + "</valuationtab></cps>");
		String r = c.getfromyssValuationtab("F001", "A1", "20240105");
		assertTrue(r, r.contains(OK));
		assertEquals(Arrays.asList("AS01|1002|99.5", "AS01|1102|12"), rows("select assetid,accountcode,market from cpa_assetvaluation_t order by 2"));
	}

	@Test
	public void retiredPullsThrow() throws Exception {
		// fail throws an AssertionError, which this catch does not take, so a pull that returns
		// normally fails the test.
		try {
			c.getfromyssCzyxx();
			fail();
		} catch (UnimplementedMethodException e) {
			assertTrue(e.getMessage().contains("作废"));
		}
		try {
			c.getfromyssCzyywtjbb("20240101", "20240131");
			fail();
		} catch (UnimplementedMethodException e) {
			assertTrue(e.getMessage().contains("作废"));
		}
	}

	@Test
	public void noPullWhileYssIsStopped() throws Exception {
		// A valid khhxx file is present, so only the stop marker can explain the empty table
		// below.
		yssFile("khhxx_1.xml", ImportTest.doc("khhxx", "0", "<khhid>K1</khhid>")[0]);
		yssFile("stopped", "");
		assertTrue(c.getfromyssKhhxx().contains("<fkxxm>3012</fkxxm>"));
		// The array-returning and three-argument pulls check the marker as well.
		assertTrue(c.getfromyssZhyexx("20240105", "A")[0].contains("<fkxxm>3012</fkxxm>"));
		assertTrue(c.getfromyssDjustmenttab("A", "B", "C").contains("<fkxxm>3012</fkxxm>"));
		assertEquals(0, rows("select * from cps2_issuebank_t").size());
	}
}
