/*
 * Static JDBC helpers that write comma-joined, pre-quoted value tuples (parsed from an XML
 * message) into CPS2 tables and report each outcome as a feedback string built by FeedbackYSS. The
 * static initializer opens a DataBase from a properties file, takes its batch size and caches
 * special account numbers from cps2_syscfg_t in gdhs; every method after that reads db,
 * maxBatchNum and gdhs. insertZLTable2 validates and stores transfer instructions one at a time,
 * calling checkEcodeFactor2 on the accounts involved and committing or rolling back each
 * instruction separately. fullInsertTable replaces a table's data, while partUpdateTable,
 * updateKhhzhgx and updateZczhgx apply incremental changes selected by a leading "czlx:N" element.
 * exp2cpsZhhzxx runs partUpdateAccTable and the connection-taking updateKhhzhgx on one shared
 * connection and commits only when both report success.
 */
package com.selvetro.cps2.cde;

import com.abc.share.ABCShare;
import com.selvetro.cps2.cde.db.DataBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class CdeDBOperator {
    
	/**
	 * Batch flush threshold for the batched methods: their counters execute the pending batch once
	 * they reach this value. 300 is only the default, because the static initializer replaces it
	 * with db.maxBatchNum.
	 */
	public static int maxBatchNum = 300;

	/**
	 * CZLX is the prefix that incremental rows must start with. ZERO, ONE and TWO are compared
	 * with the text that follows "czlx:" in a row's first element, and select insert, update or
	 * delete.
	 */
	public static final String CZLX = "czlx";
	public static final String ZERO = "0";
	public static final String ONE = "1";
	public static final String TWO = "2";
	/**
	 * These two texts are the pararemark values loaded into gdhs, so comparing gdhs.get(account)
	 * with them gives an account's special role.
	 */
	public static final String YJQSBFJZH = "一级清算备付金账户";
	public static final String GDH = "过渡户";
        
    /**
     * Shared logger for every method in the class.
     */
    private static Logger log = Logger.getLogger(XMLContentParser.class);

    /**
     * Set once by the static initializer. If that initialization throws, the error is only logged
     * and db can stay null for the rest of the run.
     */
    private static DataBase db = null;
    
    /**
     * Maps a paravalue (an account number) to its pararemark, which is YJQSBFJZH or GDH. A later
     * row with the same paravalue overwrites the earlier one. insertZLTable2 and checkEcodeFactor2
     * read it, and nothing in this class changes it after class loading.
     */
    private static HashMap<String,String> gdhs = new HashMap<String,String>();

    static{
    	Connection conn = null;
		Statement statement=null;
		try {
			// Builds the connection source from the classpath resource /dbproperty.properties.
			// Every later db.getConnection() call depends on this succeeding.
			db = new DataBase("/dbproperty.properties");
			
			// Copies the configured batch size so that all batch loops use the database setting
			// instead of the default of 300.
			maxBatchNum = db.maxBatchNum;
			
			conn = db.getConnection();
			
			 statement = conn.createStatement();
			String sql = "select paravalue,pararemark from cps2_syscfg_t" +
		    				" where pararemark='一级清算备付金账户' or pararemark='过渡户'";
			// The result set is not closed on its own. Closing the statement in the finally block
			// also closes its current ResultSet under JDBC rules.
			ResultSet rs=statement.executeQuery(sql);
			 if (rs != null) {
				// Every row adds one entry: the account number as key and its remark as value.
				while(rs.next())
				{	gdhs.put(rs.getString("paravalue"), rs.getString("pararemark"));
				}
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the class still loads, possibly with an
			// empty gdhs or a null db.
			log.error("初始化CdeDBOperator出现错误"+e.getMessage(),e);
		} finally {
			// The statement and connection are released whether or not loading succeeded. The
			// cache lives on in gdhs after the connection is gone.
			try {
				DataBase.closeStatement(statement);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭连接出错"+e.getMessage(),e);
			}
		}    		        
    }
    /**
     * 同步划拨指令表
     * @param sqls
     * @param tbName
     * @param msgHead
     * @return
     */
    public static String insertZLTable2(List<String> sqls,String tbName,String msgHead){
    	// Compared with ecode (the unquoted datas[15]) only in the transfer-type 903 branch, where
    	// it decides between PayCode '07' and '01' for debit account types.
    	String bZxjzzh ="103100000026";
		String feedback = null;
		StringBuffer exportError = null;
		Connection conn = null;
		Statement stmt = null;
		// i counts instructions accepted and failCount counts instructions rejected. Both go into
		// the closing feedback, and failCount also numbers each entry in remark.
		int i = 0;
		int failCount = 0;
		String[] datas = null;
		String insno=null;
		String asscode=null,assname=null,debitno=null,debitname=null,debitbank=null,debitbankno=null,creditno=null,
		           creditname=null,creditbank=null,creditbankno=null;
		// Collects one numbered reason per rejected instruction, in the form "n、【insno】--reason",
		// and is appended to the final feedback.
		StringBuffer remark = new StringBuffer("");
		StringBuffer insertBuffer = new StringBuffer("");
		// Prefix for the copy of the raw tuple that goes into tbName. The value list is rebuilt
		// later from the split tuple.
		String insert = "insert into " + tbName + " values";
		try {
			conn = db.getConnection();
			// With autocommit off, the statements queued for one instruction are committed or
			// rolled back together, and each instruction ends in its own commit or rollback.
			conn.setAutoCommit(false);
			stmt = conn.createStatement();
			// Each element is one instruction: a comma-joined list of already quoted values with
			// fixed positions. Index 0 is the operation tag, 1 the customer instruction number, 3
			// the clearing instruction number, 9/13 the debit/credit accounts, 18 the transfer
			// type, 33 the asset id and 35 the fee.
			for (String sql : sqls) {
				// insert1 and insert2 are rebuilt for every instruction. For an existing
				// instruction they are cleared and refilled as UPDATE statements, and for a new
				// one the VALUES tuples are appended to these prefixes.
				StringBuffer insert1=new StringBuffer("insert into cps2_insworkdataa_t(inscode,qssinscode,bizcode,asscode,assname,debitaccno,debitname,debitbank,debitbankno,creditname,creditaccno,creditbank,creditbankno,capitalamt,amt,deadline,remark,dataflag,createdate,exedate,tradeflag,qssoperator,qsschecker,qssauditor,qssexporter,assetid,contractcount,settleamt)values");
				StringBuffer insert2=new StringBuffer("insert into cps2_insworkdatab_t(inscode,insstatus,schedulestatus,payroute,operagencyid,agentbankid,issuebankid,paycode,expt2cps,expt2qss,expt2hss,autoverifyok,autoverifyexpt,tomanualverify,manualverifyok,manualverifyexpt,debitprovcode,debitbranchcode,debitaccpaymethod,creditprovcode,creditbranchcode,handletype,executedflag)values");
				try {
					// The raw tbName insert is queued before several later rejection checks that
					// end in continue. Clearing the batch here drops that leftover statement so a
					// rejected instruction never reaches the next executeBatch.
					stmt.clearBatch();// 被拒绝的上一条指令不入库
					// Fields are found by position after a plain comma split, so a value that
					// itself contains a comma shifts every later index.
					datas = sql.split(",");
					// Customer instruction number: the text of datas[1] before its first
					// underscore, with quotes removed. For example, 'ABC_01' gives ABC. When it is
					// empty, the business type is looked up by transfer type instead.
					String b = datas[1].split("_")[0].replace("'", "");
					insno=datas[3].replace("'", "");
					String rawDebitAccno=datas[9].replace("'", "");
					String creditAccno=datas[13].replace("'", "");
					String ecode=datas[15].replace("'", "");
					// Holds the quoted transfer type for now. It is overwritten with datas[29]
					// before the insert is built.
					String tradeflag=datas[18];
					// The asset id stays quoted for the insert. An empty value after removing
					// quotes rejects the instruction before any database check.
					String assetid=datas[33];
					if(null==assetid||"".equals(assetid.replace("'", "")))
					{
						failCount++;
						remark.append(failCount + "、" + "【" + insno
								+ "】--找不到对应的资产id，请检查 对应的资产在cps中是否存在" + "\n");
						continue;
					}
					//----------校验划出账号及划入账号在CPS中的要素-----------
					String accStatus="";
					// Keeps only the account number in front of an ASCII or full-width opening
					// parenthesis. For example, 6222(X) becomes 6222. The raw form is still used
					// for the PayCode 04 and default local-account lookups.
					String debitAccno=null;
					if(rawDebitAccno.contains("("))
	      					{ debitAccno=rawDebitAccno.substring(0, rawDebitAccno.indexOf("("));
						
					}
					else if (rawDebitAccno.contains("（"))
						{
						debitAccno=rawDebitAccno.substring(0, rawDebitAccno.indexOf("（"));
					}
					else
					{debitAccno=rawDebitAccno;
					}
					// The accounts checked depend on the debit account's role in gdhs. A YJQSBFJZH
					// debit checks only the credit account, a GDH debit checks both with their
					// messages joined, and any other debit checks only the debit account. An empty
					// result means every check passed.
					if (YJQSBFJZH.equals(gdhs.get(debitAccno)))
					{accStatus = checkEcodeFactor2(creditAccno,conn);}
					else if(GDH.equals(gdhs.get(debitAccno)))
							{accStatus = checkEcodeFactor2(debitAccno,conn)+checkEcodeFactor2(creditAccno,conn);}	
					else
						{accStatus = checkEcodeFactor2(debitAccno,conn);}

					// Any message from checkEcodeFactor2 rejects the instruction and becomes its
					// remark.
					if (accStatus.length()!=0) {
						failCount++;
						remark.append(failCount + "、" + "【" + insno + "】--" + accStatus+"\n");
						continue;
					}
										
					// The length is measured on the raw field before quotes are removed, so a
					// quoted 17-character number has length 19 and passes.
					if (datas[3].length() != 19) {
						if (log.isDebugEnabled()) {
							log.debug("指令编号（" + datas[3] + "）长度不正确！");
						}
						failCount++;
						remark.append(failCount + "、" + "【" + insno
								+ "】--长度不正确！" + "\n");
						continue;
					}
					// Replaces every "qf" substring anywhere in the raw tuple with "qs", not only
					// in one field. The rebuilt tbName insert uses this changed text.
					if (YJQSBFJZH.equals(gdhs.get(debitAccno)))
						sql = sql.replace("qf", "qs");
						
					// Still quoted, for example '903'. The later PayCode comparisons and the
					// usage-mapping SQL rely on those quotes.
					String transferType = datas[18];
					String newtype = null;
					
					// 判断业务类型
					if (null != b && !"".equals(b.trim())) {
						// With a customer instruction number, the business code comes from
						// CdeDBOperatorSecond.findBizCode. Otherwise it comes from
						// cps2_payusagemapqss_t, and a missing mapping rejects the instruction.
						newtype = CdeDBOperatorSecond.findBizCode(b);
					} else {
						String usageSql = " select usagecode  from cps2_payusagemapqss_t where qsfusagesubcode="
								+ transferType + "";
						ResultSet usageRs = stmt.executeQuery(usageSql);
						if (usageRs.next())
							newtype = usageRs.getString(1);
						log.debug(usageSql);
						if (null == newtype || "".equals(newtype.trim())) {
							failCount++;
							remark.append(failCount
									+ "、"
									+ "【" + insno
									+ "】--"
									+ "同步错误,没有找到业务类型关系映射（划款类型在cps不存在）。" + "\n");
							continue;
						}
					}
					// 替换
					String[] datass = sql.split(",");
					StringBuffer aa = new StringBuffer("");
					for (int m = 1; m < datass.length; m++) {

						if (m == 18)//更改业务类型字段
							aa.append(",'" + newtype + "'");
						else {
							// Leaves out the final split element. Index 1 is written without a
							// leading comma because it opens the list.
							if ((m + 1) != datass.length) {
								if (m == 1) {
									String[] bb = datass[1].split("_");
									String insCode1 = bb[0].replace("'", "");
									String insCode = "'" + insCode1 + "'";
									String s = datass[3];
									if (null == insCode1
											|| "".equals(insCode1.trim())) 
										insCode = s;									
									aa.append(insCode);
								} else {
									aa.append("," + datass[m]);
								}
							}

						}
					}
					insertBuffer.append(insert+"("+aa+")");
					// The tbName copy is queued first, so it shares the same executeBatch, commit
					// or rollback as the instruction's other statements.
					stmt.addBatch(insertBuffer.toString());
					log.info(insertBuffer);
					insertBuffer.delete(0, insertBuffer.length());

					 // A YJQSBFJZH debit stores only the tbName copy: it is executed and committed
					 // at once, and the instruction tables, fee and handle-time rows are never
					 // written for it.
					 if(YJQSBFJZH.equals(gdhs.get(debitAccno)))
					 {	
						// 持久化处理结果
						int[] ret = stmt.executeBatch();
						
						// Entries equal to EXECUTE_FAILED roll back and add a remark, and the loop
						// still reaches commit afterwards. A driver that throws
						// BatchUpdateException instead ends up in the per-instruction catch.
						for (int k = 0; k < ret.length; k++) {
							// -3 : 批量语句执行失败
							if (ret[k] == Statement.EXECUTE_FAILED) {
								log.error("————入库错误："
										+ sql);
								try {
									conn.rollback();
								} catch (Exception e) {
									String msgTmp = "事务回滚失败："
											+ e.getMessage();
									log.debug(msgTmp);
									remark.append(failCount + "、" + "【" + insno
											+ "】--" + msgTmp + "\n");
									// This continue only moves to the next batch result, not to
									// the next instruction.
									continue;
								}
								log.debug(sql);
								failCount++;
								remark.append(failCount + "、" + "【" + insno
										+ "】--" + sql + "\n");
							}
						}
						conn.commit();
						// end to 持久化处理结果
						
						feedback = FeedbackYSS.createFeedback("0000", "同步成功！");
						log.debug("return " + feedback);
						log.info("————————————数据同步成功！");
						i=i+1;
						// Skips the shared success block at the end of the loop body, because i
						// has already been counted here.
						continue;
					}
										
					// 根据账号查询对应的cps2机构id、资产id等
					String OperAgencyId = null;
					String AgentBankId = null;
					String IssueBankId = null;
					String AssetUserId = null;
					String PayCode = null;
					// PayCode and HandleType follow the quoted transfer type. For example, '1304'
					// or '1302' gives ('04','02'), '1301' or '1303' gives ('05','02'), and '903'
					// picks 08, 07 or 01 from the account types and ecode. Otherwise a credit bank
					// name in datas[14] containing either fixed bank name gives '00', and anything
					// else gives '01'. HandleType stays '00' outside the first two groups.
					String HandleType = "'00'";
					if ("'1304'".equals(transferType)|| "'1302'".equals(transferType)) {
						PayCode = "'04'";
						HandleType = "'02'";
					} else if ("'1301'".equals(transferType)|| "'1303'".equals(transferType)) {
						PayCode = "'05'";
						HandleType = "'02'";
					} else if ("'903'".equals(transferType)) {
						// The branches are tried in order, and only the credit account's type is
						// consulted first. Any combination that does not match falls back to '07'.
						if(AccnoType.getAccnoType(creditAccno).equals("内部账户"))
							PayCode = "'08'";
						else if(AccnoType.getAccnoType(debitAccno).equals("对公结算户")
								&&ecode.equals(bZxjzzh) )
							PayCode = "'07'";
						else if(AccnoType.getAccnoType(debitAccno).equals("借记卡")
								&&ecode.equals(bZxjzzh) )
							PayCode = "'01'";
						else
							PayCode = "'07'";
																
						
					} else if (datas[14].contains("农行")
							|| datas[14].contains("农业银行")) {
						PayCode = "'00'";
					} else {
						PayCode = "'01'";
					}
					log.info("业务类型: " + PayCode);
					
					// Looks up the debit account's operating agency, agent bank, issuing bank and
					// asset user through the asset join. If there is no row, the four ids stay
					// null and are concatenated into the later SQL as the text null.
					String accSql="select acc.operagencyid,acc.agentbankid,acc.issuebankid,ass.userid" +
					" from cps2_accinfo_t as acc,cps2_assetinfo_t as ass" +
					" where acc.assetid=ass.assetid and acc.accno=?";
					ResultSet rss = CdeDBOperatorSecond.query(conn, accSql, debitAccno);
					
					if (rss != null && rss.next()) {
						OperAgencyId = rss.getString("operagencyid");
						AgentBankId = rss.getString("agentbankid");
						IssueBankId = rss.getString("issuebankid");
						AssetUserId = rss.getString("userid");
					}
					rss.close();
					// 取客户指令号作为cps2的内部指令编号，为空时使用清算指令号
					String cpsinno1 = datas[1].split("_")[0].replace("'", "");
					String cpsinno = "'" + cpsinno1 + "'";
					String qssinno = datas[3];
					if (null == cpsinno1 || "".equals(cpsinno1.trim()))
						cpsinno = qssinno;

					String indate = datas[4];
					String exedate = datas[5];
					assname = datas[7];
					asscode = datas[6];
					debitname = datas[8];
					debitno = datas[9];
					debitbank = datas[10];
					debitbankno = datas[11];
					creditname = datas[12];
					creditno = datas[13];
					creditbank = datas[14];
					creditbankno = datas[15];
					// The trade flag written to cps2_insworkdataa_t comes from position 29, not
					// from the transfer type read earlier.
					tradeflag = datas[29];
					String capitalamt = datas[16];
					String deadline = datas[19];
					String dealremark = datas[24];
					String operatorid = datas[20];
					String checkerid = datas[21];
					String auditor = datas[22];
					String exporter = datas[23];
					String inssource = datas[28];
					// The amount has its quotes stripped because the custinsdata match compares
					// amt as an unquoted number.
					String money = datas[17].replace("'", "");
					String fee = datas[35];
					// Starts with a fixed base text. Each missing role appends to it, so the
					// comparison below detects any missing operator, auditor or exporter. The
					// checker is not required.
					exportError = new StringBuffer("导出指令失败");
					
					
					if (null == operatorid
							|| "".equals(operatorid.replace("'", "").trim())) {
						exportError.append(",经办人不能为空");
					}
					if (null == auditor
							|| "".equals(auditor.replace("'", "").trim())) {
						exportError.append(",审核人不能为空");
					}
					if (null == exporter
							|| "".equals(exporter.replace("'", "").trim())) {
						exportError.append(",导出人不能为空");
					}
					// 1.校验
					if (!"导出指令失败".equals(exportError.toString())) {
						failCount++;
						remark.append(failCount + "、" + "【" + insno
								+ "】--" + exportError);
						continue;
					}

					// Six slots filled by the CdeDBOperatorSecond lookups. Slots 0 to 4 become
					// debitprovcode, debitbranchcode, debitaccpaymethod, creditprovcode and
					// creditbranchcode in insert2, and a non-empty slot 5 carries an error
					// message.
					String[] gddmMsg = new String[6];
					gddmMsg[0] = "";
					gddmMsg[1] = "";
					gddmMsg[2] = "";
					gddmMsg[3] = "";
					gddmMsg[4] = "";
					gddmMsg[5] = "";
					
					// PayCode 05 looks up only the credit account and copies its first two values
					// into the credit slots 3 and 4 along with its error slot. PayCode 04 fills
					// all slots from the raw debit account, and any other code uses findInsWorkb
					// with both accounts.
					if ("05".equals(PayCode.replace("'", ""))) {
						String[] localAcc = new String[6];
						localAcc[5] = "";
						CdeDBOperatorSecond.findLocalAcc(creditAccno, localAcc);

						gddmMsg[3] = localAcc[0];
						gddmMsg[4] = localAcc[1];
						gddmMsg[5] = localAcc[5];
					}
					else if ("04".equals(PayCode.replace("'", ""))) {
						CdeDBOperatorSecond.findLocalAcc(rawDebitAccno, gddmMsg);
					} else {
						CdeDBOperatorSecond.findInsWorkb(creditAccno, rawDebitAccno,gddmMsg);
					}

					// An error returned by the lookup rejects the instruction before any
					// instruction rows are written.
					if (null != gddmMsg[5] && !"".equals(gddmMsg[5])) {
						failCount++;
						remark.append(failCount + "、" + "【" + insno
								+ "】--" + gddmMsg[5]);
						continue;
					}
										
					// Starts at "01" and becomes "02" when asscode is neither '******' nor '00'.
					// Only that assignment is conditional: the GDH query below runs for every
					// instruction and resets the status to "01" when the credit account is
					// registered as GDH.
					String scheduleStatus = "01";
					if(!asscode.equals("'******'")&&!asscode.equals("'00'"))
		        	 scheduleStatus = "02";
		        	 String sqlExpway2="select * from cps2_syscfg_t where pararemark='过渡户'  and paravalue="+creditno;
		        	 ResultSet expway2=stmt.executeQuery(sqlExpway2);
		        	 log.info(sqlExpway2);
		        	 if(expway2.next())
		        		 scheduleStatus = "01";
					// 指令状态以S开头时不能入库
					String sql1="select iss.statuscode,iss.statusname from cps2_insworkdatab_t as iwd,cps2_insstatus_t as iss where iwd.insstatus=iss.statuscode and iwd.insstatus like 'S%' and iwd.inscode="+cpsinno;
					log.info(sql1);
					ResultSet chestatus  = stmt.executeQuery(sql1);
					if(chestatus.next())
					{	String statuscode=chestatus.getString("statuscode");
						String statusname=chestatus.getString("statusname");
					  failCount++;
					  remark.append(failCount + "、" + "【" + insno+ "】--指令状态："+statuscode+"。"+statusname+"。不能入库"+"\n");
					  continue;					
					}								

					log.info("汇路状态:" + scheduleStatus);
										
					// 指令已存在则更新，否则新增
					String ds1 = " select  dataflag  from cps2_insworkdataa_t where inscode ="
							+ cpsinno + "";
					ResultSet rs = stmt.executeQuery(ds1);
					log.debug("select  dataflag  from cps2_insworkdataa_t where inscode ="+ cpsinno + "");
					// For an existing instruction, insert1 only refreshes the clearing number and
					// the four roles. insert2 updates only rows still in status Y06, moving them
					// to Y07.
					if (rs.next()) {
						String dataflag = rs.getString("dataflag");
						insert1.delete(0, insert1.length());
						insert2.delete(0, insert2.length());
						
						insert1.append("update cps2_insworkdataa_t set qssinscode="
								+qssinno+",qssoperator="+operatorid+",qsschecker="+checkerid
								+",qssauditor="+auditor+",qssexporter="+exporter+" where inscode="+cpsinno);
						
						// For dataflag 04, 05 or 06, matchrlt compares every party field and the
						// amount against cps2_custinsdata_t: a count above zero gives "1" and zero
						// gives "0", and paycode is rewritten. Any other dataflag records matchrlt
						// "2" and keeps the stored paycode.
						if (dataflag.equals("04")||dataflag.equals("05")||dataflag.equals("06")) {
							String match = "1";
							String sqlc = "select count(*) from cps2_custinsdata_t where inscode="
									+ cpsinno
									+ " and debitname="
									+ debitname
									+ " and debitaccno="
									+ debitno
									+ " and debitbank="
									+ debitbank
									+ " and debitbankno="
									+ debitbankno
									+ " and creditname="
									+ creditname
									+ " and creditaccno="
									+ creditno
									+ " and creditbank="
									+ creditbank
									+ " and creditbankno="
									+ creditbankno
									+ " and asscode="
									+ asscode
									+ " and assname="
									+ assname
									+ " and amt=" + money;
							log.debug(sqlc);
							ResultSet rc = stmt.executeQuery(sqlc);
							if (rc.next()) {
								int x = rc.getInt(1);
								if (x <= 0) {
									match = "0";
								}
							}

							insert2.append("update cps2_insworkdatab_t set inscode=" + cpsinno
									+ ",insstatus='Y07',assetuserid='" + AssetUserId
									+ "',operagencyid='" + OperAgencyId
									+ "',agentbankid='" + AgentBankId
									+ "',issuebankid='" + IssueBankId
									+ "',matchrlt='" +match+"',paycode=" + PayCode);
							// schedulestatus is written only when it resolved to "01". A "02"
							// result leaves the stored value unchanged.
							if("01".equals(scheduleStatus) )
								insert2.append(",schedulestatus='"+scheduleStatus+"' ");														
							insert2.append(" where insstatus='Y06' and inscode=" + cpsinno);
						} else {
							insert2.append("update cps2_insworkdatab_t set inscode="
									+ cpsinno
									+ ",insstatus='Y07',assetuserid='"
									+ AssetUserId
									+ "',operagencyid='"
									+ OperAgencyId
									+ "',agentbankid='"
									+ AgentBankId
									+ "',issuebankid='"
									+ IssueBankId+
									"',matchrlt='2'");
							if("01".equals(scheduleStatus) )
								insert2.append(",schedulestatus='"+scheduleStatus+"' ");
							insert2.append(" where insstatus='Y06' and inscode=" + cpsinno);
						}

					} else {
						
						// Values follow the column list of cps2_insworkdataa_t in the original
						// prefix order, ending with assetid and zero for contractcount and
						// settleamt.
						insert1.append("("+cpsinno+","+qssinno+",'"+newtype+"',"+asscode+","+assname+","+debitno+","+
								debitname+","+debitbank+","+debitbankno+","+creditname+","+creditno+","+creditbank+","+creditbankno+","+ capitalamt+","+
								money+","+deadline+","+dealremark+","+inssource+","+indate+","+exedate+","+tradeflag+","+
								operatorid+","+checkerid+","+auditor+","+exporter+","+assetid+",0,0.0)");
						
						// A new cps2_insworkdatab_t row starts in status Y07 with all eight
						// verification and export flags at 0, the five location values from
						// gddmMsg, and the last two columns set to '0'.
						insert2.append("("+cpsinno+",'"+"Y07"+"','"+scheduleStatus+"',"+HandleType+",'"+OperAgencyId+"','"+AgentBankId+"','"+IssueBankId+"',"+PayCode
								+",0,0,0,0,0,0,0,0,'"+gddmMsg[0]+"','"+gddmMsg[1]+"','"+gddmMsg[2]+"','"+gddmMsg[3]+"','"+gddmMsg[4]+"','0','0')");
					}
					
					//批量插入手续费
					if(null != fee.replace("'","")&&!"".equals(fee.replace("'", "").trim()))
					{
						String sqlt = "insert into cps2_insfee_t values("+cpsinno+","+fee+")";
						stmt.addBatch(sqlt);
						log.debug(sqlt);
					}
						
					// 插入状态表。
					String sql2="select inscode from cps2_inshandletime_t where inscode="+cpsinno;
					ResultSet errf=stmt.executeQuery(sql2);
					String handleTimeSql="";
					String  findDT=CdeDBOperatorSecond.findDateTime();
					if(errf.next())
					{
						handleTimeSql = "update cps2_inshandletime_t set qsstocps='"+findDT+"' where inscode="+cpsinno;
					}
					else
					{
						handleTimeSql = "insert into cps2_inshandletime_t(inscode,indate,qsstocps,exedate) values("+cpsinno+",'"+ABCShare.getNow(8)+"','"+findDT+"',"+exedate+")";
					}
					// 持久化
					log.debug(insert1);
					log.debug(insert2);
					log.debug(handleTimeSql);
					// Queue order within one instruction: tbName copy, optional fee, handle time,
					// cps2_insworkdataa_t, then cps2_insworkdatab_t. All of them run in one
					// executeBatch.
					stmt.addBatch(handleTimeSql);
					stmt.addBatch(insert1.toString());
					stmt.addBatch(insert2.toString());
					
					// Cleared so that the next iteration starts from empty buffers even though
					// both are recreated at the top of the loop.
					insert1.delete(0, insert1.length());
					insert2.delete(0, insert2.length());
					
					
					// 持久化处理结果
					int[] ret = stmt.executeBatch();
					
					for (int k = 0; k < ret.length; k++) {
						// -3 : 批量语句执行失败
						if (ret[k] == Statement.EXECUTE_FAILED) {
							log.error("————入库错误："
									+ sql);
							try {
								conn.rollback();
							} catch (Exception e) {
								String msgTmp = "事务回滚失败："
										+ e.getMessage();
								log.error(msgTmp, e);
								remark.append(failCount + "、" + "【" + insno
										+ "】--" + msgTmp + "\n");
								continue;
							}
							log.debug(sql);
							failCount++;
							remark.append(failCount + "、" + "【" + insno
									+ "】--" + sql + "\n");
						}
					}
					conn.commit();
					// end to 持久化处理结果

				} catch (Exception e) {
					log.error(e.getMessage(), e);
					conn.rollback();// 失败指令已执行的语句不随下一条指令提交
					failCount++;
					// Duplicates are recognized by substring-matching the driver's error text. A
					// message worded differently falls through to the generic remark containing
					// the raw message.
					if (String.valueOf(e.getMessage()).contains("Attempt to insert duplicate key row in object 'cps2_ins")) {
						remark.append(failCount + "、" + "【" + insno+ "】--重复的指令！"+"\n");
						continue;
					}					
					remark.append(failCount + "、" + "【" + insno+ "】--"+ e.getMessage()+"\n");
					continue;
				}
				
				// Reached only by instructions that went through the full path without continue.
				// Like the YJQSBFJZH branch, it counts one success.
				feedback = FeedbackYSS.createFeedback("0000","同步成功！");
				log.debug("return " + feedback);
				log.info("————————————数据同步成功！");
				i=i+1;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String msgTmp = e.getMessage();
			log.debug(msgTmp);
			feedback=FeedbackYSS.createFeedback("3002","指令导出失败："+"\n"+msgTmp);
			return feedback;
		} finally {
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeConn(conn);
			} catch (Exception e) {
				log.error("关闭连接出现错误" + e.getMessage(), e);
			}
		}
		// "0000" only when nothing was rejected; any rejection gives "0001". The message in both
		// cases contains both counts and the collected remarks.
		String feedback_code="";
		if(failCount==0)
			feedback_code="0000";
		else
			feedback_code="0001";
		
		log.debug("CPS2成功接收【" + i + "】条指令,"+"失败【"+failCount+"】条指令！\n" + remark.toString());
		feedback=FeedbackYSS.createFeedback(feedback_code,"CPS2成功接收【"+i+"】条指令,"+"失败【"+failCount+"】条指令！\n" + remark.toString());
		return feedback;
	}
    
    /**
     * 增量更新--CPS2开户行账户关系
     * @param sqls
     * @param msgHead
     * @return
     */
    public static String updateKhhzhgx(List<String> sqls,String msgHead){
    	// Applies issuing-bank relations to cps_accauthority_t on its own connection in one
    	// transaction. czlx:0 updates or inserts the bank only when the bank number exists in
    	// cps2_issuebank_t, czlx:1 does nothing, and czlx:2 blanks a matching bank. Any other tag
    	// returns 2007 before commit. The pending batch runs every maxBatchNum counted rows and
    	// once more at the end.
    	Connection conn = null;
    	Statement statement = null;
    	try {
			conn = db.getConnection();
			statement = conn.createStatement();
			conn.setAutoCommit(false);
			StringBuffer sql = new StringBuffer();
			String[] str = null;
			int i=0;
			for(String element:sqls){
				str = element.split(",");
				// String.split drops trailing empty strings, so only an element made entirely of
				// commas, such as ",,", produces a zero-length array. An empty string yields one
				// empty element instead.
				if(str.length==0){
					String feedback = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： XML串解析为空！");
					log.debug(feedback);return feedback;
				}
				if("czlx:0".equals(str[0])){
					ResultSet rs = statement.executeQuery("select count(*) from cps_accauthority_t where accno="+str[1]);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						// The bank number must exist in the issuing-bank table. If it does not,
						// sql stays empty and nothing is queued for this account.
						String query = "select issbankno from cps2_issuebank_t where issbankno="+str[3];
						ResultSet rs1 = statement.executeQuery(query);
						if(rs1!=null&&rs1.next()){
							String issbankno = rs1.getString("issbankno");
							if(flag>0){
								sql.append("update cps_accauthority_t set issuebank='"+issbankno+"' where accno="+str[1]);
							}else if(flag==0){
								sql.append("insert into cps_accauthority_t values(");
								// Copies fields 1 to 7 into the insert and swaps field 3 for the
								// bank number found in the table, quoted. For
								// "czlx:0,'A1',x,'B9',...", the VALUES list becomes 'A1',x,'<found
								// number>',fields 4 to 7.
								for(int j = 1;j<8;j++){
									if(j==3){//插入开户行时使用开户行表中查到的行号
										sql.append("'"+issbankno+"',");
									}else if(j==7){//去掉末尾逗号
										sql.append(str[j]);
									}else{
										sql.append(str[j]+",");
									}
								}
								sql.append(")");
							}else{
								String feedback = FeedbackYSS.createFeedback("3002", "同步失败！\n执行数据库操作:"+query+"时失败！返回："+flag);
								log.debug(feedback);
								return feedback;
							}
						}
						log.debug(sql);
						// A missing bank leaves sql empty and nothing is queued, but the counter
						// below still advances.
						if(sql.length()>0)//开户行不存在时不入库
							statement.addBatch(sql.toString());
						sql.delete(0, sql.length());
						i++;
						if(i>=maxBatchNum){
							int[] result = statement.executeBatch();
							for(int k= 0;k<result.length;k++){
								if(result[k]==Statement.EXECUTE_FAILED){
									log.error("————入库错误："+sqls.get(result[k]));
									conn.rollback();
									String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
									log.debug(feedback);
									return feedback;
								}
							}
							// The counter is reset after each flush so the next flush happens
							// after another maxBatchNum counted rows.
							i=0;
						}
					}
				}else if("czlx:1".equals(str[0])){
					
				}else if("czlx:2".equals(str[0])){
					ResultSet rs = statement.executeQuery("select count(*) from cps_accauthority_t where accno="+str[1]+" and issuebank="+str[2]);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						// A relation that does not exist is logged and skipped rather than treated
						// as a failure.
						if(flag<=0){
							log.debug("无此开户行账户关系！"+element);
							continue;
						}
						sql.append("update cps_accauthority_t set issuebank='' where accno="+str[1]+" and issuebank="+str[2]);
						log.debug(sql);
						statement.addBatch(sql.toString());
						sql.delete(0, sql.length());
						i++;
						if(i>=maxBatchNum){
							int[] result = statement.executeBatch();
							for(int j= 0;j<result.length;j++){
								if(result[j]==Statement.EXECUTE_FAILED){
									log.error("————入库错误："+sqls.get(result[j]));
									conn.rollback();
									String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
									log.debug(feedback);
									return feedback;
								}
							}
							i=0;
						}
					}
				}else{
					String feedback = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： 操作类型czlx--"+str[0]+" 错误！");
					log.debug(feedback);return feedback;
				}
			}
			// Runs whatever remains after the last full batch. Commit happens only if no entry
			// reports EXECUTE_FAILED.
			int[] result = statement.executeBatch();
			for(int j= 0;j<result.length;j++){
				if(result[j]==Statement.EXECUTE_FAILED){
					log.error("————入库错误："+sqls.get(result[j]));
					conn.rollback();
					String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
					log.debug(feedback);
					return feedback;
				}
			}
			conn.commit();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			try {
				// Rolls back everything queued or executed on this connection in this call,
				// including batches already flushed.
				conn.rollback();
			} catch (SQLException e1) {
				String feedback = FeedbackYSS.createFeedback("3002", "事务回滚失败："+e.getMessage());
				log.debug(feedback);return feedback;
			}
			String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(feedback);return feedback;
		} finally{
	        try{
	            DataBase.closeStatement(statement);
	            DataBase.closeConn(conn);
	        }catch(Exception e){
	            log.error("关闭连接出现错误" + e.getMessage(),e);
	        }
		}
		String feedback = FeedbackYSS.createFeedback("0000", "同步成功！");
		log.debug("return " + feedback);
		log.info("————————————数据同步成功！");
		return feedback;
    }
    /**
     * 增量更新--CPS2资产账户关系
     * @param sqls
     * @param msgHead
     * @return
     */
    public static String updateZczhgx(List<String> sqls,String msgHead){
    	// Same structure as the issuing-bank variant, but for the asset code in
    	// cps_accauthority_t. czlx:0 updates asscode from field 2 or inserts the whole tuple, and
    	// czlx:2 blanks a matching asset code. A czlx:2 row with no matching relation aborts the
    	// call with 3002 instead of being skipped.
    	Connection conn = null;
    	Statement statement = null;
    	try {
			conn = db.getConnection();
			statement = conn.createStatement();
			conn.setAutoCommit(false);
			StringBuffer sql = new StringBuffer();
			String[] str = null;
			int i=0;
			for(String element:sqls){
				str = element.split(",");
				if(str.length==0){
					String feedback = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： XML串解析为空！");
					log.debug(feedback);return feedback;
				}
				if("czlx:0".equals(str[0])){
					String query = "select count(*) from cps_accauthority_t where accno="+str[1];
					ResultSet rs = statement.executeQuery(query);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						if(flag>0){
							sql.append("update cps_accauthority_t set asscode="+str[2]+" where accno="+str[1]);
						}else if(flag==0){
							// Inserts every field after the first comma, which drops only the czlx
							// tag.
							sql.append("insert into cps_accauthority_t values("+element.substring(element.indexOf(",")+1)+")");
						}else{
							String feedback = FeedbackYSS.createFeedback("3002", "同步失败！\n执行数据库操作:"+query+"时失败！返回："+flag);
							log.debug(feedback);
							return feedback;
						}
						log.debug(sql);
						statement.addBatch(sql.toString());
						sql.delete(0, sql.length());
						i++;
						if(i>=maxBatchNum){
							int[] result = statement.executeBatch();
							for(int j= 0;j<result.length;j++){
								if(result[j]==Statement.EXECUTE_FAILED){
									log.error("————入库错误："+sqls.get(result[j]));
									conn.rollback();
									String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
									log.debug(feedback);
									return feedback;
								}
							}
							i=0;
						}
					}
				}else if("czlx:1".equals(str[0])){
					
				}else if("czlx:2".equals(str[0])){
					String query = "select count(*) from cps_accauthority_t where accno="+str[1]+" and asscode="+str[2];
					ResultSet rs = statement.executeQuery(query);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						// No matching account and asset pair ends the whole call before commit,
						// unlike updateKhhzhgx, which logs and continues.
						if(flag<=0){
							String feedback = FeedbackYSS.createFeedback("3002", "同步失败！\n "+"资产账户关系删除失败！");
							log.debug(feedback);
							return feedback;
						}
						sql.append("update cps_accauthority_t set asscode='' where accno="+str[1]+" and asscode="+str[2]);
						log.debug(sql);
						statement.addBatch(sql.toString());
						sql.delete(0, sql.length());
						i++;
						if(i>=maxBatchNum){
							int[] result = statement.executeBatch();
							for(int j= 0;j<result.length;j++){
								if(result[j]==Statement.EXECUTE_FAILED){
									log.error("————入库错误："+sqls.get(result[j]));
									conn.rollback();
									String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
									log.debug(feedback);
									return feedback;
								}
							}
							i=0;
						}
					}
				}else{
					String feedback = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： 操作类型czlx--"+str[0]+" 错误！");
					log.debug(feedback);return feedback;
				}
			}
			// Final flush of the remaining statements, followed by a single commit for the whole
			// list.
			int[] result = statement.executeBatch();
			for(int j= 0;j<result.length;j++){
				if(result[j]==Statement.EXECUTE_FAILED){
					log.error("————入库错误："+sqls.get(result[j]));
					conn.rollback();
					String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
					log.debug(feedback);
					return feedback;
				}
			}
			conn.commit();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				String feedback = FeedbackYSS.createFeedback("3002", "事务回滚失败："+e.getMessage());
				log.debug(feedback);return feedback;
			}
			String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(feedback);return feedback;
		} finally{
	        try{
	            DataBase.closeStatement(statement);
	            DataBase.closeConn(conn);
	        }catch(Exception e){
	            log.error("关闭Connection，Statement失败" + e.getMessage(),e);
	        }
		}
		String feedback = FeedbackYSS.createFeedback("0000", "同步成功！");
		log.debug("return " + feedback);
		log.info("————————————数据同步成功！");
		return feedback;
    }
    /**
     * @param sqls 数组类型的parsedXML
     * @param tbName 表名
     * @param msgHead 消息头
     * @return
     * @throws Exception
     * IMS(CPS2)全量同步方式
     */
    public static String fullInsertTable(List<String>sqls,String tbName,String msgHead) throws Exception{
    	// i counts rows queued for insert and errcount counts rows skipped with a message. Their
    	// sum is the total reported at the end. Rows skipped because the bank already exists
    	// increase neither.
    	int errcount = 0,i=0;
    	int batchCount = 0;
    	StringBuffer errmsg = new StringBuffer("");
    	Connection conn = null;
        Statement stmt = null;
        Statement creStmt = null;
        String backTbName = null;
		try {
			CdeDBOperatorThree cdet = new CdeDBOperatorThree();
			conn = db.getConnection();
			stmt = conn.createStatement();
			creStmt = conn.createStatement();
			StringBuffer sql = new StringBuffer();
			//存档表名 表名后加当前日期yyyyMMdd
			backTbName = tbName + "_BACK_" + ABCShare.getNow().substring(0,8);
			//存档表名超过30位时取前30位
			if(backTbName.length()>30){
				// Names longer than 30 characters are cut, which can shorten or remove the date
				// part.
				backTbName = backTbName.substring(0, 30);
			}
			//自动删除之前所有的存档表
			String querysql = "select name from sysobjects where name like '"+tbName+"_BACK_%'";
			ResultSet rs = stmt.executeQuery(querysql);
			String deletesql = "drop table ";
			if(rs!=null){
				while(rs.next()){
					String name = rs.getString("name");
					if(name!=null){
						stmt.addBatch(deletesql+name);
					}
				}
			}
			stmt.executeBatch();
			//以下表不做存档
			if(!"cpa_capitaladjustmenthelp_t".equals(tbName)&&
					!"cpa_capitaladjustment_t".equals(tbName)&&
					!"cpa_assetvaluation_t".equals(tbName)&&
					!"cpa_commissioninfo_t".equals(tbName)&&
					!"cpa_feeinfo_t".equals(tbName)&&
					!"cpa_tainfo_t".equals(tbName)&&
					!"cpa_commissioninfo_t".equals(tbName)){
				// SELECT INTO creates the backup table from the current contents. The listed
				// tables get no backup.
				stmt.execute("select * into "+backTbName+" from "+tbName);
			}
			conn.setAutoCommit(false);
			String[] datas = null;
			List<String> deletelist = new ArrayList<String>();
			HashMap<String,String> xwids = new HashMap<String,String>();//席位代码,席位类型 -> 本次导入的席位id
			// First pass: builds one delete statement per row from that row's key fields. The
			// deletelist check keeps each distinct statement only once, so many rows sharing a key
			// cause a single delete. Tables not named below get "delete from" the whole table.
			for(String data:sqls){
				if(data==null){continue;};
				datas = data.split(",");
				sql.append("delete from "+tbName);
				// Which positions act as keys depends on the table. For example, a cps2_accinfo_t
				// row whose field 6 is '1' produces "delete from cps2_accinfo_t where
				// datatype='1'".
				if("cps2_accinfo_t".equalsIgnoreCase(tbName)){//删除前根据条件删数据
					sql.append(" where datatype="+datas[6]);
				}else if("cps2_issuebank_t".equalsIgnoreCase(tbName)){
					sql.append(" where datatype="+datas[6]);
				}else if("cps2_assetinfo_t".equalsIgnoreCase(tbName)){
					// Assets replace a whole dataflag group. The dependent user, vn, gddm, accset
					// and regorg rows of those assets are deleted first, then the assets, all
					// joined by newlines into one executed string.
					sql.delete(0, sql.length());
					sql.append("delete from cps2_assetuser_t where exists " +
							"(select assetid  from cps2_assetinfo_t where cps2_assetuser_t.assetid=cps2_assetinfo_t.assetid and dataflag="+datas[7]+")\n");
					sql.append("delete from cps2_assetvn_t where exists " +
							"(select assetid from cps2_assetinfo_t where cps2_assetvn_t.assetid=cps2_assetinfo_t.assetid and dataflag="+datas[7]+")\n");
					sql.append("delete from cps2_gddm_t where exists " +
							"(select assetid from cps2_assetinfo_t where cps2_gddm_t.assetid=cps2_assetinfo_t.assetid and dataflag="+datas[7]+")\n");
					sql.append("delete from cps2_assetaccset_t where exists " +
							"(select assetid from cps2_assetinfo_t where cps2_assetaccset_t.assetid=cps2_assetinfo_t.assetid and dataflag="+datas[7]+")\n");
					sql.append("delete from cps2_assetregorginfo_t where exists " +
							"(select assetid from cps2_assetinfo_t where cps2_assetregorginfo_t.assetid=cps2_assetinfo_t.assetid and dataflag="+datas[7]+")");
					sql.append("\n delete from cps2_assetinfo_t where dataflag="+datas[7]);
					//为资产补充登记机构信息
					ResultSet rs1 = stmt.executeQuery("select regorgid,shortname,fullname from cps2_registerorginfo_t");
					String regorgid = "";
					String regorgshort = "";
					String regorgfull = "";
					String cps2assetid = "";
					String regsql = "";
					while(null!=rs1&&rs1.next()){
						regorgid = rs1.getString("regorgid");
						regorgshort = rs1.getString("shortname");
						regorgfull = rs1.getString("fullname");
						cps2assetid = datas[1];
						regsql = "insert into cps2_assetregorginfo_t(assetid,regorgid,shortname,fullname)" +
								" values("+cps2assetid+",'"+regorgid+"','"+regorgshort+"','"+regorgfull+"')";
						stmt.addBatch(regsql);
						log.debug(regsql);
					}
					rs1.close();
				}
				else if("cps_accauthority_t".equalsIgnoreCase(tbName)){
					sql.append(" where dataflag="+datas[6]);
				}else if("cps2_assettype_t".equalsIgnoreCase(tbName)){
					sql.append(" where dataflag="+datas[4]);
				}else if("qsf_operinfo_t".equalsIgnoreCase(tbName)){
					sql.append(" where yssdbflag="+datas[4]);
				}else if("cps2_assetaccset_t".equalsIgnoreCase(tbName)){
					sql.append(" where accsetcode="+datas[1]+" and assetid="+datas[3]);
				}
				else if("cps2_custinfo_t".equalsIgnoreCase(tbName)){
					sql.append(" where qsscustid="+datas[1]+"\n");
					sql.append(" delete from cps2_custorgrole_t where qsscustid="+datas[1]);
				}
				else if("cpa_assetvaluation_t".equalsIgnoreCase(tbName))
				{
					sql.append(" where assetid="+datas[1]+" and date="+datas[2]);}
				else if("cpa_capitaladjustmenthelp_t".equalsIgnoreCase(tbName))
				{
					sql.append(" where assetid="+datas[1]+" and date="+datas[2]);}
				else if("cpa_capitaladjustment_t".equalsIgnoreCase(tbName))
				{
					sql.append(" where assetid="+datas[1]+" and date="+datas[2]);}
				else if ("cpa_commissioninfo_t".equals(tbName)||"cpa_feeinfo_t".equals(tbName)||"cpa_tainfo_t".equals(tbName))
				{sql.delete(0, sql.length());
				}
				//清算小微信息start  
				else if("cps2_xwxx_t".equals(tbName))
				{
					// Seat data is replaced only for one fixed xwdz value, together with the
					// relations pointing to those seats. The insert pass skips rows for one other
					// fixed xwdz value.
					sql.delete(0, sql.length());
					sql.append("delete from cps2_zcxwgx_t where xwid in (select xwid from cps2_xwxx_t where xwdz='深圳')");
					sql.append("\n delete from cps2_xwxx_t where xwdz='深圳'");					
				}
				//清算小微信息end 
				boolean flag = false;
				
				for(String s:deletelist){
					if(s.equals(sql.toString())){
						flag = true;
						break;
					}
				}
				if(!flag){//避免重复
					deletelist.add(sql.toString());
					log.debug("批量导入时，先清除旧数据："+sql);
				}
				sql.delete(0, sql.length());
			}
			// Deletes run immediately, one execute per distinct statement, and empty entries are
			// skipped. They are part of the transaction because autocommit is now off.
			for (String string : deletelist) {		
				if ("".equals(string)) continue;
				stmt.execute(string);				
			}
			String insert = "";
			// cps2_custinfo_t needs an explicit column list because its field 9 holds roles, which
			// go to cps2_custorgrole_t instead of a column.
			if (tbName.equals("cps2_custinfo_t")) {
				insert = "insert into "+tbName +"(qsscustid,name,sname,address,orgmaincon,tel,type,orgdesc,cthandle) " +
						"values";
			}else{
				insert = "insert into "+tbName+" values";
			}
			for (String data:sqls) {
				// Rows tagged with czlx have the tag dropped, while untagged rows are inserted as
				// they are.
				if (data.startsWith(CZLX)) {
					datas = data.split(",");
					if (tbName.equalsIgnoreCase("cps2_issuebank_t")) {
						//开户行表中已存在的开户行跳过
						String[] bs = data.split(",");
						// An issuing bank that already exists is skipped entirely and is counted
						// neither as success nor as error.
						String sqlcheckbank = "select count(*) from cps2_issuebank_t where issbankno="+bs[1];
						ResultSet rscheck = stmt.executeQuery(sqlcheckbank);
						if (rscheck!=null&&rscheck.next()) {
							if (rscheck.getInt(1)>=1) {
								rscheck.close();continue;
							}
							rscheck.close();
						}else{rscheck.close();}
					}
					if (tbName.equals("cps2_gddm_t")) {
						// Field 4 must hold a value after quotes are removed. It is quoted again
						// in the insert.
						String gddmcode = datas[4].replace("'", "");						
						if(null==gddmcode||"".equals(gddmcode)){
						errmsg.append("股东代码 :"+datas[1]+" cps2没有找到对应的资产。 ").toString();
						errcount++;
						continue;}							
						sql.append(insert + "(" + datas[1] + "," + datas[2] + "," + datas[3] + ",'" + gddmcode + "')");
					}
					else if (tbName.equals("cps2_custinfo_t")) {
						sql.append(insert + "(" + datas[1] + "," + datas[2] + "," + datas[3] + "," +
								datas[4] + "," + datas[5] + "," + datas[6] + "," + datas[7] + ","+datas[8] + ","+datas[10]+")");
						// Field 9 lists roles separated by colons. For example, 'R1:R2' splits
						// into 'R1 and R2', and with quotes stripped each becomes its own
						// cps2_custorgrole_t row for the customer.
						String[] roles = datas[9].split(":");
						for (int k= 0;k<roles.length;k++) {
							String sqlrole = "insert into cps2_custorgrole_t values("+datas[1]+",'"+roles[k].replace("'", "")+"')";
							stmt.addBatch(sqlrole);
							log.debug(sqlrole);
						}
					}
					else if("cpa_tainfo_t".equals(tbName))
					{if(null==datas[1]||null==datas[2]||"".equals(datas[1].replace("'", ""))||"".equals(datas[2].replace("'", "")))
					{
						errmsg.append("申赎款类型 :"+datas[4]+","+cdet.findTypeName(datas[4].replace("'", ""))+
								"  cps2没有查询到对应的资产id或者机构id。").toString();
						errcount++;
						continue;
					}
					// An existing entry with status "1" is locked and reported. Any other existing
					// entry has only amt and syntime updated, and a new entry is inserted.
					ResultSet rscomm =stmt.executeQuery("select status from cpa_tainfo_t where assetid="+datas[2]+" and feetype="+datas[4]+" and exedate="+datas[5]);
					if(rscomm.next())
					{
						//已确认的申赎款信息不能覆盖。
							if(("1").equals(rscomm.getString("status")))
							{errmsg.append("该申赎款类型 :"+datas[4]+","+cdet.findTypeName(datas[4].replace("'", ""))+",申赎款信息已被确认处理。").toString();
							errcount++;
							continue;}
							sql.delete(0, sql.length());
						sql.append("update cpa_tainfo_t set amt="+datas[6]+",syntime='"+ABCShare.getNow(14) +
								"' where  assetid="+datas[2]+" and feetype="+datas[4]+" and exedate="+datas[5]);
						
					}else{sql.append(insert +"(" +data.substring(data.indexOf(",")+1)+ ")");
					}
					}
					else if("cpa_commissioninfo_t".equals(tbName))
					{if(null==datas[1]||null==datas[2]||"".equals(datas[1].replace("'", ""))||"".equals(datas[2].replace("'", "")))
						{errmsg.append("费用类型 :"+datas[3]+","+cdet.findUsageName(datas[3])+
								" cps2没有找到对应的资产或机构id。 ").toString();
								errcount++;continue;}
					
					// Fee type 07019 also needs a seat id in field 4.
					if("07019".equals(datas[3].replace("'", ""))&&"".equals(datas[4].replace("'", "")))
					{errmsg.append("费用类型 :"+datas[3]+","+cdet.findUsageName(datas[3])+
							".  cps2没有找到对应的席位id。 ").toString();
					errcount++;continue;}
					// findFeeinfo returns a flag whether the fee exists and its status. Status "1"
					// rejects the row; otherwise the CdeDBOperatorSecond helpers write an update
					// or insert into sql.
					String[] feeinfo = CdeDBOperatorSecond.findFeeinfo(datas);
						if("true".equals(feeinfo[0]))
						{if("1".equals(feeinfo[1]))
							{errmsg.append("费用类型 :"+datas[3]+","+cdet.findUsageName(datas[3])+","+"费用信息已被确认处理，不能再次发送。");
							errcount++;
							continue;}
							CdeDBOperatorSecond.updateFeeinfo(datas,sql);
							
						}//为false说明没有处理过
						else{CdeDBOperatorSecond.insertFeeinfo(datas,sql);
						}
						
					}
					else if("cps2_accinfo_t".equals(tbName))
					{if("".equals(datas[9].replace("'", "").trim())){
					errmsg.append("账号："+datas[1] +"在cps2没有找到对应的  资产ID,请先导入资产。 ");
					errcount++;
					continue;
				}
						                   if("".equals(datas[13].replace("'", "").trim())){
				errmsg.append("账号："+datas[1] +"在cps2没有找到对应的  所属营运机构ID,请先导入资产。 ");
				errcount++;
				continue;
				}
				sql.append(insert + "(" + data.substring(data.indexOf(",")+1) + ")");
					}
					else if ("cps2_xwxx_t".equals(tbName))
					{
						// Rows for the fixed location are left out and are not counted.
						if("上海".equals(datas[4].replace("'", "")))
							continue;
							if("".equals(datas[6].replace("'", "").trim())){
								errmsg.append("申请日期："+datas[7] +"的席位关系在cps2没有找到对应的  资产ID,请先导入资产。 ");
								errcount++;
								continue;
							}
						    // The seat key is the seat code plus seat type. The first row for a
						    // key inserts the seat with status '05' and the id from field 1 minus
						    // any "(*)", while later rows with the same key reuse that id and add
						    // only the asset relation.
						    String seat = datas[2]+","+datas[5];
						    String xwid = xwids.get(seat);
						    
						if(xwid==null)
						{xwid = datas[1].replace("(*)","");
						xwids.put(seat, xwid);
						sql.append("insert into "+tbName+"(status,xwid,xwdm,qsmc,xwdz,xwlx) values('05',"+xwid+","+datas[2]+","+datas[3]+
						","+datas[4]+","+datas[5]+")\n");}
						sql.append("insert into cps2_zcxwgx_t(status,xwid,assetid,sqrq,dqrq) values(null,"+xwid+","+datas[6]+","
						+datas[7]+","+datas[8]+")");
					}else if("cpa_capitaladjustment_t".equals(tbName)){
			                     if("".equals(datas[1].replace("'", "").trim())||null==datas[1].replace("'","")){
				errmsg.append("清算资金调节,日期"+datas[2]+".在cps2没有找到对应的  资产ID,请先导入资产。 ");
				errcount++;
				continue;}
				sql.append(insert +"(" +data.substring(data.indexOf(",")+1)+ ")");
					}
					else if("cpa_capitaladjustmenthelp_t".equals(tbName)){
				if("".equals(datas[1].replace("'", "").trim())||null==datas[1].replace("'","")){
					errmsg.append("清算资金调节辅助,日期"+datas[2]+".在cps2没有找到对应的  资产ID,请先导入资产 。");
					errcount++;
					continue;}
				sql.append(insert +"(" +data.substring(data.indexOf(",")+1)+ ")");
					}
					else if("cpa_assetvaluation_t".equals(tbName)){
				if("".equals(datas[1].replace("'", "").trim())||null==datas[1].replace("'","")){
					errmsg.append("资产估值,日期"+datas[2]+". 在cps2没有找到对应的  资产ID,请先导入资产。 ");
					errcount++;
					continue;
				}sql.append(insert +"(" +data.substring(data.indexOf(",")+1)+ ")");					}
					else{sql.append(insert +"(" +data.substring(data.indexOf(",")+1)+ ")");
					}
					
				}else{
					sql.append(insert+"("+data+")");
				}
				// A row can produce no SQL (for example, if a fee helper wrote nothing). Empty
				// text is not queued, but the row is still counted.
				if (!"".equals(sql.toString())) {
					stmt.addBatch(sql.toString());
				}
				log.debug(sql);
				sql.delete(0, sql.length());
				batchCount++;
				i=i+1;
				// Flushes every maxBatchNum processed rows. Any EXECUTE_FAILED entry rolls back
				// the deletes and all earlier batches and ends the call.
				if (batchCount>=maxBatchNum) {
					int[] result = stmt.executeBatch();
					for (int k= 0;k<result.length;k++) {
						if (result[k]==Statement.EXECUTE_FAILED) {//-3 : 批量语句执行失败
							log.error("————入库错误："+sqls.get(result[k]));
							conn.rollback();
							String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
							log.debug(feedback);
							return feedback;
						}
					}
					batchCount=0;
				}
			}
			//cps2_accinfo_t 需要修改账户同步标志
			if ("cps2_accinfo_t".equals(tbName)) {
				// After an account import, the synflag entry in ims_syscfg_t is set to '1' with a
				// timestamp, in the same final batch.
				String ss = "\n update ims_syscfg_t set paravalue='1',operid='"+ABCShare.getNow(14)+"' where paraname='synflag'";
				stmt.addBatch(ss);
				log.debug(ss);
			}
			log.debug(sql);
			int[] result = stmt.executeBatch();

			for (int k= 0;k<result.length;k++) {
				if (result[k]==Statement.EXECUTE_FAILED) {//-3 : 批量语句执行失败
					log.error("————入库错误："+sqls.get(result[k]));
					conn.rollback();
					String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
					log.debug(feedback);
					return feedback;
				}
			}
			conn.commit();
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			try {
				// Rolls back the deletes and inserts of this call. The drops and backup made
				// earlier are not part of this rollback if they were committed.
				conn.rollback();
			} catch (SQLException e1) {
				String feedback = FeedbackYSS.createFeedback("3002", "事务回滚失败："+e.getMessage());
				log.debug(feedback);return feedback;
			}
			String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(feedback);return feedback;
		}finally{
			try {
				DataBase.closeStatement(stmt);
				DataBase.closeStatement(creStmt);
	            DataBase.closeConn(conn);	  
	            
			} catch (Exception e) {
	            log.error("关闭连接出现错误"+e.getMessage(),e);
			}  
			 
			
		}    
		String msg = "";
		String feedbk="";
		if(errcount==0)
			feedbk="0000";
		else
			feedbk="0001";
		
		// The total is i plus errcount. For example, 10 queued rows and 2 rejected ones report 12
		// received, 2 not synchronized and 10 synchronized, followed by the collected messages.
		msg="本次同步共收到"+(i+errcount)+"条，其中"+errcount+"条未同步，"+(i)+"条正常同步！"+errmsg;
		String returnText = FeedbackYSS.createFeedback(feedbk,msg);
		log.debug("return "+returnText+"     msg:"+errmsg);
		log.info("————————————数据同步成功！");
		return returnText;
    }    
    /**
     * @param sqls 数组类型的parsedXML
     * @param tbName 表名
     * @param msgHead 消息头
     * @return
     * IMS(CPS2)增量同步方式
     */
    public static String partUpdateTable(List<String>sqls,String tbName,String msgHead){
    	// Applies incremental rows to one table in a single transaction. The czlx value picks
    	// insert or upsert (0), update (1, cps2_issuebank_t only) or delete (2), with
    	// table-specific rules. Several validation failures return 3002 at once before commit,
    	// while skipped cps2_gddm_t rows only add to errmsg, which is appended to the success
    	// message.
    	Connection conn = null;
        Statement stmt = null;
        Statement creStmt = null;
        StringBuffer errmsg = new StringBuffer();
		try {
			conn = db.getConnection();
			stmt = conn.createStatement();
			creStmt = conn.createStatement();
			conn.setAutoCommit(false);
			StringBuffer sql = new StringBuffer();
			String[] str = null;
			int j = 0;
			for(String s:sqls){
				// Every row must carry the czlx tag. One untagged row ends the whole call before
				// commit.
				if(!s.startsWith(CZLX)){
					log.error("ERROR:增量同步方式下，XML串缺少操作类型--czlx！");
					String feedback = FeedbackYSS.createFeedback("3002", "同步失败！\n增量同步方式下，XML串缺少操作类型--czlx！");
					log.debug(feedback);return feedback;
				}
				// Takes the text before the first comma and drops its first five characters
				// ("czlx:"). For example, "czlx:2,'A'" gives "2".
				String type = s.substring(0,s.indexOf(",")).substring(5);
				str = s.split(",");
				if(ZERO.equals(type)){//增量同步
					if("qss2_acctrddtl_t".equalsIgnoreCase(tbName)){
						// Trade detail rows are replaced: any row with the same account, date and
						// flag is deleted immediately, and the row is then inserted through the
						// generic path.
						stmt.execute("delete from qss2_acctrddtl_t where accno="+str[1]+" and trddte="+str[3]+" and yssdbflag="+str[12]);
					}
					else if (tbName.equals("cps2_gddm_t")) {
						String gddmcode = str[4].replace("'", "");						
						if(null==gddmcode||"".equals(gddmcode)){
						errmsg.append("股东代码 :"+str[1]+" 没有找到对应的资产。 ").toString();
						j++;
						continue;}		
						// The row is rewritten with a new tag and an unquoted-then-requoted code
						// so that the generic insert below drops the tag and keeps four values.
						s = "CZLX,"+str[1]+","+str[2]+","+str[3]+",'"+gddmcode+"'";
					}else if (tbName.equals("cps2_custinfo_t")) {
						sql.append("insert into "+tbName +"(qsscustid,name,sname,address,orgmaincon,tel,type,orgdesc,cthandle) " +
							"values("+str[1]+","+str[2]+","+str[3]+","+str[4]+","+str[5]+","+str[6]+","+str[7]+","+str[8]+","+str[10]+")");
						String[] roles = str[9].split(":");
						for (int k= 0;k<roles.length;k++) {
							String sqlrole = "insert into cps2_custorgrole_t values("+
							str[1]+ ",'"+roles[k].replace("'", "")+"')";
							log.debug(sqlrole);
							stmt.addBatch(sqlrole);
						}
						stmt.addBatch(sql.toString());
						log.debug(sql);
						sql.delete(0, sql.length());
						j++;
						continue;
					}else if (tbName.equals("cps2_assetinfo_t")) {		
						// An asset with the same asscode and dataflag is reactivated with status
						// '00' and its name and subtype are updated. Otherwise it is inserted by
						// the generic path after its missing registration links are added.
						ResultSet rs_asscode = stmt.executeQuery("select count(*) as num from cps2_assetinfo_t where asscode="+str[2]+" and dataflag="+str[7]);
						rs_asscode.next();
						if(rs_asscode.getInt("num")>0){
							String update = "update cps2_assetinfo_t set status ='00',assname="+str[3]+",asubtype="+str[4]+" where asscode="+str[2]+" and dataflag="+str[7];
							stmt.addBatch(update);
							log.debug(update);
							sql.delete(0, sql.length());
							j++;
							continue;
						}else{							
							String querysql = "select regorgid,shortname,fullname from cps2_registerorginfo_t";
							ResultSet rs1 = stmt.executeQuery(querysql);
							log.debug(querysql);
							String regorgid = "";
							String regorgshort = "";
							String regorgfull = "";
							String cps2assetid = "";
							String selcheck = "";
							String re = "";
							while(null!=rs1&&rs1.next()){
								regorgid = rs1.getString("regorgid");
								regorgshort = rs1.getString("shortname");
								regorgfull = rs1.getString("fullname");
								cps2assetid = str[1];
								selcheck = "select count(*) as num from cps2_assetregorginfo_t where assetid="+cps2assetid+" and regorgid='"+regorgid+"'";
								// Uses creStmt because running another query on stmt would close
								// rs1 while it is still being iterated.
								ResultSet rscheck = creStmt.executeQuery(selcheck);
								rscheck.next();
								int checkn = Integer.valueOf(rscheck.getString("num"));
								if(checkn<=0){
									re = "insert into cps2_assetregorginfo_t(assetid,regorgid,shortname,fullname)" +
									" values("+cps2assetid+",'"+regorgid+"','"+regorgshort+"','"+regorgfull+"')";
									stmt.addBatch(re);
									if (log.isDebugEnabled()) {
										log.debug(re);
									}
								}
								rscheck.close();
							}
							rs1.close();
						}
					}else if("cps2_xwxx_t".equals(tbName)){
						// A seat relation without an asset id ends the whole call with 3002 before
						// commit.
						if("".equals(str[6].replace("'", "").trim())){
							String msg="申请日期："+str[7] +"的席位关系在cps2没有找到对应的  资产ID,请先导入资产 ";
							log.debug(msg);
							return FeedbackYSS.createFeedback("3002",msg);
							}
						String xwid = str[1];
						// An id without "(*)" is a new seat and gets inserted. An id with "(*)"
						// marks an existing seat whose name is updated. Either way an asset
						// relation row is added using the id without "(*)".
						if(xwid.indexOf("(*)")==-1)
						{sql.append("insert into "+tbName+"(status,xwid,xwdm,qsmc,xwdz,xwlx) values('05',"+xwid.replace("(*)","")+","+str[2]+","+str[3]+
						","+str[4]+","+str[5]+")");}
						else
						{sql.append("update "+tbName+" set qsmc="+str[3]+" where xwid="+xwid.replace("(*)","")+"\n");}
						sql.append("insert into cps2_zcxwgx_t(status,xwid,assetid,sqrq,dqrq) values(null,"+xwid.replace("(*)","")+","+str[6]+","
						+str[7]+","+str[8]+")");
						stmt.addBatch(sql.toString());
						log.debug(sql);
						sql.delete(0, sql.length());
						j++;
						continue;
					}
					else if(tbName.equals("cps2_accinfo_t"))
					{if("".equals(str[9].replace("'", "").trim())){
						String msg="同步失败,账号："+str[1] +"在cps2没有找到对应的  资产ID,请先导入资产";
						return FeedbackYSS.createFeedback("3002",msg);
						}
								                   if("".equals(str[13].replace("'", "").trim())){
										 String msg="同步失败,账号："+str[1] +"在cps2没有找到对应的 所属营运机构ID,请先导入资产";
										return FeedbackYSS.createFeedback("3002",msg);
										}
							String query = "select count(*) as num from cps2_accinfo_t where accno="+str[1];
							ResultSet rs = stmt.executeQuery(query);
							rs.next();
							int i = rs.getInt("num");
							if(i>0){
								sql.append("update cps2_accinfo_t set accstatus ='05',acctype="+
								str[3]+",currencytype="+str[4]+",datatype="+str[6]+",assetid="+str[9]+",issuebankid="+str[10]+",accname="+str[2]+
								",operagencyid="+str[13]+" where accno="+str[1]);
								stmt.addBatch(sql.toString());
								log.debug(sql);
								sql.delete(0, sql.length());
								j++;
								continue;
							}
					}
					// Generic insert: every field after the tag, in the table's column order.
					String insert = "insert into "+tbName+" values";
					sql.append(insert+"("+s.substring(s.indexOf(",")+1)+")");
				}else if(ONE.equals(type)){//修改操作
					if("cps2_issuebank_t".equals(tbName)){
						sql.append("update cps2_issuebank_t set issbankname="+str[2]+",provcode="+str[3]+",branchcode="+
								str[4]+",hvpscode="+str[5]+" where issbankno="+str[1]);
					}
				}else if(TWO.equals(type)){
					// For deletes, tblrowmap supplies the key column names separated by
					// semicolons. Column i is matched with field i, starting at 1, and the
					// conditions are joined with and.
					String[] ss = CdePropertyReader.tblrowmap.get(tbName).split(";");
					sql.append("delete from "+tbName+ " where ");
					// Assets and accounts are not deleted but marked, with status '01' and
					// accstatus '-1'. Seats keep their row and only lose the asset relation. These
					// paths bypass the counter.
					if(tbName.equals("cps2_assetinfo_t")){
						sql.delete(0, sql.length());
						sql.append("update cps2_assetinfo_t set status ='01' where asscode="+str[2]+" and dataflag="+str[5]);
						stmt.addBatch(sql.toString());
						log.debug(sql);
						sql.delete(0, sql.length());
						continue;
					}else if(tbName.equals("cps2_accinfo_t")){
						sql.delete(0, sql.length());
						sql.append("update cps2_accinfo_t set accstatus='-1' where accno="+str[1]);
						stmt.addBatch(sql.toString());
						log.debug(sql);
						sql.delete(0, sql.length());
						continue;
					}
					else if(tbName.equals("cps2_xwxx_t")){
						sql.delete(0, sql.length());
						sql.append("\n delete from cps2_zcxwgx_t where assetid="+str[6]+" and xwid="+str[1].replace("(*)","")	);	
						stmt.addBatch(sql.toString());
						log.debug(sql);
						sql.delete(0, sql.length());
						continue;
					}else{
						for(int i = 1;i<ss.length;i++){
							// For customers, each key condition is followed by a matching delete
							// of role rows. With key column qsscustid and value 'C1', this gives
							// "...where qsscustid='C1'" and then a newline with "delete from
							// cps2_custorgrole_t where qsscustid='C1'".
							if(tbName.equals("cps2_custinfo_t")){
								sql.append(ss[i]+"="+str[i]+" \n");
								sql.append("delete from cps2_custorgrole_t where "+ss[i]+"="+str[i]+"");
							}else{
								sql.append(ss[i]+"="+str[i]);
							}
								
							if(i!=ss.length-1){
								sql.append(" and ");
							}
						}
						//导出映射表的业务类型删除后同步删除cps核心映射表
						if(tbName.equals("qss2_payusage_t"))
							sql.append("\n delete from cps2_payusagemapqss_t where qsfusagesubcode="+str[3]);
					}
				}else{
					String msg = FeedbackYSS.createFeedback("3002", "同步失败！\n增量同步方式下 ，XML串中操作类型错误：czlx="+type);
					log.debug(msg);return msg;
				}
				stmt.addBatch(sql.toString());
				log.debug(sql);
				sql.delete(0, sql.length());
				j++;
				// Only rows that reach this point advance the counter, so rows queued through a
				// continue path do not trigger a flush and can make a batch larger than
				// maxBatchNum.
				if(j>=maxBatchNum){
					int[] result = stmt.executeBatch();
					for(int k= 0;k<result.length;k++){
						if(result[k]==Statement.EXECUTE_FAILED){
							log.error("————入库错误："+sqls.get(result[k]));
							conn.rollback();
							String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
							log.debug(feedback);
							return feedback;
						}
					}
					j=0;
				}
			}
			// As in the full import, an account change sets synflag in ims_syscfg_t in the last
			// batch.
			if("cps2_accinfo_t".equals(tbName)){
				String sss = "\n update ims_syscfg_t set paravalue='1',operid='"+ABCShare.getNow(14)+"' where paraname='synflag'";
				log.debug(sss);
				stmt.addBatch(sss);
			}
			int[] result = stmt.executeBatch();
			for(int k= 0;k<result.length;k++){
				if(result[k]==Statement.EXECUTE_FAILED){
					log.error("————数据库错误："+sqls.get(result[k]));
					conn.rollback();
					String feedback = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
					log.debug(feedback);
					return feedback;
				}
			}
			conn.commit();
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				String msg = FeedbackYSS.createFeedback("3002", "事务回滚失败："+e.getMessage());
				log.debug(msg);return msg;
			}
			String msg = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(msg);return msg;
		}finally{
	        try{
	            DataBase.closeStatement(stmt);
	            DataBase.closeStatement(creStmt);
	            DataBase.closeConn(conn);
	        }catch(Exception e){
	        	log.error(e.getMessage(),e);
	        }
		}
		// Success is reported even when cps2_gddm_t rows were skipped. Their messages are appended
		// to the text.
		String returnText = FeedbackYSS.createFeedback("0000","同步成功！"+errmsg);
		log.debug("return "+returnText);
		log.info("————————————数据同步成功！");
		return returnText;
    }
    
	/**
	 * 在同一连接中同步账户表及开户行账户关系
	 * @param sqls
	 * @param tbNames
	 * @param i
	 * @return
	 */
	public static String exp2cpsZhhzxx(List<String>[] sqls,String[] tbNames, int i) {
		// Runs the account-table changes and then the issuing-bank relations on one connection
		// with autocommit off. The second step runs only when the first feedback contains the
		// success code 0000, and commit happens only when both succeed. sqls[2] and tbNames[2]
		// feed the second step.
		Connection conn = null;
		Statement statement = null;
		try {
			conn = db.getConnection();
			statement = conn.createStatement();
			conn.setAutoCommit(false);
			String feedback = partUpdateAccTable(sqls[0],tbNames[0],conn);
			// Success is recognized by finding the 0000 code inside the fkxxm element of the
			// feedback text, so it depends on FeedbackYSS producing that element.
			if(feedback.contains("<fkxxm>0000</fkxxm>")){
				feedback = updateKhhzhgx(sqls[2],tbNames[2], conn);
				
				if(feedback.contains("<fkxxm>0000</fkxxm>")){
					conn.commit();
				}else{
					// Undoes the account-table changes made by the first step, so neither table is
					// changed.
					conn.rollback();
					return feedback;
				}
			}else{
				// A failed first step returns its own feedback, and the finally block closes the
				// connection without commit.
				return feedback;
			}
		}catch(Exception e){
			log.error(e.getMessage(), e);
			try {
				conn.rollback();
			} catch (SQLException e1) {
				String msg = FeedbackYSS.createFeedback("3002", "事务回滚失败："+e.getMessage());
				log.debug(msg);return msg;
			}
			String msg = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(msg);return msg;
		}
		finally{
	        try{
	            DataBase.closeStatement(statement);
	            DataBase.closeConn(conn);
	        }catch(Exception e){
	            log.error("关闭Connection，Statement失败"+e.getMessage(),e);
	        }
		}
		String returnText = FeedbackYSS.createFeedback("0000","同步成功！");
		log.debug("return "+returnText);
		log.info("————————————数据同步成功！");
		return returnText;
	}
	
    /**
     * Applies tagged rows to tbName on the caller's connection. It never commits or closes that
     * connection and only closes its own statement. czlx 0 inserts every field after the tag and
     * czlx 2 deletes by the tblrowmap key columns. On a failed batch entry it rolls back the
     * caller's connection, and exceptions become 3002 feedback instead of being thrown.
     */
    public static String partUpdateAccTable(List<String>sqls,String tbName,Connection conn){
    	Statement stmt = null;
		try {

			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer();
			String[] str = null;
			int j = 0;
			for(String s:sqls){
				if(!s.startsWith(CZLX)){
					log.error("ERROR:增量导出方式下，XML串缺少操作类型--czlx！");
					String msg = FeedbackYSS.createFeedback("3002", "同步失败！\n增量导出方式下，XML串缺少操作类型--czlx！");
					log.debug(msg);return msg;
				}
				// Same tag parsing as partUpdateTable: the text after "czlx:" in the first
				// element.
				String czlx = s.substring(0,s.indexOf(",")).substring(5);
				str = s.split(",");
				if(ZERO.equals(czlx)){//增量同步
					String insert = "insert into "+tbName+" values";
					sql.append(insert+"("+s.substring(s.indexOf(",")+1)+")");
				}else if(ONE.equals(czlx)){
				
				}else if(TWO.equals(czlx)){//删除操作
					String[] columns = CdePropertyReader.tblrowmap.get(tbName).split(";");
					sql.append("delete from "+tbName+ " where ");
					// Builds a condition from each key column after the first name in tblrowmap,
					// joined with and. For example, columns x;accno;datatype with fields 'A1','1'
					// give "accno='A1' and datatype='1'".
					for(int i=1;i<columns.length;i++){
						sql.append(columns[i]+"="+str[i]);
						if(i!=columns.length-1){
							sql.append(" and ");
						}
					}
				}else{
					log.error("ERROR:增量导出方式下，XML串中操作类型错误：czlx="+czlx);
					String msg = FeedbackYSS.createFeedback("3002", "同步失败！\n增量导出方式下 ，XML串中操作类型错误：czlx="+czlx);
					log.debug(msg);return msg;
				}				
				stmt.addBatch(sql.toString());
				log.debug(sql);
				sql.delete(0, sql.length());
				j++;
				// Flushes every maxBatchNum rows. All flushed work stays uncommitted until the
				// caller commits.
				if(j>=maxBatchNum){
					int[] result = stmt.executeBatch();
					for(int k= 0;k<result.length;k++){
						if(result[k]==Statement.EXECUTE_FAILED){
							log.error("————入库错误："+sqls.get(result[k]));
							conn.rollback();
							String msg = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
							log.debug(msg);return msg;
						}
					}
					j=0;
				}
			}			
			int[] result = stmt.executeBatch();
			for(int k= 0;k<result.length;k++){
				if(result[k]==Statement.EXECUTE_FAILED){
					log.error("————数据库错误："+sqls.get(result[k]));
					conn.rollback();
					String msg = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
					log.debug(msg);return msg;
				}
			}
		} catch (Exception e) {
			log.error("同步失败:"+e.getMessage(),e);
			String msg = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(msg);return msg;
		}finally{
	        try{
	        	DataBase.closeStatement(stmt);

	        }catch(Exception e){
	        	log.error("关闭Connection，Statement失败:"+e.getMessage(),e);
	        }
	        
		}
		String returnText = FeedbackYSS.createFeedback("0000","同步成功！");
		log.debug(returnText);
		return returnText;
    }
    
	/**增量导出
	 * @param sqls 数组类型的parsedXML
	 * @param msgHead 表名
	 * @param conn
	 * @return
	 */
	public static String updateKhhzhgx(List<String>sqls,String msgHead,Connection conn){
		// Variant of updateKhhzhgx that runs on the caller's connection and leaves commit and
		// close to the caller. It takes the bank number straight from field 3, already quoted,
		// without checking cps2_issuebank_t. czlx:2 skips a relation that does not exist. A
		// failure in the final batch returns 3002 without rolling back itself, which exp2cpsZhhzxx
		// handles.
		Statement statement = null;
		try {
			statement = conn.createStatement();
			StringBuffer sql = new StringBuffer();
			String[] str = null;
			int i=0;
			String msg = null;
			for(String element:sqls){
				str = element.split(",");
				if(str.length==0){
					msg = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： XML串解析为空！");
					log.debug(msg);return msg;
				}
				if("czlx:0".equals(str[0])){
					String query = "select count(*) from cps_accauthority_t where accno="+str[1];
					ResultSet rs = statement.executeQuery(query);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						String issbankno = str[3];
						if(flag>0){
							// The bank number is concatenated as it arrives, so field 3 must
							// already be a quoted literal.
							sql.append("update cps_accauthority_t set issuebank="+issbankno+" where accno="+str[1]);
						}else if(flag==0){
							sql.append("insert into cps_accauthority_t values(");
							// Copies fields 1 to 7 into the VALUES list, with field 3 at position
							// 3 and no comma after field 7.
							for(int j = 1;j<8;j++){
								if(j==3){//插入开户行
									sql.append(issbankno+",");
								}else if(j==7){//去掉末尾逗号
									sql.append(str[j]);
								}else{
									sql.append(str[j]+",");
								}
							}
							sql.append(")");
						}else{
							msg = FeedbackYSS.createFeedback("3002", "同步失败！\n执行数据库操作:"+query+"时失败！返回："+flag);
							log.debug(msg);return msg;
						}
					}
					// The statement is queued even if the count query returned no row, in which
					// case sql is empty.
					log.debug(sql);
					statement.addBatch(sql.toString());
					sql.delete(0, sql.length());
					i++;
					if(i>=maxBatchNum){
						int[] result = statement.executeBatch();
						for(int k= 0;k<result.length;k++){
							if(result[k]==Statement.EXECUTE_FAILED){
								log.error("————入库错误："+sqls.get(result[k]));
								conn.rollback();
								msg = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[k]));
								log.debug(msg);return msg;
							}
						}
						i=0;
					}
				}else if("czlx:1".equals(str[0])){
					
				}else if("czlx:2".equals(str[0])){
					String query = "select count(*) from cps_accauthority_t where accno="+str[1]+" and issuebank="+str[2];	
					ResultSet rs = statement.executeQuery(query);
					if(rs!=null&&rs.next()){
						int flag = Integer.parseInt(rs.getString(1));
						// Zero matching rows means there is nothing to blank. The row is logged
						// and skipped without counting.
						if(flag==0){
							log.debug("无此数据，不需删除！"+element);
							continue;
						}else if(flag<0){
							msg = FeedbackYSS.createFeedback("3002", "同步失败！\n 开户行账户关系删除失败！");
							log.debug(msg);return msg;
						}
						sql.append("update cps_accauthority_t set issuebank='' where accno="+str[1]+" and issuebank="+str[2]);
						log.debug(sql);
						statement.addBatch(sql.toString());
						sql.delete(0, sql.length());
						i++;
						if(i>=maxBatchNum){
							int[] result = statement.executeBatch();
							for(int j= 0;j<result.length;j++){
								if(result[j]==Statement.EXECUTE_FAILED){
									log.error("————入库错误："+sqls.get(result[j]));
									conn.rollback();
									msg = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
									log.debug(msg);return msg;
								}
							}
							i=0;
						}
					}
				}else{
					msg = FeedbackYSS.createFeedback("2007", "同步失败！\n同步失败： 操作类型czlx--"+str[0]+" 错误！");
					log.debug(msg);return msg;
				}
			}
			int[] result = statement.executeBatch();
			for(int j= 0;j<result.length;j++){
				if(result[j]<0){
					log.error("————入库错误："+sqls.get(result[j]));
					msg = FeedbackYSS.createFeedback("3002", "同步失败："+sqls.get(result[j]));
					log.debug(msg);return msg;
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String msg = FeedbackYSS.createFeedback("3002", "同步失败："+e.getMessage());
			log.debug(msg);return msg;
		} finally{
	        try{
	        	DataBase.closeStatement(statement);

	        }catch(Exception e){
	        	log.error("关闭Connection，Statement失败"+e.getMessage(),e);
	        }
		} 
		String returnText = FeedbackYSS.createFeedback("0000","同步成功！");
		log.debug(returnText);
		return returnText;
	}

	/**
	 * Checks that an account is usable for a transfer and returns "" on success, otherwise the
	 * first problem as a message. An account stored in gdhs as YJQSBFJZH passes without any query.
	 * Otherwise the account must exist in cps2_accinfo_t with asset, issuing bank, agent bank and
	 * operating agency set, and its asset must have an account. SQL errors are logged and
	 * rethrown, so insertZLTable2's per-instruction catch rolls back and rejects the instruction.
	 */
	public static String checkEcodeFactor2(String checkedVal,Connection conn) throws SQLException{
		String msg = "";
		
		PreparedStatement stmt = null;
		
		try {
			if(YJQSBFJZH.equals(gdhs.get(checkedVal))) return msg;		
			// Query parameters are bound by CdeDBOperatorSecond.prepare. The quoted account in the
			// debug line is only for the log.
			stmt = CdeDBOperatorSecond.prepare(conn, "select count(*) from cps2_accinfo_t where accno=?", checkedVal);
			ResultSet rs = stmt.executeQuery();
			log.debug("select count(*) from cps2_accinfo_t where accno='"+checkedVal+"'");
			if(rs==null||!rs.next()){
			     msg = "划款指令导出前校验--数据库查询错误："+"select count(*) from cps2_accinfo_t where accno='"+checkedVal+"'";
			     log.error(msg);
			     msg = "账号【"+checkedVal+"】划款指令导出前校验--CPS数据库查询错误！";
			     return msg;
				}
			// The count is compared as text, so only a count rendered as "0" counts as not
			// exported.
			if("0".equals(rs.getString(1))){
				msg = "账号【"+checkedVal+"】未导出到CPS！";
				return msg;
			}
			// The previous statement is closed before stmt is reused for the next query. The
			// finally block closes only the last one.
			DataBase.closeStatement(stmt);
			stmt = CdeDBOperatorSecond.prepare(conn, "select assetid,issuebankid,agentbankid,operagencyid from cps2_accinfo_t where accno=?", checkedVal);
			rs = stmt.executeQuery();
			log.debug("select assetid,issuebankid,agentbankid,operagencyid from cps2_accinfo_t where accno='"+checkedVal+"'");
			String assetId=null;
			String issuebankid=null;
			String agentbankid=null;
			String operagencyid=null;
			if(rs==null){
			     msg = "划款指令导出前校验--数据库查询错误："+"select assetid,issuebankid,agentbankid,operagencyid from cps2_accinfo_t where accno='"+checkedVal+"'";
			     log.error(msg);
			     msg = "账号【"+checkedVal+"】划款指令导出前校验--CPS数据库查询错误！";
			     return msg;
				}
			else if(rs.next()){
				assetId = rs.getString("assetid");
				issuebankid = rs.getString("issuebankid");
				agentbankid = rs.getString("agentbankid");
				operagencyid = rs.getString("operagencyid");
				// Each id must be non-null, non-blank and not the literal text NULL in any case.
				// The first failing id decides the message, checked in the order asset, issuing
				// bank, agent bank, operating agency.
				if(assetId==null||"".equals(assetId.trim())||"NULL".equalsIgnoreCase(assetId.trim())){
					msg = "账号【"+checkedVal+"】相应资产信息未导出到CPS！";
					return msg;
				}if(issuebankid==null||"".equals(issuebankid.trim())||"NULL".equalsIgnoreCase(issuebankid.trim())){
					msg = "账号【"+checkedVal+"】相应开户行信息未导出到CPS！";
					return msg;
				}if(agentbankid==null||"".equals(agentbankid.trim())||"NULL".equalsIgnoreCase(agentbankid.trim())){
					msg = "账号【"+checkedVal+"】请在CPS系统中进行经办行帐户授权！";
					return msg;
				}if(operagencyid==null||"".equals(operagencyid.trim())||"NULL".equalsIgnoreCase(operagencyid.trim())){
					msg = "账号【"+checkedVal+"】请在CPS系统中进行营运机构帐户授权！";
					return msg;
				}
			}else{
				msg = "账号【"+checkedVal+"】未导出到CPS或缺少授权！";
				return msg;
			}
			DataBase.closeStatement(stmt);
			// Uses the asset id from the first matching account row. The asset needs at least one
			// account with a non-blank number, otherwise the responsible-person authorization
			// message is returned.
			stmt = CdeDBOperatorSecond.prepare(conn, "select accno from cps2_accinfo_t where assetid=?", assetId);
			rs = stmt.executeQuery();
			log.debug("select accno from cps2_accinfo_t where assetid='"+assetId+"'");
			String accNo = null;
			if(rs==null){
			     msg = "划款指令导出前校验--数据库查询错误："+"select accno from cps2_accinfo_t where assetid='"+assetId+"'";
			     log.error(msg);
				 msg = "账号【"+checkedVal+"】划款指令导出前校验--数据库查询错误！";
			     return msg;
			}else if(rs.next()){
				accNo = rs.getString("accno");
				if(accNo==null||"".equals(accNo.trim())||"NULL".equalsIgnoreCase(accNo.trim())){
					msg = "账号【"+checkedVal+"】请在CPS系统中进行资产负责人授权！";
					return msg;
				}
			}else{
				msg = "账号【"+checkedVal+"】请在CPS系统中进行资产负责人授权！";
				return msg;
			}
		} catch (SQLException e) {
			log.error("校验划款指令要素条件时出错：\n"+e.getMessage(),e);
			// Rethrown after logging, so the caller's connection-level error handling decides
			// between rollback and rejection.
			throw e;
		}finally{
	        try{
	        	DataBase.closeStatement(stmt);

	        }catch(Exception e){
	        	log.error("关闭Connection，Statement失败:"+e.getMessage(),e);
	        }
		}
		
		// Reached only when every check passed, so the result here is the empty string.
		return msg;
	}
	
}
