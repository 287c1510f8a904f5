/*
 * Checks the control calls that both entry objects answer alike: the online flag, the sync log,
 * the bank check, the recheck rule and the connection test. setUp gets one object of each
 * interface and empties the tables these calls read.
 */
package com.selvetro.cps2.cde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** The gateway control calls of both entry objects. */
public class GatewayControlTest extends CdeTestBase {

	IYSSToCPS y;
	ICPSToYSS c;

	@Before
	public void setUp() throws Exception {
		y = CPS2YSSExporter.getCPS2YSSExporterInterface();
		c = CPSToYSS.getCPSToYSSInterface();
		clear("gsc_syscfg_t", "cps2_datasynlog_t", "cps2_issuebank_t", "sym_user_t", "sym_org_t");
	}

	@Test
	public void cpsOnlineFollowsTheStartStopFlag() throws Exception {
		// With no config row the gateway reads as offline; it is online only while the value is
		// 启动.
		assertFalse("no flag configured", c.cpsOnline());
		sql("insert into gsc_syscfg_t values(?,?)", "数据交换接口启停状态", "启动");
		assertTrue(c.cpsOnline());
		assertTrue(y.cpsOnline());
		sql("update gsc_syscfg_t set paravalue=?", "停止");
		assertFalse(c.cpsOnline());
		assertFalse(y.cpsOnline());
	}

	@Test
	public void writelogPutsEachValueInItsColumn() throws Exception {
		// The seven values land in seven log columns in order.
		assertTrue(c.writelog("同步类型", "YSS", "000001", "F001", "执行信息", "20240102120000", "备注"));
		assertEquals(Arrays.asList("同步类型|YSS|000001|F001|执行信息|20240102120000|备注"), rows(
				"select datasynname,datasynsysid,sessionid,ik_id,synreason,synresult,bank_id from cps2_datasynlog_t"));
		assertTrue(y.writelog("a", "b", "c", "d", "e", "f", "g"));
		// The second call adds a row with its own id, so grouping by id yields 2.
		assertEquals(2, rows("select id from cps2_datasynlog_t group by id").size());
	}

	@Test
	public void checkKhhxxAnswersByTheBanksState() throws Exception {
		String flag = "123456789012";
		// With no bank row, the flag "short" gets stopExport, while a 12-character flag gets
		// acceptExport.
		assertEquals(FeedbackYSS.createFeedback("0000", "stopExport"), y.checkKHHXX("11", "0001", "short"));
		assertEquals(FeedbackYSS.createFeedback("0000", "acceptExport"), c.checkKHHXX("11", "0001", flag));
		sql("insert into cps2_issuebank_t(issbankno,issbankname,provcode,branchcode,hvpscode,status,inputerid) values(?,?,?,?,?,?,?)",
				"103100000026", "北京分行营业部", "11", "0001", "103100000099", "01", "U1");
		sql("insert into sym_user_t values(?,?,?,?)", "U1", "张三", "010-1234", "O1");
		sql("insert into sym_org_t values(?,?)", "O1", "北京分行");
		// Status 01 gives code 2011 naming the org and inputer, found from inputerid through
		// sym_user_t and sym_org_t.
		assertEquals(FeedbackYSS.createFeedback("2011", "分行正在CPS中维护该开户行，请联系 ：\n 分行名：北京分行  录入人：张三  电话：010-1234"),
				y.checkKHHXX("11", "0001", flag));
		sql("update cps2_issuebank_t set status=?", "05");
		// Status 05 instead returns the bank's details as XML.
		assertEquals(FeedbackYSS.createKHHXXml("103100000026", "北京分行营业部", "11", "0001", "103100000099"),
				c.checkKHHXX("11", "0001", flag));
	}

	@Test
	public void canRecheckKhhOnlyRefusesDatatypeTwo() throws Exception {
		// Only datatype 2 is refused; an unknown bank number is allowed.
		sql("insert into cps2_issuebank_t(issbankno,datatype) values(?,?),(?,?)", "B1", "2", "B2", "0");
		assertFalse(c.canRecheckKhh("B1"));
		assertTrue(y.canRecheckKhh("B2"));
		assertTrue(c.canRecheckKhh("none"));
	}

	@Test
	public void testAllDbConnReportsTheYssFolder() throws Exception {
		assertTrue(c.testAllDbConn().contains("成功"));
		// The folder is deleted to force failure and then made again for the class rule.
		yss.delete();
		assertTrue(c.testAllDbConn().contains("失败"));
		yss.create();
	}
}
