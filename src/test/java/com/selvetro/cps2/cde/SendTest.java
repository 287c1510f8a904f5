/*
 * Exercises the push methods of ICPSToYSS. setUp clears every table they read, then seeds asset
 * AS01 (code F001), its account 11-123456041234567 and system date 20240105. Each test inserts
 * source rows and calls one transfer method, then compares the returned status text exactly. It
 * then inspects the document the receiving side got, which received() fetches by the name of the
 * receiving service call. count checks how many records of one kind a document carried.
 */
package com.selvetro.cps2.cde;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** What CPS2 sends to YSS through the YSS stand-in. */
public class SendTest extends CdeTestBase {

	/**
	 * Reply of the array-returning transfers on success, with null as the second element;
	 * transferBankVendee expects a variant without the comma after 接收成功, so it does not use this.
	 */
	static final String[] SENT = { "成功,接收成功,导出到 托管业务清算系统", null };

	ICPSToYSS c;

	@Before
	public void setUp() throws Exception {
		c = CPSToYSS.getCPSToYSSInterface();
		clear("cps2_assetinfo_t", "cps2_accinfo_t", "cps2_issuebank_t", "cps2_insworkdataa_t", "cps2_insworkdatab_t",
				"cps2_payusagemapqss_t", "cps2_custinsdatadetail_t", "cps2_bankprepared_t", "cps2_bankbondprepared_t",
				"cps2_bankimpawnprepared_t", "cps2_bankimpawndesc_t", "cps2_bankvendeeprepared_t", "cps2_bankvendeebond_t",
				"cps2_bankvendeecash_t", "cps2_cstporginfo_t", "cps2_paymentbatchinfo_t", "cps2_chargeinfo_t", "cps2_receiptsnotice_t",
				"cps2_custreceiptnoticedetail_t", "gsc_sysdate_t", "cps2_instratesfifoprepared_t", "cps2_instratesfofoprepared_t",
				"cps2_instratesfifopart_t", "cps2_instratesfifobondinfo_t");
		sql("insert into cps2_assetinfo_t(assetid,asscode,dataflag,asubtype) values(?,?,?,?)", "AS01", "F001", "0", "01");
		sql("insert into cps2_accinfo_t(accno,assetid) values(?,?)", "11-123456041234567", "AS01");
		sql("insert into gsc_sysdate_t values(?)", "20240105");
	}

	static int count(String text, String what) {
		// The limit of -1 keeps trailing empty pieces, so n matches always give n+1 pieces even
		// when the text ends with a match. For example, "<row a><row b>" split on "<row " gives
		// "", "a>" and "b>", so the count is 2. what is a regex; the tags used have no
		// metacharacters.
		return text.split(what, -1).length - 1;
	}

	@Test
	public void invalidOrderCancelsTheSubInstructions() throws Exception {
		sql("insert into cps2_insworkdataa_t(inscode,asscode,dataflag) values(?,?,?)", "INS1", "F001", "04");
		sql("insert into cps2_custinsdatadetail_t(inscode,subinscode) values(?,?),(?,?)", "INS1", "INS1-1", "INS1", "INS1-2");
		// Instruction status 04 with two sub-instructions; the reply reports the count, 2.
		assertEquals("成功,指令作废成功，共2条", c.invalidOrder("INS1"));
		// Only the sub-instruction codes are sent, in the order inserted.
		assertEquals("<cps yssdbflag=\"0\"><inscode>INS1-1</inscode><inscode>INS1-2</inscode></cps>", received("sendInstructionInvalidToYss"));
		assertEquals("失败,指令：INS9。没有找到对应的数据来源", c.invalidOrder("INS9"));
	}

	@Test
	public void transferInstructionSendsItsDetailRows() throws Exception {
		sql("insert into cps2_insworkdataa_t(inscode,assetid,bizcode,asscode,assname,amt,dataflag) values(?,?,?,?,?,?,?)", "INS1", "AS01",
				"01001", "F001", "示例基金", 300, "01");
		sql("insert into cps2_insworkdatab_t(inscode,paycode) values(?,?)", "INS1", "00");
		sql("insert into cps2_payusagemapqss_t(qsfusagesubcode,usagecode) values(?,?)", "101", "01001");
		// The third detail row has amount 0 and is not sent, so row_count is 2.
		sql("insert into cps2_custinsdatadetail_t(inscode,subinscode,amt) values(?,?,?),(?,?,?),(?,?,?)", "INS1", "INS1-1", 100, "INS1",
				"INS1-2", 200, "INS1", "INS1-3", 0);
		assertArrayEquals(SENT, c.transferTransferInstruction("INS1", "01", "1"));
		String doc = received("sendCustInstructionToYss");
		assertTrue(doc, doc.contains("<row_count>2</row_count>") && doc.contains(">INS1-1</col>") && doc.contains(">INS1-2</col>")
				&& doc.contains("colname=\"PAYMENTTYPE\">101</col>"));
		assertArrayEquals(new String[] { "失败,没有查询到数据", null }, c.transferTransferInstruction("INS9", "01", "1"));
	}

	@Test
	public void transferBankbondSendsTheTrades() throws Exception {
		sql("insert into cps2_bankprepared_t(subexecid,assetid,subassetid,accounttype) values(?,?,?,?)", "E1", "AS01", "F001", "1");
		// One buy and one sell trade under E1 give one row each. The counterparty O1 is shown by
		// its name from cps2_cstporginfo_t.
		sql("insert into cps2_bankbondprepared_t(subexecid,bondcode,buyid,saleid,bsflag) values(?,?,?,?,?),(?,?,?,?,?)", "E1", "B01", "O1",
				"O2", "B", "E1", "B02", "O1", "O2", "S");
		sql("insert into cps2_cstporginfo_t values(?,?)", "O1", "甲银行");
		assertArrayEquals(SENT, c.transferBankbond("E1", "01", "1"));
		String doc = received("sendbankbondToYss");
		assertTrue(doc, count(doc, "<row ") == 2 && doc.contains("<trade_type>xjmm</trade_type>") && doc.contains(">甲银行</col>"));
	}

	@Test
	public void transferImpawnSendsTheRepoWithItsBonds() throws Exception {
		// execid X1 links the prepared row to the bond rows in cps2_bankimpawndesc_t, while
		// subexecid E1 links it to the two repo rows.
		sql("insert into cps2_bankprepared_t(subexecid,execid,assetid) values(?,?,?)", "E1", "X1", "AS01");
		sql("insert into cps2_bankimpawnprepared_t(subexecid,reporate,bsflag,totalfacevalue,tradecashamt) values(?,?,?,?,?),(?,?,?,?,?)", "E1",
				"2.5", "B", "1000000", "998000.5", "E1", "2.5", "S", "1000000", "998000.5");
		sql("insert into cps2_bankimpawndesc_t(execid,bsflag,bondcode) values(?,?,?),(?,?,?)", "X1", "B", "B01", "X1", "B", "B02");
		assertArrayEquals(SENT, c.transferImpawn("E1", "01", "1"));
		String doc = received("sendPledgedProToYss");
		// Both bonds are under flag B and give two bond elements; the cash amount 998000.5 keeps
		// its text.
		assertTrue(doc, count(doc, "<row ") == 2 && count(doc, "<bond ") == 2 && doc.contains("<trade_type>zyhg</trade_type>")
				&& doc.contains("colname=\"TRADECASHAMT\">998000.5</col>"));
	}

	@Test
	public void transferBankVendeeSendsTheRepoWithItsSurety() throws Exception {
		sql("insert into cps2_bankprepared_t(subexecid,execid,assetid) values(?,?,?)", "E1", "X1", "AS01");
		sql("insert into cps2_bankvendeeprepared_t(subexecid,bondcode,bsflag) values(?,?,?),(?,?,?)", "E1", "B01", "B", "E1", "B01", "S");
		// The bond row under B and the cash row under S appear as one pledge and one margin
		// element.
		sql("insert into cps2_bankvendeebond_t(execid,bsflag,bondcode) values(?,?,?)", "X1", "B", "B01");
		sql("insert into cps2_bankvendeecash_t(execid,bsflag,amount) values(?,?,?)", "X1", "S", "100");
		assertArrayEquals(new String[] { "成功,接收成功导出到 托管业务清算系统", null }, c.transferBankVendee("E1", "01", "1"));
		String doc = received("sendOutrightProToYss");
		assertTrue(doc, count(doc, "<row ") == 2 && count(doc, "<pledge ") == 1 && count(doc, "<margin ") == 1);
	}

	@Test
	public void transferDefrayOrderSendsThePaymentBatch() throws Exception {
		sql("insert into cps2_paymentbatchinfo_t(batchid,assetcode,accno,fstpayamt) values(?,?,?,?),(?,?,?,?)", "P1", "F001",
				"11-123456041234567", "10", "P1", "F001", "11-123456041234567", "20");
		assertEquals("成功,接收成功", c.transferDefrayOrder("P1"));
		String doc = received("sendSalaryPaymentInstExecSynToYss");
		// The description 待遇支付 is fixed text that the source table does not hold; 20 is the second
		// row's first payment amount.
		assertTrue(doc, count(doc, "<row ") == 2 && doc.contains(">待遇支付</col>") && doc.contains(">20</col>"));
		assertEquals("失败,没有查询到数据", c.transferDefrayOrder("P9"));
	}

	@Test
	public void transferFeeInformationSendsTheCharges() throws Exception {
		sql("insert into cps2_chargeinfo_t(feeid,accno,rcvdcharge,type) values(?,?,?,?),(?,?,?,?)", "F1", "11-123456041234567", "5", "00",
				"F1", "11-123456041234567", "6", "01");
		assertEquals("成功,接收成功", c.transferFeeInformation("F1"));
		String doc = received("sendFeeInformationToYss");
		// time is the system date seeded in setUp. Charge types 00 and 01 are shown as 汇划手续费 and
		// 其它费用.
		assertTrue(doc, count(doc, "<row ") == 2 && doc.contains("<time>20240105</time>") && doc.contains(">汇划手续费</col>")
				&& doc.contains(">其它费用</col>"));
	}

	@Test
	public void transferReceiptNoticeSendsTheNoticeDetails() throws Exception {
		sql("insert into cps2_receiptsnotice_t(noteid,creditaccno,type) values(?,?,?),(?,?,?)", "N1", "11-123456041234567", "02", "N2",
				"11-123456041234567", "01");
		sql("insert into cps2_custreceiptnoticedetail_t(noteid,subnoteid,amt) values(?,?,?),(?,?,?)", "N1", "N1-1", "7", "N1", "N1-2", "8");
		assertEquals("成功,接收成功", c.transferReceiptNotice("N1"));
		String doc = received("sendIncomeDataToYss");
		// Notice type 02 is shown as 结息入款.
		assertTrue(doc, count(doc, "<row ") == 2 && doc.contains(">N1-2</col>") && doc.contains(">结息入款</col>"));
		assertEquals("a notice without details is still sent", "成功,接收成功", c.transferReceiptNotice("N2"));
	}

	@Test
	public void sendCapitalAccountBalSendsOneBalance() throws Exception {
		// The reply has nothing after the comma, and the sent document holds exactly one balance
		// with czlx 0.
		assertEquals("成功,", c.sendCapitalAccountBalToYss("100016", "20130410", "123", "41-000500040005786", "20324.22"));
		String doc = received("sendCapitalAccountBalToYss");
		assertTrue(doc, doc.contains("count=\"1\"") && doc.contains("<capitalacc>41-000500040005786</capitalacc>")
				&& doc.contains("<bal>20324.22</bal>") && doc.contains("czlx=\"0\""));
	}

	@Test
	public void getfromCPSKhhxxSendsTheIssuingBank() throws Exception {
		sql("insert into cps2_issuebank_t(issbankno,issbankname,provcode,branchcode,hvpscode,datatype) values(?,?,?,?,?,?)", "103100000026",
				"北京分行", "11", "0001", "103100000099", "0");
		assertEquals("成功,接收成功", c.getfromCPSKhhxx("103100000026", "1"));
		String doc = received("getfromCPSKhhxx");
		// The second argument, 1, becomes czlx even though the stored row has datatype 0; hvpscode
		// is sent as dezfh.
		assertTrue(doc, doc.contains("<khhxx czlx=\"1\">") && doc.contains("<khhmc>北京分行</khhmc>") && doc.contains("<dezfh>103100000099</dezfh>"));
		assertEquals("失败,没有查询到数据", c.getfromCPSKhhxx("none", "1"));
	}

	@Test
	public void update2yssKhhxxSendsTheGivenBank() throws Exception {
		String reply = c.update2yssKHHXX("103100000026", "北京分行", "11", "0001", "103100000099");
		assertTrue(reply, reply.contains("<state>成功</state>"));
		// The bank given as arguments goes to the same service as getfromCPSKhhxx, in exactly the
		// document FeedbackYSS.createKHHXXml builds.
		assertEquals(FeedbackYSS.createKHHXXml("103100000026", "北京分行", "11", "0001", "103100000099"), received("getfromCPSKhhxx"));
	}

	@Test
	public void instratesSendTheRateSwaps() throws Exception {
		sql("insert into cps2_bankprepared_t(subexecid,execid,assetid,tradetype) values(?,?,?,?)", "S1", "X1", "AS01", "IRS");
		sql("insert into cps2_instratesfifoprepared_t(subexecid,fixedrate) values(?,?),(?,?)", "S1", "2.5", "S1", "2.6");
		sql("insert into cps2_instratesfifopart_t(execid,accountname) values(?,?)", "X1", "甲");
		sql("insert into cps2_instratesfifobondinfo_t(execid,bondcode) values(?,?)", "X1", "B01");
		sql("insert into cps2_instratesfofoprepared_t(subexecid,benchmarkname1) values(?,?)", "S1", "SHIBOR");
		// Two swap rows under S1 give a count of 2 in a single-element reply.
		assertArrayEquals(new String[] { "成功,接收成功，共2条" }, c.instratesFifo("S1"));
		String doc = received("sendInstratesfifoToYss");
		// The single part row and the single bond row each appear twice, once per swap row.
		assertTrue(doc, doc.contains("<trade_type>IRS</trade_type>") && doc.contains(">2.6</col>") && count(doc, "<part ") == 2
				&& count(doc, "<bondinfo ") == 2);
		// The FOFO variant sends its one row to the same service name as the FIFO push.
		assertArrayEquals(new String[] { "成功,接收成功，共1条" }, c.instratesFofo("S1"));
		assertTrue(received("sendInstratesfifoToYss").contains(">SHIBOR</col>"));
		assertArrayEquals(new String[] { "失败,没有查询到数据" }, c.instratesFifo("S9"));
	}
}
