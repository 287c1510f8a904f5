/*
 * Loads settlement data (instructions, interbank bond trades, repos and their collateral, payment
 * batches, fees, receipt notices and lookup values) from the database through static query
 * methods. Most methods turn each result row into a Row whose Col entries pair a Chinese label
 * with an XML column name and the string content. Each method takes its own connection from the
 * shared static db, runs one query, and closes the statement and connection in its finally block.
 * The trade and repo builders call findOrgName, findBond, findSuretyBond and findSuretyGold for
 * every row, so one call can open many connections. Row and item ids are zero-based positions in
 * the result as strings.
 */
package com.selvetro.cps2.cde;

import com.selvetro.cps2.cde.db.DataBase;
import com.selvetro.cps2.cde.util.TimeConversion;
import com.selvetro.cps2.cde.xml.common.Bond;
import com.selvetro.cps2.cde.xml.common.Col;
import com.selvetro.cps2.cde.xml.common.EarnestMoney;
import com.selvetro.cps2.cde.xml.common.Pledge;
import com.selvetro.cps2.cde.xml.common.Row;
import com.yss.abcinterface.cps2.common.xmlconstruct.KaihuhangInfoCps;
import com.yss.abcinterface.cps2.pojo.Kaihuhang;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 清算：解析XML过程中取参数
 *
 */
public class CdeDBOperatorChild {
	/**
	 * The logger is created for XMLContentParser, so this class's messages are logged under that
	 * class's category rather than its own.
	 */
	private static Logger log = Logger.getLogger(XMLContentParser.class);
	/**
	 * Shared connection source for every query method; it is assigned once in the static block
	 * below and never reassigned.
	 */
	@SuppressWarnings("unused")
	private static DataBase db = null;
	static {
		// If DataBase construction throws, the error is only logged and db stays null, so every
		// later query method fails at its db.getConnection() call.
		try {
			db = new DataBase("/dbproperty.properties");
		} catch (Exception e) {
			log.error("加载驱动失败:" + e.getMessage(),e);
		}
    }
	/**
	 * 查询指令对应的资产数据标识、指令数据标识
	 * @return
	 */
	public static  String[] findDataflag(String inscode) throws Exception{
		// Locals start as null so the finally block can pass them to the close helpers even when
		// connecting or preparing the statement fails.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Slot 0 receives the asset's dataflag and slot 1 the instruction's dataflag; both stay
		// null when no instruction matches the code.
		String[] dataflags  =new String[2];

		// Links the instruction to its asset through asscode and binds the instruction code as the
		// only parameter.
		String sql = "select ass.dataflag as assflag,ins.dataflag as insflag from cps2_insworkdataa_t as ins,cps2_assetinfo_t as ass " +
				"where ass.asscode=ins.asscode and inscode =?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, inscode);
			rs = stmt.executeQuery();
			// The loop body runs at most once: it reads the first matching row if there is one and
			// then breaks, so extra matches are ignored.
			while(null != rs){
				if(rs.next()){
					dataflags[0]=rs.getString("assflag");
					dataflags[1]=rs.getString("insflag");
				}
				break;
			}
			// Only the result set is closed here; the statement and connection are closed in the
			// finally block.
			rs.close();
		} catch (SQLException e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			// SQL errors are logged and rethrown; other runtime exceptions propagate without this
			// log line.
			throw e;
		} finally{
			// A failure while closing is logged and swallowed, so the flags read before it are
			// still returned.
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
			}
		}
		return dataflags;
	}
	/**
	 * 清算：查询指令拆分表中，父指令所对应的子指令
	 * @param inscode 父指令
	 * @return
	 * @throws Exception
	 */
	public static String[] findSubinsCode(String inscode) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Sub-instruction codes are gathered as comma-terminated text, for example "A1,A2," for
		// two rows.
		StringBuffer sb = new StringBuffer("");
		String[] codes = null;
		String sql  = "select subinscode from cps2_custinsdatadetail_t where inscode =?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, inscode);
			rs = stmt.executeQuery();
			// Reads until next() returns false, appending every sub-instruction code of the
			// parent.
			while(null != rs){
				if(rs.next()){
					// A null code is appended as the text "null", because string concatenation
					// turns null into that word.
					sb.append(rs.getString("subinscode")+",");
				}else{
					break;
				}
			}
			log.debug("作废细分指令："+sb.toString());
			// Trailing empty strings are dropped by split, so "A1,A2," gives {"A1","A2"}; with no
			// rows the buffer is empty and the result is a one-element array holding "".
			codes = sb.toString().split(",");
			rs.close();
		} catch (SQLException e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			// Errors in the query are logged and rethrown; close errors below are logged only.
			throw e;
		}finally{
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
			}
		}
		return codes;
	}

	/**
	 * 清算：根据父指令编号查询子指令的内容信息
	 * @param inscode 父指令编号
	 * @return
	 */
	public static List<Row> findCustinsData(String inscode) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Row r = null;
		// Collects one Row per detail line of the parent instruction, in result order.
		List<Row> rs_c = new ArrayList<Row>();
		List<Col> cs;
		Col c;
		// Joins instruction, payment, asset, usage mapping and detail tables; only detail lines
		// with amt > 0 are returned, so a parent whose details are all zero yields an empty list.
		String sql = "select cdd.subinscode,ins.exedate,ins.assname,ins.asscode,ins.debitname,ins.debitaccno,ins.debitbank,ins.debitbankno," +
				"ins.creditname,ins.creditaccno,ins.creditbank,ins.creditbankno,cdd.amt,cdd.capitalamt,ins.deadline,pg.qsfusagesubcode,ins.remark," +
				"ass.dataflag,ins.dataflag as aflag,ass.asubtype ,cdd.accsetcode,insb.paycode from cps2_insworkdataa_t as ins,cps2_insworkdatab_t as insb,cps2_assetinfo_t as ass,cps2_payusagemapqss_t as pg," +
				"cps2_custinsdatadetail_t as cdd where ins.assetid=ass.assetid and cdd.inscode =ins.inscode and ins.bizcode=pg.usagecode " +
				" and ins.inscode=insb.inscode and cdd.amt>0 and ins.inscode=?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, inscode);
			rs = stmt.executeQuery();
			// Zero-based counter that becomes each row's id.
			int index=0;
			while(null != rs){
				// Stops once the result set is exhausted; the null test is an extra guard that the
				// loop condition already covers.
				if(null ==rs || !rs.next())
					break;
				// Each Row holds its Cols in a fixed order, and the XML column names (CPSINSCODE,
				// DATE, ...) are what later consumers see.
				r = new Row();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setName("细分指令编号");
				c.setColName("CPSINSCODE");
				c.setColContent(rs.getString("subinscode"));
				cs.add(c);

				c = new Col();
				c.setName("指令日期");
				c.setColName("DATE");
				c.setColContent(rs.getString("exedate"));
				cs.add(c);

				c = new Col();
				c.setName("资产名称");
				c.setColName("ASSETNAME");
				c.setColContent(rs.getString("assname"));
				cs.add(c);

				c = new Col();
				c.setName("资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("asscode"));
				cs.add(c);

				c = new Col();
				c.setName("付款人名称");
				c.setColName("PAYNAME");
				c.setColContent(rs.getString("debitname"));
				cs.add(c);


				// s becomes the receiver account and s1 the payer account, normalised below
				// according to paycode.
				String s = "";
				String s1 = "";
				// paycode comes from the second instruction table and selects which side's account
				// is stripped to its part after "_".
				String paycode = rs.getString("paycode");
				if("04".equals(paycode)) { //收款方账号为“券商代码_资金账号”格式，需要截取掉“_”前的数据
					// For paycode "04" the receiver account is passed through
					// TimeConversion.getUserNo, and a result of "500" is treated as a format
					// mismatch.
					s = TimeConversion.getUserNo(rs.getString("creditaccno"));
					if("500".equals(s)) {
						log.debug("查询 收款方账号失败，不是“券商代码_资金账号” 这种格式的");
						// Returning null here discards every row already built for this parent;
						// the finally block still closes the statement and connection.
						return null;
					}
					s1 = rs.getString("debitaccno");

				}else if("05".equals(paycode)) { //证专 到 其它  付款人 为证专，需要截取掉”_“前面数据
					s = rs.getString("creditaccno");
					// For paycode "05" the payer side is converted instead, and the same "500"
					// result ends the method with null.
					s1 = TimeConversion.getUserNo(rs.getString("debitaccno"));
					if("500".equals(s1)) {
						log.debug("查询付款方账号失败，不是“券商代码_资金账号” 这种格式的");
						return null;
					}
				}else {
					// Any other paycode, including null, keeps both accounts exactly as stored.
					s = rs.getString("creditaccno");
					s1 = rs.getString("debitaccno");
				}


				// The payer account Col carries the possibly converted s1, not the raw debitaccno
				// column.
				c = new Col();
				c.setName("付款人账号");
				c.setColName("PAYACCOUNT");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("付款人开户行");
				c.setColName("PAYBANK");
				c.setColContent(rs.getString("debitbank"));
				cs.add(c);

				c = new Col();
				c.setName("付款人开户行行号");
				c.setColName("PAYBANKNO");
				c.setColContent(rs.getString("debitbankno"));
				cs.add(c);

				c = new Col();
				c.setName("收款人名称");
				c.setColName("RECNAME");
				c.setColContent(rs.getString("creditname"));
				cs.add(c);

				// The receiver account Col carries the possibly converted s, not the raw
				// creditaccno column.
				c = new Col();
				c.setName("收款人账号");
				c.setColName("RECACCOUNT");
				c.setColContent(s);
				cs.add(c);

				c = new Col();
				c.setName("收款人开户行");
				c.setColName("RECBANK");
				c.setColContent(rs.getString("creditbank"));
				cs.add(c);

				c = new Col();
				c.setName("收款人开户行行号");
				c.setColName("RECBANKNO");
				c.setColContent(rs.getString("creditbankno"));
				cs.add(c);

				c = new Col();
				c.setName("金额");
				c.setColName("AMT");
				c.setColContent(rs.getString("amt"));
				cs.add(c);

				c = new Col();
				c.setName("大写金额");
				c.setColName("CNAMT");
				c.setColContent(rs.getString("capitalamt"));
				cs.add(c);

				c = new Col();
				c.setName("最迟到帐时间");
				c.setColName("DEADLINE");
				c.setColContent(rs.getString("deadline"));
				cs.add(c);

				c = new Col();
				c.setName("划款类型");
				c.setColName("PAYMENTTYPE");
				c.setColContent(rs.getString("qsfusagesubcode"));
				cs.add(c);

				c = new Col();
				c.setName("备注");
				c.setColName("REMARK");
				c.setColContent(rs.getString("remark"));
				cs.add(c);

				// YSSDBFLAG takes the asset's dataflag, while DATASOURCE below takes the
				// instruction's dataflag read under the alias aflag.
				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				c = new Col();
				c.setName("指令来源");
				c.setColName("DATASOURCE");
				c.setColContent(rs.getString("aflag"));
				cs.add(c);

				c = new Col();
				c.setName("资产子类型");
				c.setColName("ASSETSUBTYPE");
				c.setColContent(rs.getString("asubtype"));
				cs.add(c);

				c = new Col();
				c.setName("账套代码");
				c.setColName("ACCSETCODE");
				c.setColContent(rs.getString("accsetcode"));
				cs.add(c);
				r.setColList(cs);
				// Row ids are the position as text, so three detail lines get "0", "1" and "2".
				r.setRowId(index + "");
				rs_c.add(r);
				index++;
			}
			// Reached only when the loop ends normally; an early null return leaves the result set
			// to be released with its statement.
			rs.close();
		}catch (SQLException e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
			}
		}
		// An empty list, not null, means no qualifying detail lines; null means an account failed
		// conversion.
		return rs_c;
	}

	/**
	 * 清算：查询银行间交易明细，根据执行编号
	 * @param execid
	 * @return
	 * @throws Exception
	 */
	public static List<Row> findBankBondData(String execid) throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Row r = null;
		List<Row> rs_c = new ArrayList<Row>();
		List<Col> cs;
		Col c;
		// Selects every bond trade column plus the accounting type, sub-asset id and asset
		// dataflag/subtype; the parameter is matched against subexecid.
		String sql = "select bon.*,pre.accounttype,pre.subassetid,ass.dataflag,ass.asubtype " +
				"from   cps2_bankbondprepared_t as bon,cps2_bankprepared_t as pre,cps2_assetinfo_t as ass " +
				"where bon.subexecid=pre.subexecid and ass.assetid=pre.assetid and bon.subexecid=?";

		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			rs = stmt.executeQuery();
			int index=0;
			// One Row is produced per matching sub-trade, numbered from zero.
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				r = new Row();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setName("成交日期");
				c.setColName("TRADEDATE");
				c.setColContent(rs.getString("tradedate"));
				cs.add(c);

				c = new Col();
				c.setName("成交时间");
				c.setColName("TRADETIME");
				c.setColContent(rs.getString("tradetime"));
				cs.add(c);

				c = new Col();
				c.setName("成交编号");
				c.setColName("EXECID");
				c.setColContent(rs.getString("subexecid"));
				cs.add(c);

				// The buyer id fills both BUYNAME and BUYID; the readable buyer name is looked up
				// separately and stored under ORGBUYNAME.
				String s1 = rs.getString("buyid");
				c = new Col();
				c.setName("买入方");
				c.setColName("BUYNAME");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("买入方机构代码");
				c.setColName("BUYID");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("买入方交易员");
				c.setColName("BUYTRADEMAN");
				c.setColContent(rs.getString("buytrademan"));
				cs.add(c);

				// The seller id fills both SALENAME and SALEID, and is later resolved into
				// ORGSALENAME.
				String s2 = rs.getString("saleid");
				c = new Col();
				c.setName("卖出方");
				c.setColName("SALENAME");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("卖出方机构代码");
				c.setColName("SALEID");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("卖出方交易员");
				c.setColName("SALETRADEMAN");
				c.setColContent(rs.getString("saletrademan"));
				cs.add(c);

				c = new Col();
				c.setName("债券代码");
				c.setColName("BONDCODE");
				c.setColContent(rs.getString("bondcode"));
				cs.add(c);
				c = new Col();
				c.setName("债券名称");
				c.setColName("BONDNAME");
				c.setColContent(rs.getString("bondname"));
				cs.add(c);
				c = new Col();
				c.setName("净价");
				c.setColName("PRICE");
				c.setColContent(rs.getString("cleanprice"));
				cs.add(c);

				c = new Col();
				c.setName("券面总额");
				c.setColName("TOTALFACEVALUE");
				c.setColContent(rs.getString("totalfacevalue"));
				cs.add(c);
				c = new Col();
				c.setName("收益率");
				c.setColName("POUNDAGE");
				c.setColContent(rs.getString("poundage"));
				cs.add(c);
				c = new Col();
				c.setName("交易金额");
				c.setColName("TRADEAMOUNT");
				c.setColContent(rs.getString("tradeamount"));
				cs.add(c);

				c = new Col();
				c.setName("应计利息");
				c.setColName("ACCRUEDINTEREST");
				c.setColContent(rs.getString("accruedinterest"));
				cs.add(c);
				c = new Col();
				c.setName("应计利息总额");
				c.setColName("TOTALACCRUED");
				c.setColContent(rs.getString("totalaccrued"));
				cs.add(c);

				c = new Col();
				c.setName("全价");
				c.setColName("DIRTYPRICE");
				c.setColContent(rs.getString("dirtyprice"));
				cs.add(c);

				c = new Col();
				c.setName("结算金额");
				c.setColName("SETTLEMENTAMOUNT");
				c.setColContent(rs.getString("settlementamount"));
				cs.add(c);

				c = new Col();
				c.setName("结算方式");
				c.setColName("SETTLEMENTMETHOD");
				c.setColContent(rs.getString("settlementmethod"));
				cs.add(c);

				c = new Col();
				c.setName("结算日期");
				c.setColName("SETTLEMENTDATE");
				c.setColContent(rs.getString("settlementdate"));
				cs.add(c);

				// In these settlement and custody columns the suffix 0 holds the buyer's details
				// and suffix 1 the seller's.
				c = new Col();
				c.setName("买入方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME0");
				c.setColContent(rs.getString("buyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("买入方资金开户行");
				c.setColName("SETTLEMENTBANKNAME0");
				c.setColContent(rs.getString("buybankname"));
				cs.add(c);
				c = new Col();
				c.setName("买入方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER0");
				c.setColContent(rs.getString("buyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("买入方支付系统行号");
				c.setColName("BANKSORTCODE0");
				c.setColContent(rs.getString("buybankcode"));
				cs.add(c);
				c = new Col();
				c.setName("买入方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME0");
				c.setColContent(rs.getString("buycustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("买入方托管机构");
				c.setColName("CUSTODIANNAME0");
				c.setColContent(rs.getString("buycustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("买入方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER0");
				c.setColContent(rs.getString("buycustodyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME1");
				c.setColContent(rs.getString("saleaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方资金开户行");
				c.setColName("SETTLEMENTBANKNAME1");
				c.setColContent(rs.getString("salebankname"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER1");
				c.setColContent(rs.getString("saleaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方支付系统行号");
				c.setColName("BANKSORTCODE1");
				c.setColContent(rs.getString("salebankcode"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME1");
				c.setColContent(rs.getString("salecustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方托管机构");
				c.setColName("CUSTODIANNAME1");
				c.setColContent(rs.getString("salecustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("卖出方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER1");
				c.setColContent(rs.getString("salecustodyaccountno"));
				cs.add(c);

				c = new Col();
				c.setName("成交序列号");
				c.setColName("TRADENUM");
				c.setColContent(rs.getString("tradenum"));
				cs.add(c);

				c = new Col();
				c.setName("买卖标志");
				c.setColName("FLAGTYPE");
				c.setColContent(rs.getString("bsflag"));
				cs.add(c);

				// ACCOUNTANTFLAG comes from the prepared-trade table rather than the bond trade
				// row.
				c = new Col();
				c.setName("会计分类");
				c.setColName("ACCOUNTANTFLAG");
				c.setColContent(rs.getString("accounttype"));
				cs.add(c);

				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				c = new Col();
				c.setName("明细资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("subassetid"));
				cs.add(c);

				c = new Col();
				c.setName("资产子类型");
				c.setColName("ASSETSUBTYPE");
				c.setColContent(rs.getString("asubtype"));
				cs.add(c);

				// findOrgName opens its own connection for each call, so every row costs two extra
				// connections while this result set stays open; it returns "" when the id is not
				// found.
				c = new Col();
				c.setName("买入方机构名称");
				c.setColName("ORGBUYNAME");
				c.setColContent(findOrgName(s1));
				cs.add(c);
				c = new Col();
				c.setName("卖出方机构名称");
				c.setColName("ORGSALENAME");
				c.setColContent(findOrgName(s2));
				cs.add(c);

				r.setColList(cs);
				r.setRowId(index + "");
				rs_c.add(r);
				index++;
			}
			// The result set is closed only after the loop completes; errors jump straight to the
			// catch.
			rs.close();
		}catch (SQLException e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				// If closing fails the method returns null instead of the list, and because this
				// return runs inside finally it also replaces any exception thrown from the try.
				return null;
			}
		}
		return rs_c;
	}
	/**
	 * 债券抵押券
	 * @param execid
	 * @param bsFlag
	 */
	public static void findBond(String execid, Row r, String bsFlag) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Every bond found is added here and the whole list is attached to the caller's Row at the
		// end.
		List<Bond> bs = new ArrayList<Bond>();;
		Bond bond;
		List<Col> cs;
		Col c;
		// Collateral bonds are filtered by both the trade's execid and its buy/sell flag, so each
		// side of a trade sees only its own pledged bonds.
		String sql = "select * from cps2_bankimpawndesc_t where execid =? and bsflag=?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			stmt.setString(2, bsFlag);
			rs = stmt.executeQuery();
			int index = 0;
			// Builds one Bond per matching row until the result set is exhausted.
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				bond = new Bond();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setName("债券代码");
				c.setColName("BONDCODE");
				c.setColContent(rs.getString("bondcode"));
				cs.add(c);
				c = new Col();
				c.setName("债券名称");
				c.setColName("BONDNAME");
				c.setColContent(rs.getString("bondname"));
				cs.add(c);
				c = new Col();
				c.setName("债券面额(元)");
				c.setColName("BONDPRICE");
				c.setColContent(rs.getString("bondprice"));
				cs.add(c);
				c = new Col();
				c.setName("折算比例");
				c.setColName("CONVERSIONPROPORTION");
				c.setColContent(rs.getString("conversionproportion"));
				cs.add(c);

				// Bond ids restart at "0" on each call, so they are unique only within one Row.
				bond.setId(index+"");
				bond.setColList(cs);
				index++;
				bs.add(bond);
			}
			// The list is set even when it is empty, so after a successful call r holds a list,
			// never the previous value.
			r.setBond(bs);
			rs.close();
		} catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				// Unlike findDataflag, a close failure here is rethrown.
				throw e;
			}
		}
	}

	/**
	 * 查询银行间质押式回购明细表
	 * @param execid 执行编号
	 * @return
	 */
	public static List<Row> findImpawn(String execid) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Row r = null;
		List<Row> rs_c = new ArrayList<Row>();

		List<Col> cs;
		Col c;
		// Besides the repo detail columns, pulls pre.execid, the parent trade id used to look up
		// the pledged bonds of each row.
		String sql = "select imp.*,pre.accounttype,pre.execid,pre.subassetid,ass.dataflag,ass.asubtype" +
				" from cps2_bankimpawnprepared_t as imp,cps2_bankprepared_t as pre,cps2_assetinfo_t as ass" +
				" where imp.subexecid=pre.subexecid and ass.assetid=pre.assetid and imp.subexecid=?";

		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			rs = stmt.executeQuery();
			int index=0;
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				r = new Row();
				cs = new ArrayList<Col>();
				// s is the parent execid from the prepared-trade table; the sub-trade id goes into
				// EXECID instead.
				String s = rs.getString("execid");
				c = new Col();
				c.setName("成交日期");
				c.setColName("TRADEDATE");
				c.setColContent(rs.getString("tradedate"));
				cs.add(c);

				c = new Col();
				c.setName("成交时间");
				c.setColName("TRADETIME");
				c.setColContent(rs.getString("tradetime"));
				cs.add(c);

				c = new Col();
				c.setName("成交编号");
				c.setColName("EXECID");
				c.setColContent(rs.getString("subexecid"));
				cs.add(c);

				// In a pledged repo the seller id stands for the positive repo side (正回购方) and
				// fills both SALENAME and SALEID.
				String s1 = rs.getString("saleid");
				c = new Col();
				c.setName("正回购方");
				c.setColName("SALENAME");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("正回购方机构代码");
				c.setColName("SALEID");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("正回购方交易员");
				c.setColName("SALETRADEMAN");
				c.setColContent(rs.getString("saletrademan"));
				cs.add(c);

				// The buyer id stands for the reverse repo side (逆回购方) and fills both BUYNAME and
				// BUYID.
				String s2 = rs.getString("buyid");
				c = new Col();
				c.setName("逆回购方");
				c.setColName("BUYNAME");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("逆回购方机构代码");
				c.setColName("BUYID");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("逆回购方交易员");
				c.setColName("BUYTRADEMAN");
				c.setColContent(rs.getString("buytrademan"));
				cs.add(c);

				c = new Col();
				c.setName("回购期限(天)");
				c.setColName("TRADELIMITDAYS");
				c.setColContent(rs.getString("tradelimitdays"));
				cs.add(c);

				c = new Col();
				c.setName("回购利率(%)");
				c.setColName("REPORATE");
				c.setColContent(rs.getString("reporate"));
				cs.add(c);


				c = new Col();
				c.setName("券面总额合计(元)");
				c.setColName("TOTALFACEVALUE");
				c.setColContent(rs.getString("totalfacevalue"));
				cs.add(c);

				c = new Col();
				c.setName("交易金额(元)");
				c.setColName("TRADECASHAMT");
				c.setColContent(rs.getString("tradecashamt"));
				cs.add(c);

				// accruedinterest is written twice, under POUNDAGE here and under ACCUREDINTEREST
				// below, and tradecashamt likewise appears under both TRADECASHAMT and
				// TRADEAMOUNT.
				c = new Col();
				c.setName("应计利息(元)");
				c.setColName("POUNDAGE");
				c.setColContent(rs.getString("accruedinterest"));
				cs.add(c);

				c = new Col();
				c.setName("交易金额");
				c.setColName("TRADEAMOUNT");
				c.setColContent(rs.getString("tradecashamt"));
				cs.add(c);
				c = new Col();
				c.setName("应计利息");
				c.setColName("ACCUREDINTEREST");
				c.setColContent(rs.getString("accruedinterest"));
				cs.add(c);

				c = new Col();
				c.setName("到期结算金额(元)");
				c.setColName("SETTLCURRAMT");
				c.setColContent(rs.getString("settlcurramt"));
				cs.add(c);

				c = new Col();
				c.setName("首次结算方式");
				c.setColName("SETTLEMENTMETHOD");
				c.setColContent(rs.getString("settlementmethod1"));
				cs.add(c);

				c = new Col();
				c.setName("到期结算方式");
				c.setColName("SETTLEMENTMETHOD2");
				c.setColContent(rs.getString("settlementmethod2"));
				cs.add(c);


				c = new Col();
				c.setName("首次结算日");
				c.setColName("SETTLEMENTDATE1");
				c.setColContent(rs.getString("settlementdate1"));
				cs.add(c);

				c = new Col();
				c.setName("到期结算日");
				c.setColName("SETTLEMENTDATE2");
				c.setColContent(rs.getString("settlementdate2"));
				cs.add(c);

				c = new Col();
				c.setName("实际占款天数(天)");
				c.setColName("DAYCOUNT");
				c.setColContent(rs.getString("daycount"));
				cs.add(c);

				c = new Col();
				c.setName("交易品种");
				c.setColName("TRADETYPE");
				c.setColContent(rs.getString("tradetype"));
				cs.add(c);

				// Here suffix 0 holds the positive repo (seller) side and suffix 1 the reverse
				// repo (buyer) side.
				c = new Col();
				c.setName("正回购方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME0");
				c.setColContent(rs.getString("saleaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方资金开户行");
				c.setColName("SETTLEMENTBANKNAME0");
				c.setColContent(rs.getString("salebankname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER0");
				c.setColContent(rs.getString("saleaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方支付系统行号");
				c.setColName("BANKSORTCODE0");
				c.setColContent(rs.getString("salebankcode"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME0");
				c.setColContent(rs.getString("salecustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管机构");
				c.setColName("CUSTODIANNAME0");
				c.setColContent(rs.getString("salecustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER0");
				c.setColContent(rs.getString("salecustodyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME1");
				c.setColContent(rs.getString("buyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金开户行");
				c.setColName("SETTLEMENTBANKNAME1");
				c.setColContent(rs.getString("buybankname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER1");
				c.setColContent(rs.getString("buyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方支付系统行号");
				c.setColName("BANKSORTCODE1");
				c.setColContent(rs.getString("buybankcode"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME1");
				c.setColContent(rs.getString("buycustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管机构");
				c.setColName("CUSTODIANNAME1");
				c.setColContent(rs.getString("buycustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER1");
				c.setColContent(rs.getString("buycustodyaccountno"));
				cs.add(c);

				c = new Col();
				c.setName("成交序列号");
				c.setColName("TRADENUM");
				c.setColContent(rs.getString("tradenum"));
				cs.add(c);

				// The flag read from this row is used both as FLAGTYPE and as the filter that
				// selects this side's collateral bonds.
				String bsFlag = rs.getString("bsflag");
				c = new Col();
				c.setName("买卖标志");
				c.setColName("FLAGTYPE");
				c.setColContent(bsFlag);
				cs.add(c);

				c = new Col();
				c.setName("会计分类");
				c.setColName("ACCOUNTANTFLAG");
				c.setColContent(rs.getString("accounttype"));
				cs.add(c);

				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				c = new Col();
				c.setName("明细资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("subassetid"));
				cs.add(c);

				c = new Col();
				c.setName("资产子类型");
				c.setColName("ASSETSUBTYPE");
				c.setColContent(rs.getString("asubtype"));
				cs.add(c);

				// ORGBUYNAME is resolved from the buyer id s2 and ORGSALENAME from the seller id
				// s1, mirroring the party mapping above.
				c = new Col();
				c.setName("买入方机构名称");
				c.setColName("ORGBUYNAME");
				c.setColContent(findOrgName(s2));
				cs.add(c);
				c = new Col();
				c.setName("卖出方机构名称");
				c.setColName("ORGSALENAME");
				c.setColContent(findOrgName(s1));
				cs.add(c);
				//债券
				findBond(s, r, bsFlag);
				r.setColList(cs);
				r.setRowId(index+"");
				rs_c.add(r);
				index++;
			}
			rs.close();
		} catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			// All exceptions, including those raised inside findBond or findOrgName, are logged
			// here and rethrown.
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				// A close failure is rethrown here, whereas findBankVendee returns null for the
				// same case.
				throw e;
			}
		}
		return rs_c;
	}

	/**
	 * 买断式回购
	 * @param execid
	 * @return
	 */
	public static List<Row> findBankVendee(String execid) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Row r = null;
		List<Row> rs_c = new ArrayList<Row>();

		List<Col> cs;
		Col c;
		// Same join shape as findImpawn but over the outright repo table; pre.execid again
		// supplies the parent id for the collateral lookups.
		String sql = "select ven.*,pre.accounttype,pre.execid,pre.subassetid,ass.dataflag,ass.asubtype " +
				"from cps2_bankvendeeprepared_t as ven,cps2_bankprepared_t as pre,cps2_assetinfo_t as ass " +
				"where ven.subexecid=pre.subexecid and ass.assetid=pre.assetid and ven.subexecid=?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			rs = stmt.executeQuery();
			int index=0;
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				r = new Row();
				cs = new ArrayList<Col>();
				c = new Col();
				// Parent execid kept for findSuretyBond and findSuretyGold; the sub-trade id is
				// written to EXECID.
				String s = rs.getString("execid");
				c.setName("成交日期");
				c.setColName("TRADEDATE");
				c.setColContent(rs.getString("tradedate"));
				cs.add(c);

				c = new Col();
				c.setName("成交时间");
				c.setColName("TRADETIME");
				c.setColContent(rs.getString("tradetime"));
				cs.add(c);

				c = new Col();
				c.setName("成交编号");
				c.setColName("EXECID");
				c.setColContent(rs.getString("subexecid"));
				cs.add(c);

				// Seller id is the positive repo side and fills SALENAME and SALEID.
				String s1 = rs.getString("saleid");
				c = new Col();
				c.setName("正回购方");
				c.setColName("SALENAME");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("正回购方机构代码");
				c.setColName("SALEID");
				c.setColContent(s1);
				cs.add(c);

				c = new Col();
				c.setName("正回购方交易员");
				c.setColName("SALETRADEMAN");
				c.setColContent(rs.getString("saletrademan"));
				cs.add(c);
				// Buyer id is the reverse repo side and fills BUYNAME and BUYID.
				String s2 = rs.getString("buyid");
				c = new Col();
				c.setName("逆回购方");
				c.setColName("BUYNAME");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("逆回购方机构代码");
				c.setColName("BUYID");
				c.setColContent(s2);
				cs.add(c);

				c = new Col();
				c.setName("逆回购方交易员");
				c.setColName("BUYTRADEMAN");
				c.setColContent(rs.getString("buytrademan"));
				cs.add(c);


				c = new Col();
				c.setName("债券代码");
				c.setColName("BONDCODE");
				c.setColContent(rs.getString("bondcode"));
				cs.add(c);
				c = new Col();
				c.setName("债券名称");
				c.setColName("BONDNAME");
				c.setColContent(rs.getString("bondname"));
				cs.add(c);


				c = new Col();
				c.setName("交易品种");
				c.setColName("TRADETYPE");
				c.setColContent(rs.getString("tradetype"));
				cs.add(c);

				c = new Col();
				c.setName("回购期限(天)");
				c.setColName("TRADELIMITDAYS");
				c.setColContent(rs.getString("tradelimitdays"));
				cs.add(c);
				c = new Col();
				c.setName("回购利率(%)");
				c.setColName("REPORATE");
				c.setColContent(rs.getString("reporate"));
				cs.add(c);

				c = new Col();
				c.setName("券面总额(元)");
				c.setColName("TOTALFACEVALUE");
				c.setColContent(rs.getString("totalfacevalue"));
				cs.add(c);

				// Columns with suffix 1 carry first-leg values and suffix 2 the maturity-leg
				// values of the repo.
				c = new Col();
				c.setName("首次净价(元)");
				c.setColName("CLEANPRICE1");
				c.setColContent(rs.getString("cleanprice1"));
				cs.add(c);

				c = new Col();
				c.setName("首次收益率(%)");
				c.setColName("POUNDAGE1");
				c.setColContent(rs.getString("poundage1"));
				cs.add(c);

				c = new Col();
				c.setName("首次应计利息(元)");
				c.setColName("ACCUREDINTEREST1");
				c.setColContent(rs.getString("accuredinterest1"));
				cs.add(c);

				c = new Col();
				c.setName("到期净价(元)");
				c.setColName("CLEANPRICE2");
				c.setColContent(rs.getString("cleanprice2"));
				cs.add(c);
				c = new Col();
				c.setName("到期收益率(%)");
				c.setColName("POUNDAGE2");
				c.setColContent(rs.getString("poundage2"));
				cs.add(c);
				c = new Col();
				c.setName("到期应计利息(元)");
				c.setColName("ACCUREDINTEREST2");
				c.setColContent(rs.getString("accuredinterest2"));
				cs.add(c);


				c = new Col();
				c.setName("首次全价(元)");
				c.setColName("DIRTYPRICE1");
				c.setColContent(rs.getString("dirtyprice1"));
				cs.add(c);
				c = new Col();
				c.setName("首次结算金额(元)");
				c.setColName("SETTLCURRAMT1");
				c.setColContent(rs.getString("settlcurramt1"));
				cs.add(c);

				c = new Col();
				c.setName("首次结算方式");
				c.setColName("SETTLEMENTMETHOD");
				c.setColContent(rs.getString("settlementmethod1"));
				cs.add(c);

				c = new Col();
				c.setName("到期全价(元)");
				c.setColName("DIRTYPRICE2");
				c.setColContent(rs.getString("dirtyprice2"));
				cs.add(c);
				c = new Col();
				c.setName("到期结算金额(元)");
				c.setColName("SETTLCURRAMT2");
				c.setColContent(rs.getString("settlcuramt2"));
				cs.add(c);

				c = new Col();
				c.setName("到期结算方式");
				c.setColName("SETTLEMENTMETHOD2");
				c.setColContent(rs.getString("settlementmethod2"));
				cs.add(c);

				c = new Col();
				c.setName("首次结算日");
				c.setColName("SETTLEMENTDATE1");
				c.setColContent(rs.getString("settlementdate1"));
				cs.add(c);
				c = new Col();
				c.setName("到期结算日");
				c.setColName("SETTLEMENTDATE2");
				c.setColContent(rs.getString("settlementdate2"));
				cs.add(c);

				c = new Col();
				c.setName("实际占款天数(天)");
				c.setColName("DAYCOUNT");
				c.setColContent(rs.getString("daycount"));
				cs.add(c);


				// As in findImpawn, suffix 0 settlement and custody columns hold the positive repo
				// side and suffix 1 the reverse repo side.
				c = new Col();
				c.setName("正回购方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME0");
				c.setColContent(rs.getString("saleaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方资金开户行");
				c.setColName("SETTLEMENTBANKNAME0");
				c.setColContent(rs.getString("salebankname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER0");
				c.setColContent(rs.getString("saleaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方支付系统行号");
				c.setColName("BANKSORTCODE0");
				c.setColContent(rs.getString("salebankcode"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME0");
				c.setColContent(rs.getString("salecustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管机构");
				c.setColName("CUSTODIANNAME0");
				c.setColContent(rs.getString("salecustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("正回购方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER0");
				c.setColContent(rs.getString("salecustodyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金账户户名");
				c.setColName("SETTEMENTACCOUNTNAME1");
				c.setColContent(rs.getString("buyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金开户行");
				c.setColName("SETTLEMENTBANKNAME1");
				c.setColContent(rs.getString("buybankname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方资金账号");
				c.setColName("SETTLEMENTACCOUNTNUMBER1");
				c.setColContent(rs.getString("buyaccountno"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方支付系统行号");
				c.setColName("BANKSORTCODE1");
				c.setColContent(rs.getString("buybankcode"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管账户户名");
				c.setColName("CUSTODIANACCOUNTNAME1");
				c.setColContent(rs.getString("buycustodyaccountname"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管机构");
				c.setColName("CUSTODIANNAME1");
				c.setColContent(rs.getString("buycustodyorg"));
				cs.add(c);
				c = new Col();
				c.setName("逆回购方托管账号");
				c.setColName("CUSTODIANACCOUNTNUMBER1");
				c.setColContent(rs.getString("buycustodyaccountno"));
				cs.add(c);

				c = new Col();
				c.setName("成交序列号");
				c.setColName("TRADENUM");
				c.setColContent(rs.getString("tradenum"));
				cs.add(c);

				// The row's buy/sell flag both fills FLAGTYPE and filters the pledge and margin
				// lookups.
				String bsFlag = rs.getString("bsflag");
				c = new Col();
				c.setName("买卖标志");
				c.setColName("FLAGTYPE");
				c.setColContent(bsFlag);
				cs.add(c);

				c = new Col();
				c.setName("会计分类");
				c.setColName("ACCOUNTANTFLAG");
				c.setColContent(rs.getString("accounttype"));
				cs.add(c);

				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				c = new Col();
				c.setName("明细资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("subassetid"));
				cs.add(c);

				c = new Col();
				c.setName("资产子类型");
				c.setColName("ASSETSUBTYPE");
				c.setColContent(rs.getString("asubtype"));
				cs.add(c);

				// Names are resolved through findOrgName with the same crossing as findImpawn:
				// buyer id for ORGBUYNAME, seller id for ORGSALENAME.
				c = new Col();
				c.setName("买入方机构名称");
				c.setColName("ORGBUYNAME");
				c.setColContent(findOrgName(s2));
				cs.add(c);
				c = new Col();
				c.setName("卖出方机构名称");
				c.setColName("ORGSALENAME");
				c.setColContent(findOrgName(s1));
				cs.add(c);

				//债券
				findSuretyBond(s, r, bsFlag);
				//现金
				findSuretyGold(s, r, bsFlag);
				// By here r carries its pledge bonds and cash margin. A query error in either
				// aborts the whole method.
				r.setColList(cs);
				// Zero-based position becomes the row id, so the list order matches the query's
				// order.
				r.setRowId(index+"");
				rs_c.add(r);
				index++;
			}
			rs.close();
		} catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				// A close failure returns null instead of the list and, because it runs in
				// finally, replaces any exception still in flight.
				return null;
			}
		}
		return rs_c;
	}

	/**
	 * Query and close errors are rethrown. The list is set on r even when nothing matches.
	 */
	private static void findSuretyBond(String execid, Row r, String bsFlag) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Pledge> ps = new ArrayList<Pledge>();
		Pledge p;
		List<Col> cs;
		Col c;
		// Reads only the four columns used below, filtered by parent execid and buy/sell flag.
		String sql = "select bondcode,bondname,bondprice,offer from cps2_bankvendeebond_t where execid =? and bsflag=?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			stmt.setString(2, bsFlag);
			rs = stmt.executeQuery();
			int index=0;
			// One Pledge per matching row, each with its own Col list.
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				p = new Pledge();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setColName("BONDCODE");
				c.setName("债券代码");
				c.setColContent(rs.getString("bondcode"));
				cs.add(c);
				c = new Col();
				c.setColName("BONDNAME");
				c.setName("债券名称");
				c.setColContent(rs.getString("bondname"));
				cs.add(c);
				c = new Col();
				c.setColName("BONDPRICE");
				c.setName("债券面额(元)");
				c.setColContent(rs.getString("bondprice"));
				cs.add(c);
				c = new Col();
				c.setColName("OFFER");
				c.setName("提供方");
				c.setColContent(rs.getString("offer"));
				cs.add(c);
				// Pledge ids are zero-based per call and therefore unique only within one Row.
				p.setId(index+"");
				p.setColList(cs);
				index++;
				ps.add(p);
			}
			// Always replaces the Row's pledge list after a successful read, even with an empty
			// list.
			r.setPledge(ps);
			rs.close();
		} catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				throw e;
			}
		}

	}

	/**
	 * Reads the cash margin of an outright repo for one execid and buy/sell flag and attaches it
	 * to the Row as EarnestMoney items; errors in the query or in closing are logged and rethrown,
	 * and the list is set even when it is empty.
	 */
	private static void findSuretyGold(String execid, Row r, String bsFlag) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<EarnestMoney> es = new ArrayList<EarnestMoney>();
		EarnestMoney e;
		List<Col> cs;
		Col c;
		// Only the amount and the providing party are needed for a margin entry.
		String sql = "select amount,offer from cps2_bankvendeecash_t where execid =? and bsflag=?";
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, execid);
			stmt.setString(2, bsFlag);
			rs = stmt.executeQuery();
			int index=0;
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				e = new EarnestMoney();
				cs = new ArrayList<Col>();
				c = new Col();
				// The margin amount is placed under the column name BONDPRICE with the label
				// 金额(元), so consumers read it by that name.
				c.setColName("BONDPRICE");
				c.setName("金额(元)");
				c.setColContent(rs.getString("amount"));
				cs.add(c);

				c = new Col();
				c.setColName("OFFER");
				c.setName("提供方");
				c.setColContent(rs.getString("offer"));
				cs.add(c);
				// Ids count from "0" within this Row's margin list.
				e.setId(index+"");
				e.setColList(cs);
				index++;
				es.add(e);
			}
			r.setMargin(es);
			rs.close();
		} catch (Exception e1) {
			log.error("查询信息出错：\n"+e1.getMessage(),e1);
			throw e1;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e1) {
				log.error("关闭Connection，Statement失败："+e1.getMessage(),e1);
				throw e1;
			}
		}
	}
	/**
	 * 查询清算指令的付款批次表信息
	 * @param batchid 付款批次号
	 * @return
	 */
	public static List<Row> findPaymentBatchInfo(String batchid) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Row> rs_c = new ArrayList<Row>();
		Row row;
		// Links the batch to its account and the account to its asset to obtain the asset's
		// dataflag; a batch whose account has no asset row returns nothing.
		String sql = "select pay.batchid,pay.assetcode,pay.accno,pay.importdate,pay.fstpayamt,ass.dataflag " +
				"from cps2_paymentbatchinfo_t as pay,cps2_accinfo_t as acc,cps2_assetinfo_t as ass  " +
				"where pay.accno=acc.accno and acc.assetid=ass.assetid and pay.batchid =?";
		List<Col> cs;
		Col c;
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, batchid);
			rs = stmt.executeQuery();
			int index=0;
			// One Row per batch record, numbered from zero.
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				row = new Row();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setName("批次号");
				c.setColName("BATCHNO");
				c.setColContent(rs.getString("batchid"));
				cs.add(c);

				c = new Col();
				c.setName("资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("assetcode"));
				cs.add(c);

				c = new Col();
				c.setName("付款账号");
				c.setColName("PAYERACCOUNT");
				c.setColContent(rs.getString("accno"));
				cs.add(c);

				c = new Col();
				c.setName("指令日期");
				c.setColName("INSTDATE");
				c.setColContent(rs.getString("importdate"));
				cs.add(c);

				c = new Col();
				c.setName("总金额");
				c.setColName("AMT");
				c.setColContent(rs.getString("fstpayamt"));
				cs.add(c);

				// BIZTYPE is a fixed text for every row and is not read from the database.
				c = new Col();
				c.setName("业务类型");
				c.setColName("BIZTYPE");
				c.setColContent("待遇支付");
				cs.add(c);
				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				row.setColList(cs);
				row.setRowId(index + "");
				rs_c.add(row);
				index++;

			}
			rs.close();
		}catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				// Close failures are rethrown after logging.
				throw e;
			}
		}
		return rs_c;
	}

	/**
	 * 通过feeid 查询 管理费收取 明细
	 * @param feeid 费用编号
	 * @return
	 */
	public static List<Row> findChargeInfo(String feeid) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Row> rs_c = new ArrayList<Row>();
		Row row;
		// feeid is unqualified and matched against whichever joined table holds that column;
		// charges are tied to assets through their account number.
		String sql = "select cha.accsetcode,ass.dataflag,cha.accno,cha.accname,cha.rcvdcharge,cha.remark," +
				"cha.period,cha.type from cps2_assetinfo_t as ass,cps2_accinfo_t as acc,cps2_chargeinfo_t as cha " +
				"where acc.assetid=ass.assetid " +
				" and cha.accno=acc.accno " +
				" and feeid =?";
		List<Col> cs;
		Col c;
		log.debug(sql);
		try {
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, feeid);
			rs = stmt.executeQuery();
			int index=0;
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				row = new Row();
				cs = new ArrayList<Col>();

				c = new Col();
				c.setName("收费类型");
				c.setColName("FEETYPE");
				String feetype= rs.getString("type");
				// Type "00" and "01" are translated to Chinese labels; any other value, including
				// null, is passed through unchanged.
				if("00".equals(feetype)){
					feetype="汇划手续费";
				}else if("01".equals(feetype)){
					feetype="其它费用";
				}
				c.setColContent(feetype);
				cs.add(c);

				// ASSETCODE is filled with the account set code rather than an asset code column.
				c = new Col();
				c.setName("资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("accsetcode"));
				cs.add(c);

				c = new Col();
				c.setName("账号");
				c.setColName("ACCOUNTNO");
				c.setColContent(rs.getString("accno"));
				cs.add(c);

				c = new Col();
				c.setName("账户名称");
				c.setColName("ACCOUNTNAME");
				c.setColContent(rs.getString("accname"));
				cs.add(c);

				c = new Col();
				c.setName("金额");
				c.setColName("AMT");
				c.setColContent(rs.getString("rcvdcharge"));
				cs.add(c);

				c = new Col();
				c.setName("备注");
				c.setColName("REMARK");
				c.setColContent(rs.getString("remark"));
				cs.add(c);

				// The period column fills both FEEDATE and FEEPERIOD, so the two Cols always carry
				// the same content.
				c = new Col();
				c.setName("收费日期");
				c.setColName("FEEDATE");
				c.setColContent(rs.getString("period"));
				cs.add(c);

				c = new Col();
				c.setName("收费周期");
				c.setColName("FEEPERIOD");
				c.setColContent(rs.getString("period"));
				cs.add(c);
				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);

				row.setColList(cs);
				row.setRowId(index + "");
				rs_c.add(row);
				index++;

			}
			rs.close();
		}catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				// Close failures are logged and rethrown.
				log.error("关闭Connection，Statement失败"+e.getMessage(),e);
				throw e;
			}
		}
		return rs_c;
	}

	/**
	 * Builds one Row per receipt notice line for a note id, joining the notice to the receiving
	 * account's asset and, where present, its detail lines; type codes are translated to Chinese
	 * labels and any error is logged and rethrown.
	 */
	public static List<Row> findReceiptNotice(String noteid) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Row> rs_c = new ArrayList<Row>();
		Row row;
		String sql = "";
		try {
			conn = db.getConnection();
			// The *= operator is the Transact-SQL style outer join, so a notice without detail
			// lines still returns one row with subnoteid, amt and accsetcode null.
			sql = "select ccc.subnoteid,ass.asscode,ass.dataflag,re.creditaccno,re.creditaccname,re.debitaccno,re.debitaccname,ccc.amt,re.remark,re.type,re.remark,re.cshindate,ccc.accsetcode,re.dataflag as cflag from " +
					"cps2_receiptsnotice_t as re,cps2_accinfo_t as acc,cps2_assetinfo_t as ass,cps2_custreceiptnoticedetail_t as ccc " +
					"where re.creditaccno=acc.accno and acc.assetid=ass.assetid and re.noteid*=ccc.noteid and re.noteid=?";
			List<Col> cs;
			Col c;
			// Unlike most methods here, the statement is logged at info level.
			log.info(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, noteid);
			rs = stmt.executeQuery();
			int index=0;
			while(null != rs){
				if(null ==rs || !rs.next())
					break;
				row = new Row();
				cs = new ArrayList<Col>();
				c = new Col();
				c.setName("细分编号");
				c.setColName("SUBNOTEID");
				c.setColContent(rs.getString("subnoteid"));
				cs.add(c);
				c = new Col();
				c.setName("资产代码");
				c.setColName("ASSETCODE");
				c.setColContent(rs.getString("asscode"));
				cs.add(c);
				c = new Col();
				c.setName("收款方账号");
				c.setColName("ACCOUNTNO");
				c.setColContent(rs.getString("creditaccno"));
				cs.add(c);

				c = new Col();
				c.setName("收款方账户名称");
				c.setColName("ACCOUNTNAME");
				c.setColContent(rs.getString("creditaccname"));
				cs.add(c);

				// The payer columns reuse the XML names ACCOUNTNO and ACCOUNTNAME, so each row
				// carries two Cols with each name, told apart only by label and order.
				c = new Col();
				c.setName("付款方账号");
				c.setColName("ACCOUNTNO");
				c.setColContent(rs.getString("debitaccno"));
				cs.add(c);

				c = new Col();
				c.setName("付款方账户名称");
				c.setColName("ACCOUNTNAME");
				c.setColContent(rs.getString("debitaccname"));
				cs.add(c);

				c = new Col();
				c.setName("金额");
				c.setColName("AMT");
				c.setColContent(rs.getString("amt"));
				cs.add(c);

				// The type is trimmed only for comparison; unmatched values keep their original
				// spacing, and a null type throws NullPointerException, which the catch below logs
				// and rethrows.
				String  s=rs.getString("type");
				if("00".equals(s.trim())){
					s="其它入款";
				}else if("01".equals(s.trim())){
					s="企业缴费";
				}else if("02".equals(s.trim())){
					s="结息入款";
				}
				c = new Col();
				c.setName("入款类型");
				c.setColName("INCOMETYPE");
				c.setColContent(s);
				cs.add(c);

				c = new Col();
				c.setName("备注");
				c.setColName("REMARK");
				c.setColContent(rs.getString("remark"));
				cs.add(c);

				c = new Col();
				c.setName("入款日期");
				c.setColName("RECDATE");
				c.setColContent(rs.getString("cshindate"));
				cs.add(c);
				c = new Col();
				c.setName("赢时胜数据库标识");
				c.setColName("YSSDBFLAG");
				c.setColContent(rs.getString("dataflag"));
				cs.add(c);
				c = new Col();
				c.setName("账套代码");
				c.setColName("ACCSETCODE");
				c.setColContent(rs.getString("accsetcode"));
				cs.add(c);
				// DATAFLAG carries the notice's own dataflag, read under the alias cflag, while
				// YSSDBFLAG above carries the asset's.
				c = new Col();
				c.setName("数据来源");
				c.setColName("DATAFLAG");
				c.setColContent(rs.getString("cflag"));
				cs.add(c);

				row.setColList(cs);
				row.setRowId(index + "");
				rs_c.add(row);
				index++;
			}

			rs.close();
		}catch (Exception e) {
			log.error("查询信息出错：\n"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败"+e.getMessage(),e);
				throw e;
			}
		}
		return rs_c;
	}

	/**
	 * Returns the asset type name for an asset code by matching the asset's subtype to the type
	 * table; returns "" when nothing matches, and errors are logged and rethrown.
	 */
	public static String findAtypename(String asscode) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String name = "";
		String sql = "";
		try {
			conn = db.getConnection();
			// Grouping by atypename yields one row per distinct name; if the asset maps to several
			// names, the loop keeps the last one returned.
			sql = "select att.atypename from cps2_assettype_t as att," +
					" cps2_assetinfo_t as  ati" +
					" where ati.asubtype=att.asubtypename" +
					" and ati.asscode =?" +
					" group by att.atypename";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, asscode);
			rs = stmt.executeQuery();
			// Each iteration overwrites name, so the final value comes from the last row.
			while(rs.next()){
				name= rs.getString("atypename");
			}
			rs.close();
		} catch (Exception e) {
			log.error("查询 资产类别名称 失败"+e.getMessage(),e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭Connection，Statement失败："+e.getMessage(),e);
				throw e;
			}
		}
		return name;
	}

	/**
	 * A query error is logged and rethrown. A close error returns null. yssdbflag comes from the
	 * last row read.
	 */
	public static KaihuhangInfoCps findKhhxx(String id, String czlx) throws Exception {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Every bank row matching the id becomes one Kaihuhang; normally the id matches zero or
		// one row.
		List<Kaihuhang> list = new ArrayList<Kaihuhang>();
		KaihuhangInfoCps khhxx = new KaihuhangInfoCps();
		String sql = "";
		String yssdbflag = "";
		try {
			sql = "select issbankno,issbankname,hvpscode,provcode,branchcode,datatype " +
					"from cps2_issuebank_t " +
					"where issbankno=?";
			log.info(sql);
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			// Each entry copies the caller's czlx and maps the bank columns to the pojo's setters.
			while(rs.next()){
				Kaihuhang kh = new Kaihuhang();
				kh.setCzlx(czlx);
				kh.setDezfh(rs.getString("hvpscode"));
				kh.setKhhid(rs.getString("issbankno"));
				kh.setKhhmc(rs.getString("issbankname"));
				kh.setWdh(rs.getString("branchcode"));
				kh.setSsdm(rs.getString("provcode"));
				yssdbflag=rs.getString("datatype");
				list.add(kh);
			}
			// The count equals the list size, so an unknown id yields count 0, an empty list and
			// an empty yssdbflag.
			khhxx.setCount(list.size());
			khhxx.setList(list);
			khhxx.setYssdbflag(yssdbflag);
			rs.close();
		} catch (Exception e) {
			log.error("查询开户行信息出错。"+e.getMessage(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.debug("关闭Connection，Statement失败");
				log.error(e.getMessage(), e);
				return null;
			}
		}
		return khhxx;
	}
	/**
	 * Reads the current system date from gsc_sysdate_t with a plain Statement since the query has
	 * no parameters; returns "" for an empty table, the last row's value if there are several, and
	 * null if closing fails.
	 */
	public static String findDate() throws Exception{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		String date = "";
		try {
			sql = "select curdate from gsc_sysdate_t";
			log.info(sql);
			conn = db.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			// Each row overwrites date, so only the last curdate read is returned.
			while(rs.next()){
				date = rs.getString("curdate");
			}
			rs.close();
		} catch (SQLException e) {
			log.error("获取系统时间失败。"+e.getMessage(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.debug("关闭Connection，Statement失败");
				log.error(e.getMessage(), e);
				return null;
			}
		}
		return date;
	}

	/**
	 * Reads the two operating-agency ids from the system configuration table; returns a two-slot
	 * array, SQL errors and close errors are logged and rethrown.
	 */
	public static String[] findSyscfg() throws Exception{
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String sql = "";
		// Slot 0 holds the BJ agency id and slot 1 the SH agency id; a parameter missing from the
		// table leaves its slot null.
		String[] agencyIds = new String[2];
		try {
			sql = "select paraname,paravalue from cps2_syscfg_t where paraname in('CDE_ACCINFO_OPERAGENCY_BJ_ID','CDE_ACCINFO_OPERAGENCY_SH_ID')";
			log.info(sql);
			conn = db.getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while(rs.next()){
				// Any name other than the BJ key lands in slot 1; the IN clause limits rows to the
				// two keys, so that is the SH entry.
				if("CDE_ACCINFO_OPERAGENCY_BJ_ID".equals(rs.getString("paraname"))){
					agencyIds[0] = rs.getString("paravalue");
				}else{
					agencyIds[1] = rs.getString("paravalue");
				}
			}
			rs.close();
		} catch (SQLException e) {
			log.error("获取 qsfund，取得营运机构ID:"+e.getMessage(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.debug("关闭Connection，Statement失败");
				log.error(e.getMessage(), e);
				throw e;
			}
		}
		return agencyIds;
	}

	/**
	 * Looks up an organisation's name by id for the trade and repo builders; returns the first
	 * match or "" when none exists, and each call opens and closes its own connection.
	 */
	public static String findOrgName(String id) throws Exception{
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String name = "";
		String sql = "";
		try {
			sql = "select orgname from cps2_cstporginfo_t where orgid=?";
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			// Only the first matching row is read; further rows with the same orgid are ignored.
			if(rs.next()){
				name= rs.getString("orgname");
			}
			rs.close();
		} catch (SQLException e) {
			log.error("查询机构名称 失败:"+e.getMessage(),e);
			throw e;
		} finally {
			// The statement text is logged in finally, so it appears whether the lookup succeeded
			// or failed.
			log.debug(sql);
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.debug("关闭Connection，Statement失败");
				log.error(e.getMessage(), e);
				// Close failures are rethrown, which aborts the caller's row loop as well.
				throw e;
			}
		}
		return name;
	}

}
