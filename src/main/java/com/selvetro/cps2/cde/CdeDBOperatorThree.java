/*
 * Answers YSS-facing checks and lookups with JDBC queries on the CPS tables, using one DataBase
 * held in a static field that the constructor sets, so an instance must be constructed before any
 * method is called. Each query method takes a fresh connection and runs one or more prepared
 * statements on it. Its finally block closes the last statement and the connection, logging close
 * failures rather than throwing them. checkKHHXX turns its query results into XML replies through
 * FeedbackYSS; the other methods return booleans, names or an insert outcome.
 */
package com.selvetro.cps2.cde;

import com.abc.share.ABCShare;
import com.selvetro.cps2.cde.db.DataBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class CdeDBOperatorThree {
	
	private static Logger log = Logger.getLogger(XMLContentParser.class);
	/**
	 * Static, so all instances share it, and each constructor call replaces it with a new DataBase
	 * built from /dbproperty.properties.
	 */
	private static DataBase db = null;
	
	/**
	 * A failure is logged and rethrown, and the shared db then keeps whatever value it had before.
	 */
	public CdeDBOperatorThree() throws Exception {
		try {
			db = new DataBase("/dbproperty.properties");
		} catch (Exception e) {
			log.error("加载驱动出现错误" + e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * 开户行导出前校验，返回反馈报文
	 * 
	 * @param provCode
	 * @param branchCode
	 * @return 反馈报文，未查到对应信息时返回null
	 */
	public String checkKHHXX(String provCode, String branchCode) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ResultSet rsOfChild = null;

		String issbankNo = null;
		String issbankName = null;
		String bProvCode = null;
		String bBranchCode = null;
		String hvpsCode = null;
		String status = null;

		String organName = null;
		String userName = null;
		String telephone = null;

		// Row count from the first query; 0 leads to the accept reply and anything above 0 leads
		// to the detail lookups.
		int cnt = 0;
		String feedBackInfo = null;
		try {
			conn = db.getConnection();
			String sql = "";

			sql = "select count(*) from cps2_issuebank_t where provcode=? and branchcode=?";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, provCode);
			stmt.setString(2, branchCode);
			rs = stmt.executeQuery();

			if (rs != null && rs.next()) {
				cnt = rs.getInt(1);
				// 没有开户行信息
				if (cnt == 0) {
					// No issuing bank exists for this province/branch pair, so the reply is code
					// "0000" with text acceptExport and the later queries are skipped.
					return FeedbackYSS.createFeedback("0000", "acceptExport");
				}
				if (cnt > 0) {
					sql = "select i.issbankno,i.issbankname,i.provcode,i.branchcode, i.hvpscode,i.status "
							+ "from cps2_issuebank_t i "
							+ " where i.provcode=? and i.branchcode=?";
					log.debug(sql);
					// The same stmt variable is reused for every query and finally closes only the
					// last one, so each earlier statement is closed here before it is replaced.
					stmt.close();
					stmt = conn.prepareStatement(sql);
					stmt.setString(1, provCode);
					stmt.setString(2, branchCode);
					rs = stmt.executeQuery();
					// Only the first row is read; if several rows share the province/branch pair,
					// the rest are ignored.
					if (rs != null && rs.next()) {
						issbankNo = rs.getString("issbankno");
						issbankName = rs.getString("issbankname");
						bProvCode = rs.getString("provcode");
						bBranchCode = rs.getString("branchcode");
						hvpsCode = rs.getString("hvpscode");
						status = rs.getString("status");
						// 已经审核的开户行信息
						if ("05".equals(status)) {
							feedBackInfo = FeedbackYSS.createKHHXXml(issbankNo,
									issbankName, bProvCode, bBranchCode,
									hvpsCode);
							log.debug("开户行验证：" + feedBackInfo);
							return feedBackInfo;
						}

						// 查询正在维护该开户行的分行及录入人
						sql = "select o.organfullname,u.su_name_c,u.su_telephone_c "
								+ "from cps2_issuebank_t i,sym_user_t u,sym_org_t o "
								+ " where i.provcode=? and i.branchcode=?"
								+ " and i.inputerid=u.g_su_id and u.g_so_id=o.id";
						log.debug(sql);
						stmt.close();
						// Any other status looks up who entered the bank: the row's inputer id is
						// joined to the user table, and that user's org id is joined to the org
						// table.
						stmt = conn.prepareStatement(sql);
						stmt.setString(1, provCode);
						stmt.setString(2, branchCode);
						rsOfChild = stmt.executeQuery();
						if (rsOfChild != null && rsOfChild.next()) {
							organName = rsOfChild.getString("organfullname");
							userName = rsOfChild.getString("su_name_c");
							telephone = rsOfChild.getString("su_telephone_c");
							// Example: org "A", user "B" and phone "1" give code "2011" with a
							// message that names A, B and 1 after a line break.
							feedBackInfo = FeedbackYSS
									.createFeedback(
											"2011",
											"分行正在CPS中维护该开户行，请联系 ：\n 分行名："
													+ organName + "  录入人："
													+ userName + "  电话："
													+ telephone);
							log.debug("开户行验证：" + feedBackInfo);
							return feedBackInfo;
						}
					}
				}
			}
		} catch (SQLException e) {
			log.error("开户行导出前校验错误：\n" + e.getMessage(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception ee) {
				log.error(ee.getMessage(), ee);
			}
		}
		// Reached only when the detail query or the inputer join finds no row, so the method
		// returns null here.
		log.debug("开户行验证：" + feedBackInfo);
		return feedBackInfo;
	}

	/**
	 * 判断是否可以反复核开户行：datatype为2时返回false，其余情况返回true
	 * 
	 * @param issbankNo
	 */
	public boolean canRecheckKhh(String issbankNo) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String datatype = null;
		try {
			conn = db.getConnection();
			String sql = "select datatype from cps2_issuebank_t where issbankno=?";
			log.debug(sql);
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, issbankNo);
			rs = stmt.executeQuery();
			// Only a first row whose datatype is exactly "2" gives false; no matching row, a null
			// datatype or any other value gives true.
			if (rs != null && rs.next()) {
				datatype = rs.getString("datatype");
				if ("2".equals(datatype)) {
					return false;
				}
			}
		} catch (SQLException e) {
			log.error("开户行反复核前校验错误：\n" + e.getMessage(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception ee) {
				log.error(ee.getMessage(), ee);
			}
		}
		return true;
	}

	/**
	 * 判断CPS是否在线
	 */
	public boolean cpsOnline() throws SQLException {
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String isOnline = null;
		try {
			conn = db.getConnection();
			stmt = conn.createStatement();
			// Reads the single interface on/off setting from the system config table by its
			// parameter name; a plain Statement is used since nothing is bound.
			String sql = "select paravalue from gsc_syscfg_t where paraname='数据交换接口启停状态'";
			rs = stmt.executeQuery(sql);
			log.debug(sql);
			// With no row the answer is false at once; otherwise the first row's value decides.
			if (rs != null) {
				if (rs.next()) {
					isOnline = rs.getString("paravalue");
				} else { // 没有配置值时视为不在线
					return false;
				}
			}
			// 启动-在线 停止-离线
			if ((isOnline != null && "启动".equals(isOnline))) {
				return true;
			} else if (isOnline != null && "停止".equals(isOnline)) {
				return false;
			}
		} catch (SQLException e) {
			log.error(e.getStackTrace(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception ee) {
				log.error(ee.getMessage(), ee);
			}
		}
		return false;
	}

	/**
	 * 日志记录方法
	 * 
	 * @throws SQLException
	 */
	public boolean writelog(String datasynname, String datasynsysid,
			String sessionId, String ik_id, String synreason, String synresult,
			String bank_id) throws SQLException {
		Connection conn = null;
		String sql = null;
		PreparedStatement stmt = null;
		try {
			conn = db.getConnection();
			// The first column gets a fresh ABCShare unique ID written into the SQL text itself.
			// The seven arguments fill the remaining columns in table column order, since no
			// column list is given.
			sql = "insert into cps2_datasynlog_t "
					+ "values('" + ABCShare.getUniqueID() + "',?,?,?,?,?,?,?)";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, datasynname);
			stmt.setString(2, datasynsysid);
			stmt.setString(3, sessionId);
			stmt.setString(4, ik_id);
			stmt.setString(5, synreason);
			stmt.setString(6, synresult);
			stmt.setString(7, bank_id);
			stmt.execute();
			log.debug(sql);
			// True means the insert ran without an SQLException; failures are logged and rethrown,
			// never returned as false.
			return true;
		} catch (SQLException e) {
			log.error(sql + "\n" + e.getStackTrace(), e);
			throw e;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception ee) {
				log.error(ee.getMessage(), ee);
			}
		}
	}

	/**
	 * 获取用途名称
	 * 
	 * @param usagecode
	 * @return usageName，关闭连接失败时返回null
	 * @throws Exception
	 */
	public String findUsageName(String usagecode) throws Exception {

		String sql = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs2 = null;
		String usageName = "";
		try {
			sql = "select usagename from cps2_payusage_t where usagecode=?";
			log.info(sql);
			conn = db.getConnection();
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, usagecode);
			rs2 = stmt.executeQuery();
			// The loop runs to the end, so with several matching rows the last one's name wins;
			// with none the result stays the empty string.
			while (rs2.next()) {
				usageName = rs2.getString("usagename");

			}
			rs2.close();
		} catch (SQLException e) {
			log.error("获取数据库时间失败。" + e.getMessage(), e);
			throw e;
		} finally  {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception ee) {
				log.debug("关闭Connection，Statement失败");
				log.error(ee.getMessage(), ee);
				// This return sits in finally, so a close failure makes the method return null in
				// place of the name.
				return null;
			}
		}
		return usageName;
	}

	/**
	 * 根据类型编码获取类型名称
	 * 
	 * @param khcode
	 * @return typeName
	 * @throws Exception
	 */
	public String findTypeName(String khcode) throws Exception {

		String typeName = "";
		// Fixed code-to-name table for "01" through "08"; the literal is the receiver of equals,
		// so a null or unknown code yields the empty string.
		if ("01".equals(khcode)) {
			typeName = "TA赎回款";
		} else if ("02".equals(khcode)) {
			typeName = "TA申购款";
		} else if ("03".equals(khcode)) {
			typeName = "TA净赎回";
		} else if ("04".equals(khcode)) {
			typeName = "TA净申购";
		} else if ("05".equals(khcode)) {
			typeName = "TA申购款上海";
		} else if ("06".equals(khcode)) {
			typeName = "TA赎回款上海";
		} else if ("07".equals(khcode)) {
			typeName = "TA申购款深圳";
		} else if ("08".equals(khcode)) {
			typeName = "TA赎回款深圳";
		}
		return typeName;
	}
	
}
