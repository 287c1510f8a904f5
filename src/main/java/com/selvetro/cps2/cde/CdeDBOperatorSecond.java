package com.selvetro.cps2.cde;

import com.abc.share.ABCShare;
import com.selvetro.cps2.cde.bean.CpaSynfeeinfo;
import com.selvetro.cps2.cde.bean.CpaSynfeeinfoCps;
import com.selvetro.cps2.cde.bean.FeeInfoCps;
import com.selvetro.cps2.cde.bean.ZiChanAndZhangTao;
import com.selvetro.cps2.cde.bean.ZiChanAndZhangTaoCps;
import com.selvetro.cps2.cde.db.DataBase;
import com.selvetro.cps2.cde.util.TimeConversion;
import com.selvetro.cps2.cde.xml.common.BondInfo;
import com.selvetro.cps2.cde.xml.common.Col;
import com.selvetro.cps2.cde.xml.common.CustinsCps;
import com.selvetro.cps2.cde.xml.common.CustinsTop;
import com.selvetro.cps2.cde.xml.common.DataDomain;
import com.selvetro.cps2.cde.xml.common.Part;
import com.selvetro.cps2.cde.xml.common.Row;
import com.yss.abcinterface.cps2.common.xmlconstruct.AssetValueCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TiaojiebiaoCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TiaojiebiaoHelpCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TuoguankehuInfoCps;
import com.yss.abcinterface.cps2.pojo.AssetValueCell;
import com.yss.abcinterface.cps2.pojo.TiaojiebiaoHelp;
import com.yss.abcinterface.cps2.pojo.TiaojiebiaoInfo;
import com.yss.abcinterface.cps2.pojo.TiaojiebiaoTop;
import com.yss.abcinterface.cps2.pojo.TuoguankehuInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 此类为CdeDbOperator的分类处理所需要的一些数据库操作方法
 */
public class CdeDBOperatorSecond {
    /**
     * Log lines from this class are written under the XMLContentParser logger category, so filter
     * on that name to see them.
     */
    private static Logger log = Logger.getLogger(XMLContentParser.class);
    /**
     * Shared by every method and built once in the static block below; if that construction fails
     * it stays null and any later use of it throws NullPointerException.
     */
    private static DataBase db = null;

    static {
        try {
            // A static initializer runs once per class loader, so a failed load here is not
            // retried on later calls.
            db = new DataBase("/dbproperty.properties");
        } catch (Exception e) {
            // Only logged: the class still initializes, and the failure only shows up at the first
            // database call.
            log.error("加载驱动：" + e.getMessage(), e);
        }
    }

    /**
     * 导出 cpa_synfeeinfo_t
     *
     * @param scp
     * @return
     * @throws Exception
     */
    public static String exp2cpsFyxx(CpaSynfeeinfoCps scp, String bgdate, String enddate) throws Exception {
        // Handles every entry of scp in one transaction: each entry is matched to an asset, its
        // old row for the same fee type and the bgdate to enddate window is deleted, a new row is
        // inserted, and one commit covers all entries.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String orgid = "";//机构id
        String assetid = "";
        String feetype = "";
        // On success this ends as the plain success text, not a createFeedback result, unlike the
        // other writers in this class.
        String message = "";//反馈信息

        try {
            con = db.getConnection();
            // Manual commit lets a failure on any entry roll back the deletes and inserts of all
            // earlier entries in the same call.
            con.setAutoCommit(false);

            for (int l = 0; l < scp.getCsList().size(); l++) {
                CpaSynfeeinfo cs = scp.getCsList().get(l);
                // The same asset lookup used by most writers here; it returns custid as well
                // because the insert below needs it as orgid.
                String querySql = "select assetid,custid from cps2_assetinfo_t where asscode=? and dataflag=?";

                // Closes the previous iteration's lookup statement before preparing the next; on
                // the first pass stmt is still null, and the last one is closed in finally.
                db.closeStatement(stmt);
                // Asset code is bound first and data flag second, matching the placeholder order.
                stmt = prepare(con, querySql, cs.getAssetcode(), cs.getYssdbflag());
                rs = stmt.executeQuery();
                // Reset so values from the previous entry cannot carry over into this one.
                assetid = "";
                orgid = "";
                if (rs.next()) {
                    assetid = rs.getString("assetid");
                    orgid = rs.getString("custid");
                } else {
                    // An unknown asset code ends the whole batch: the method returns before
                    // commit, so rows written for earlier entries are not committed by this call,
                    // and finally closes the connection.
                    message = FeedbackYSS.createFeedback("0001", "根据 资产代码" + cs.getAssetcode() + "，没有找到对应的资产id");
                    return message;
                }
                // A null fee type throws here and lands in the catch block, which rolls back the
                // batch.
                feetype = cs.getFeetype().trim();
                String delsql = "delete from cpa_synfeeinfo_t where assetid=? and feetype=? and startdate=? and enddate=?";
                // Ten columns by position: the eighth is fixed to an empty string, the other nine
                // come from the execute call below in the order orgid, assetid, a new unique id,
                // feetype, bgdate, enddate, getNow(14), wzfje, jtje.
                sql = "insert into cpa_synfeeinfo_t values(?,?,?,?,?,?,?,'',?,?)";

                // Delete before insert makes a resent period replace its earlier row instead of
                // adding another; the key is assetid, feetype and the exact start and end dates,
                // so sending the same fee type for the same window twice leaves one row.
                execute(con, delsql, assetid, feetype, bgdate, enddate);
                execute(con, sql, orgid, assetid, ABCShare.getUniqueID(), feetype, bgdate, enddate, ABCShare.getNow(14),
                        cs.getWzfje(), cs.getJtje());

                if (log.isDebugEnabled()) {
                    log.debug(querySql);
                    log.debug(delsql);
                    log.debug(sql.toString());
                }
                // Only the result set is closed here; its statement is closed at the top of the
                // next pass or in finally.
                rs.close();
            }

            // Reached only after every entry has been written.
            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {

            try {
                // Undoes every delete and insert made in this call.
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
                log.error("回滚出现错误", e1);
                // When rollback itself fails the original exception is rethrown, the only writer
                // here that does so, unless a failed close in finally then returns and replaces
                // it.
                throw e;
            }
            if (log.isDebugEnabled()) {
                log.debug("同步数据出现错误:" + sql);
            }
            log.error("同步数据出现错误:" + sql, e);
            // Code 0001 carries the exception message back to the caller.
            message = FeedbackYSS.createFeedback("0001", e.getMessage());
            return message;
        } finally {

            try {
                // Statements opened by execute() are already closed inside it, so only the lookup
                // statement remains.
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                if (log.isDebugEnabled()) {
                    log.debug("关闭连接出现错误");
                }
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                // A return inside finally overrides whatever the try or catch block returned or
                // threw, so a close failure always becomes a 0001 feedback.
                return message;
            }
        }

        return message;
    }

    /**
     * 费用信息同步数据库 cpa_feeinfo_t
     *
     * @param scp
     * @return
     * @throws Exception
     */
    public static String exp2cpsFeeinfo(FeeInfoCps scp) throws Exception {
        // Handles one fee record: resolves the asset, clears that asset's unsettled rows for the
        // fee date and inserts the record with status '0', all in one transaction.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String orgid = "";//机构id
        String assetid = "";
        String feetype = "";
        // Starts as the success text and is wrapped with code 0000 at the end only when nothing
        // failed.
        String message = "成功";

        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            String querySql = "select assetid,custid from cps2_assetinfo_t where asscode=? and dataflag=?";

            // A single lookup, so the statement is prepared once and closed in finally.
            stmt = prepare(con, querySql, scp.getFeeinfo().getAssetcode(), scp.getYssdbflag());
            rs = stmt.executeQuery();
            assetid = "";
            orgid = "";
            if (rs.next()) {
                assetid = rs.getString("assetid");
                orgid = rs.getString("custid");
            } else {
                // Returns 0001 before any write, so nothing needs rolling back.
                return FeedbackYSS.createFeedback("0001", "根据 资产代码" + scp.getFeeinfo().getAssetcode() + "，没有找到对应的资产id");
            }
            feetype = scp.getFeeinfo().getFeetype().trim();
            // The delete filters on status '0', assetid and feedate but not feetype, so it removes
            // every unsettled row of that asset and date whatever its fee type; rows with any
            // other status stay.
            String delsql = "delete from cpa_feeinfo_t where status='0' and assetid=? and feedate=?";
            // Seven columns; status is fixed to '0' and the six placeholders follow the column
            // list in order.
            sql = "insert into cpa_feeinfo_t(orgid,assetid,feeid,feetype,feedate,notpaymoney,status) values(?,?,?,?,?,?,'0')";

            execute(con, delsql, assetid, scp.getFeeinfo().getFeedate());
            execute(con, sql, orgid, assetid, scp.getFeeinfo().getFeeid(), feetype, scp.getFeeinfo().getFeedate(),
                    scp.getFeeinfo().getFeebal());

            if (log.isDebugEnabled()) {
                log.debug(delsql);
                log.debug(sql.toString());
                log.debug(querySql);
            }
            rs.close();

            // The lookup statement stays open past the commit and is closed in finally.
            con.commit();
        } catch (Exception e) {
            try {
                // A failed rollback is only logged at debug level; the method still returns the
                // 0001 feedback.
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
            }
            if (log.isDebugEnabled()) {
                log.debug("同步数据出现错误:" + sql);
            }
            log.error("同步数据出现错误:" + sql, e);
            message = FeedbackYSS.createFeedback("0001", e.getMessage());
            return message;
        } finally {

            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                if (log.isDebugEnabled()) {
                    log.debug("关闭连接出现错误");
                }
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        // Code 0000 marks success, with the initial text kept as the message.
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * @desc 资产与账套关系表：cps2_assetaccset_t
     * @param list
     * @param batch
     * @return
     * @throws Exception
     */
    public static String exp2cpsZcztgx(List<ZiChanAndZhangTaoCps> list, int batch) throws Exception {
        // Walks every group in list and every relation inside it in one transaction: czlx "0"
        // replaces the relation between an asset and an account set, any other value removes it.
        Connection con = null;
        String sql = "";
        String message = "";

        try {
            con = db.getConnection();
            con.setAutoCommit(false);
            for (int t = 0; t < list.size(); t++) {
                ZiChanAndZhangTaoCps ziChanAndZhangTaoCps = list.get(t);
                for (int s = 0; s < ziChanAndZhangTaoCps.getZcztgx().size(); s++) {
                    ZiChanAndZhangTao ziChanAndZhangTao = ziChanAndZhangTaoCps
                            .getZcztgx().get(s);
                    // findAssetInfo opens and closes its own connection, so each relation costs
                    // one extra connection and the lookup runs outside this transaction.
                    String arr[] = findAssetInfo(
                            ziChanAndZhangTao.getZcdm(),
                            ziChanAndZhangTaoCps.getYssdbflag());
                    // arr[0] is null only when no asset row matched, since findAssetInfo maps a
                    // null column to ""; an empty assetid therefore passes. An unmatched code
                    // returns before commit, leaving earlier relations of this call uncommitted.
                    if (null == arr[0]) {
                        return FeedbackYSS.createFeedback("0001", "根据 资产代码" + ziChanAndZhangTao.getZcdm() + "，没有找到对应的资产id");
                    }
                    // Example: czlx "0" for asset A and set S deletes any A–S row and inserts it
                    // again with the new name, so a repeated message keeps one row; any other
                    // value, null included, only deletes.
                    if ("0".equals(ziChanAndZhangTao.getCzlx())) {
                        String delSql = "delete from cps2_assetaccset_t where assetid=? and accsetcode=?";
                        sql = "insert into cps2_assetaccset_t(accsetcode,accsetname,assetid)";
                        sql += " values(?,?,?)";
                        if (log.isDebugEnabled()) {
                            log.debug(sql.toString());
                            log.debug(delSql);
                        }
                        execute(con, delSql, arr[0], ziChanAndZhangTao.getZtdm());
                        execute(con, sql, ziChanAndZhangTao.getZtdm(), ziChanAndZhangTao.getZtmc(), arr[0]);
                    } else {
                        // Binds accsetcode first and assetid second, the reverse of the delete
                        // above, to follow this SQL's placeholder order.
                        sql = "delete from cps2_assetaccset_t where accsetcode=? and assetid=?";
                        if (log.isDebugEnabled()) {
                            log.debug(sql);
                        }
                        execute(con, sql, ziChanAndZhangTao.getZtdm(), arr[0]);
                    }

                }
            }

            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {
            try {
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
            }
            if (log.isDebugEnabled()) {
                log.debug("同步数据出现错误:" + sql);
            }
            // Only a debug line records this failure; the error message travels back in the 0001
            // feedback.
            message = FeedbackYSS.createFeedback("0001", e.getMessage());
            return message;
        } finally {
            try {
                // No statement to close here, because every statement came from execute(), which
                // closes its own.
                db.closeConn(con);
            } catch (Exception sqlex) {
                if (log.isDebugEnabled()) {
                    log.debug("关闭连接出现错误");
                }
                log.error("同步数据出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        // The plain success text is wrapped with code 0000.
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * @desc 导入托管客户信息 cps2_custinfo_t
     * @param file
     * @return
     */
    public static String exp2cpsCustinfo(List<TuoguankehuInfoCps> file) {
        // Applies every customer record of every group in one transaction keyed by qsscustid: the
        // customer row and its role rows are deleted first, and for czlx "0" both are written
        // again.
        Connection con = null;
        String sql = "";
        String delSql = "";
        String delRole = "";
        String message = "";
        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            for (int t = 0; t < file.size(); t++) {
                TuoguankehuInfoCps scp = file.get(t);
                for (int s = 0; s < scp.getList().size(); s++) {
                    TuoguankehuInfo custInfo = (TuoguankehuInfo) scp.getList().get(s);
                    if ("0".equals(custInfo.getCzlx())) {
                        // Deleting both tables before reinserting makes the stored roles exactly
                        // the ones in this message, so roles dropped from the list disappear.
                        delSql = "delete from cps2_custinfo_t where qsscustid=?";
                        delRole = "delete from cps2_custorgrole_t where qsscustid=?";

                        execute(con, delSql, custInfo.getId());
                        execute(con, delRole, custInfo.getId());
                        // cthandle and status are fixed to '1' and '05'; the eight placeholders
                        // follow the column list from qsscustid to orgdesc.
                        sql = "insert into cps2_custinfo_t(qsscustid,name,sname,address,orgmaincon,tel,type,orgdesc,cthandle,status) values(?,?,?,?,?,?,?,?,'1','05')";
                        // Roles arrive comma-separated, one role row each, untrimmed. Example:
                        // "A,B" gives rows (id, A) and (id, B); an empty string gives one row with
                        // an empty role; a null role throws and rolls back the whole call.
                        String[] arr = custInfo.getRole().split(",");

                        for (int i = 0; i < arr.length; i++) {
                            // Two positional columns: the customer id, then the role.
                            String roleSql = "insert into cps2_custorgrole_t values(?,?)";

                            execute(con, roleSql, custInfo.getId(), arr[i]);
                            log.debug(roleSql);
                        }

                        // The customer row is inserted after its role rows, inside the same
                        // transaction.
                        execute(con, sql, custInfo.getId(), custInfo.getName(), custInfo.getSname(), custInfo.getAddress(), custInfo.getOrgmaincon(),
                                custInfo.getTel(), custInfo.getType(), custInfo.getOrgdesc());
                        if (log.isDebugEnabled()) {
                            log.debug(delSql);
                            log.debug(delRole);
                            log.debug(sql.toString());
                        }
                    } else {
                        // Any czlx other than "0", null included, removes the customer and its
                        // roles without writing them again.
                        delSql = "delete from cps2_custinfo_t where qsscustid=?";
                        delRole = "delete from cps2_custorgrole_t where qsscustid=?";

                        execute(con, delSql, custInfo.getId());
                        execute(con, delRole, custInfo.getId());
                        if (log.isDebugEnabled()) {
                            log.debug(delSql);
                            log.debug(delRole);
                        }
                    }

                }
            }

            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {

            try {
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
            }
            log.error("同步数据出现错误：\n" + e.getMessage(), e);
            message = FeedbackYSS.createFeedback("0001", e.getMessage());
            return message;
        } finally {
            try {
                db.closeConn(con);
            } catch (Exception sqlex) {
                // Commit has already happened when this runs, so a close failure reports 0001 even
                // though the data is stored.
                log.error("关闭Connection，Statement失败：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * @desc 保存估值表信息 cpa_assetvaluation_t
     * @param file
     * @return
     */
    public static String exp2cpsValuationtab(AssetValueCps file) {
        // Stores one valuation table: every row is treated as belonging to the asset of the first
        // row, whose code drives the lookup and whose date drives the delete, and czlx "0" then
        // inserts all rows.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String assetid = "", sql_del = "", message = "";
        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            // An empty row list makes get(0) throw, which the catch turns into a 0001 feedback.
            AssetValueCell scp = (AssetValueCell) file.getAssetValue().getRowDate().get(0);
            sql = "select assetid from cps2_assetinfo_t where asscode=? and dataflag=?";

            stmt = prepare(con, sql, scp.getAssetcode(), file.getYssdbflag());
            rs = stmt.executeQuery();
            log.debug(sql);
            assetid = "";
            if (rs.next()) {
                assetid = rs.getString("assetid");
            }

            // Not-found is reported with code 2012 rather than 0001; a NULL assetid column reads
            // as null, so this check is not met and processing continues with a null id.
            if ("".equals(assetid)) {
                message = FeedbackYSS.createFeedback("2012", "资产代码："
                        + scp.getAssetcode() + "。的相关数据没有找到");
                log.debug(message);
                return message;
            }
            sql_del = "delete from cpa_assetvaluation_t where assetid=? and date=?";

            // Clears the first row's date for this asset before either branch runs, so both start
            // from an empty date.
            execute(con, sql_del, assetid, scp.getDate());

            if (log.isDebugEnabled()) {
                log.debug(sql_del);
            }
            // czlx is read once from the table header, not per row.
            if ("0".equals(file.getAssetValue().getCzlx())) {
                for (int t = 0; t < file.getAssetValue().getRowDate().size(); t++) {

                    // Each inserted row keeps its own date but the assetid found for the first
                    // row; rows carrying another date are not covered by the delete above.
                    scp = (AssetValueCell) file.getAssetValue().getRowDate().get(t);
                    // Thirteen positional columns: assetid, date, accountcode, account, amount,
                    // unitcost, cost, costratio, market, marketratio, overflow, suspension,
                    // abnormal.
                    String sql3 = "insert into cpa_assetvaluation_t values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    execute(con, sql3, assetid, scp.getDate(), scp.getAccountcode(), scp.getAccount(), scp.getAmount(),
                            scp.getUnitcost(), scp.getCost(), scp.getCostratio(), scp.getMarket(), scp.getMarketratio(),
                            scp.getOverflow(), scp.getSuspension(), scp.getAbnormal());
                    if (log.isDebugEnabled()) {
                        log.debug(sql3.toString());
                    }
                }
            } else {
                // Repeats the delete on the same key; the net effect of a non-"0" czlx is that the
                // date's rows are removed.
                sql_del = "delete from cpa_assetvaluation_t where assetid=? and date=?";

                execute(con, sql_del, assetid, scp.getDate());
                if (log.isDebugEnabled()) {
                    log.debug(sql_del);
                }
            }

            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {
            try {
                con.rollback();
            } catch (SQLException e1) {
                // Logs the original exception, not the rollback failure.
                log.error("回滚出现错误" + e.getMessage(), e);
            }
            log.error("同步数据出现错误：\n" + e.getMessage(), e);
            message = FeedbackYSS.createFeedback("0001", e.getMessage());
            return message;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * 资本调整表的数据同步数据库 cpa_capitaladjustment_t
     *
     * @param file
     * @return
     */
    public static String exp2cpsDjustmenttab(TiaojiebiaoCps file) {
        // Replaces one asset's capital adjustment rows for one date: the first row supplies asset
        // and date, that date is cleared, and for czlx "0" every row is inserted under the same
        // date.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String assetid = "";
        String message = "";

        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            TiaojiebiaoTop top = file.getDjustmenttab();
            List<TiaojiebiaoInfo> list = top.getRow();
            // Slashes are removed, so "YYYY/MM/DD" becomes "YYYYMMDD"; a null setdate on the first
            // row throws and ends in the 2012 feedback.
            String setdate = list.get(0).getSetdate().replaceAll("/", "");
            sql = "select assetid from cps2_assetinfo_t where asscode=? and dataflag=?";

            stmt = prepare(con, sql, list.get(0).getAssetcode(), file.getYssdbflag());
            rs = stmt.executeQuery();
            log.debug(sql);
            assetid = "";
            if (rs.next()) {
                assetid = rs.getString("assetid");
            }

            // Code 2012 names the asset code; nothing has been written yet.
            if ("".equals(assetid)) {
                message = FeedbackYSS.createFeedback("2012", "资产代码：" + list.get(0).getAssetcode() + "。的相关数据没有找到");
                return message;
            }

            String delSql = "delete from cpa_capitaladjustment_t where assetid=? and date=?";

            // Runs whatever czlx is, so both branches below start from an empty date.
            execute(con, delSql, assetid, setdate);

            String sql3;
            for (int t = 0; t < list.size(); t++) {
                TiaojiebiaoInfo tiaojiebiaoInfo = list.get(t);

                // czlx comes from the header and is the same for every row; with any value other
                // than "0" the loop just repeats the delete once per row.
                if ("0".equals(top.getCzlx())) {
                    sql3 = "insert into cpa_capitaladjustment_t values";
                    // Null summaries become empty strings before binding; the other fields are
                    // bound as they are.
                    String insummary = tiaojiebiaoInfo.getInsummary() == null ? "" : tiaojiebiaoInfo.getInsummary();
                    String outsummary = tiaojiebiaoInfo.getOutsummary() == null ? "" : tiaojiebiaoInfo.getOutsummary();
                    // Fourteen placeholders: assetid, setdate, proname, ybalance, inmoney,
                    // insummary, insetmoney, availablebal, outmoney, outsummary, outsetmoney,
                    // outriskfund, tbalance, fnum.
                    sql3 += "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                    // Every row is stored with the first row's setdate, not its own.
                    execute(con, sql3, assetid, setdate, tiaojiebiaoInfo.getProname(), tiaojiebiaoInfo.getYbalance(),
                            tiaojiebiaoInfo.getInmoney(), insummary, tiaojiebiaoInfo.getInsetmoney(), tiaojiebiaoInfo.getAvailablebal(),
                            tiaojiebiaoInfo.getOutmoney(), outsummary, tiaojiebiaoInfo.getOutsetmoney(), tiaojiebiaoInfo.getOutriskfund(),
                            tiaojiebiaoInfo.getTbalance(), tiaojiebiaoInfo.getFnum());
                    if (log.isDebugEnabled()) {
                        log
                                .debug(sql3.toString());
                    }

                } else {
                    delSql = "delete from cpa_capitaladjustment_t where assetid=? and date=?";

                    execute(con, delSql, assetid, setdate);
                    if (log.isDebugEnabled()) {
                        log.debug(delSql);
                    }
                }

            }

            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {
            try {
                con.rollback();
            } catch (SQLException e1) {
                log.error("回滚出现错误" + e.getMessage(), e);
            }
            // Failures here are reported with code 2012 and a prefixed message, not with 0001.
            message = FeedbackYSS.createFeedback("2012", "同步数据出现错误."
                    + e.getMessage());
            log.error("同步数据出现错误：\n" + e.getMessage(), e);
            return message;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);

            } catch (Exception sqlex) {
                if (log.isDebugEnabled()) {
                    log.debug("关闭连接出现错误");
                }
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * 资本调整表的数据同步数据库 cpa_capitaladjustment_t（删除部分的数据的）
     *
     * @param assetcode
     * @param setdate
     * @param yssdbflag
     * @return
     */
    public static String exp2cpsDjustmenttab(String assetcode, String setdate, String yssdbflag) {
        // Deletes one asset's capital adjustment data for a date from both the main and the help
        // table in one transaction; setdate is used exactly as given, without the slash removal
        // done by the other overload.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String assetid = "";
        String message = "";

        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            sql = "select assetid from cps2_assetinfo_t where asscode=? and dataflag=?";

            stmt = prepare(con, sql, assetcode, yssdbflag);
            rs = stmt.executeQuery();
            if (log.isDebugEnabled()) {
                log.debug(sql);
            }
            assetid = "";
            if (rs.next()) {
                assetid = rs.getString("assetid");
            }
            if ("".equals(assetid)) {
                message = FeedbackYSS.createFeedback("2012", "资产代码：" + assetcode + "。的相关数据没有找到");
                return message;
            }

            String delSql = "delete from cpa_capitaladjustment_t where assetid=? and date=?";
            String delSql2 = "delete from cpa_capitaladjustmenthelp_t where assetid=? and date=?";
            // The help table is cleared before the main table; both deletes commit together, so
            // one cannot be kept without the other.
            execute(con, delSql2, assetid, setdate);
            if (log.isDebugEnabled()) {
                log.debug(delSql);
                log.debug(delSql2);
            }
            // num is the number of main-table rows deleted and only feeds the debug line; zero
            // still counts as success.
            int num = execute(con, delSql, assetid, setdate);
            con.commit();
            message = "数据同步成功";
            if (log.isDebugEnabled()) {
                log.debug("受影响的条数是：" + num + " 条.");
            }

        } catch (Exception e) {
            try {
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
            }
            log.error("同步数据出现错误：\n" + e.getMessage(), e);
            message = FeedbackYSS.createFeedback("2012", "同步数据出现错误." + e.getMessage());
            return message;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                if (log.isDebugEnabled()) {
                    log.debug("关闭连接出现错误");
                }
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * @desc 资本调整表的数据同步数据库 cpa_capitaladjustmenthelp_t
     * @param file
     * @return
     */
    public static String exp2cpsDjustmenthelptab(TiaojiebiaoHelpCps file) {
        // Keeps one header record per asset and date in the help table: resolves the asset,
        // deletes the old header and, for czlx "0", inserts the new one.
        Connection con = null;
        PreparedStatement stmt = null;
        String sql = "";
        String delsql = "";
        String message = "";

        try {
            con = db.getConnection();
            con.setAutoCommit(false);

            TiaojiebiaoHelp tjbHelp = file.getTjbHelp();

            // find assetid
            String querySql = "select assetid from cps2_assetinfo_t where asscode=? and dataflag=?";
            if (log.isDebugEnabled()) {
                log.debug(querySql);
            }
            stmt = prepare(con, querySql, tjbHelp.getAssetcode(), file.getYssdbflag());
            // This result set is local to the try block and is released when finally closes stmt,
            // since closing a statement closes its result set.
            ResultSet rs = stmt.executeQuery();

            String assetid = "";
            if (rs.next()) {
                assetid = rs.getString("assetid");
            }
            if ("".equals(assetid)) {
                message = FeedbackYSS.createFeedback("2012", "资产代码：" + tjbHelp.getAssetcode() + "。的相关数据没有找到");
                return message;
            }
            // Stripped of slashes the same way as in the adjustment rows, so both tables use the
            // same date form.
            String setdate = tjbHelp.getSetdate().replaceAll("/", "");

            // 判断状态
            if ("0".equals(tjbHelp.getCzlx())) {
                delsql = "delete from cpa_capitaladjustmenthelp_t where assetid=? and date=?";
                // Dashes, colons and spaces are removed, so "YYYY-MM-DD hh:mm:ss" becomes
                // "YYYYMMDDhhmmss"; a null tabulation time throws and rolls back.
                String tabTime = tjbHelp.getTabulationtime().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
                // Eleven positional values: assetid, setdate, settlor, currency, unit, auditorid,
                // checkerid, listerid, shbudget, szbudget and the compacted time.
                sql = "insert into cpa_capitaladjustmenthelp_t values(?,?,?,?,?,?,?,?,?,?,?)";
                execute(con, delsql, assetid, setdate);
                execute(con, sql, assetid, setdate, tjbHelp.getSettlor(), tjbHelp.getCurrency(), tjbHelp.getUnit(),
                        tjbHelp.getAuditorid(), tjbHelp.getCheckerid(), tjbHelp.getListerid(), tjbHelp.getShbudget(),
                        tjbHelp.getSzbudget(), tabTime);
                if (log.isDebugEnabled()) {
                    log.debug(delsql);
                    log.debug(sql.toString());
                }
            } else {
                delsql = "delete from cpa_capitaladjustmenthelp_t where assetid=? and date=?";
                execute(con, delsql, assetid, setdate);
                if (log.isDebugEnabled()) {
                    log.debug(delsql);
                }
            }
            // On the delete-only path sql is still empty, so the second line logs nothing.
            if (log.isDebugEnabled()) {
                log.debug(delsql);
                log.debug(sql);
            }

            con.commit();
            message = "数据同步成功";
        } catch (Exception e) {

            try {
                con.rollback();
            } catch (SQLException e1) {
                if (log.isDebugEnabled()) {
                    log.debug("回滚出现错误");
                }
            }

            log.error("同步数据出现错误：\n" + e.getMessage(), e);
            message = FeedbackYSS.createFeedback("2012", "同步数据出现错误." + e.getMessage());
            return message;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭连接出现错误：\n" + sqlex.getMessage(), sqlex);
                message = FeedbackYSS.createFeedback("0001", sqlex.getMessage());
                return message;
            }
        }
        message = FeedbackYSS.createFeedback("0000", message);
        return message;
    }

    /**
     * 按照资产代码取资产id，机构id
     *
     * @param assetcode
     * @param yssdbflag
     * @return
     */
    public static String[] findAssetInfo(String assetcode, String yssdbflag) throws Exception {
        // Returns {assetid, orgid} for an asset code and data flag with SQL NULL mapped to "";
        // when no row matches both slots stay null, which callers test through arr[0], and when
        // several match the first one read wins.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String[] arr = new String[2];
        try {
            con = db.getConnection();
            // For the literal asset code compared here the caller's flag is ignored and "3" is
            // searched instead.
            if ("******".equals(assetcode)) {
                yssdbflag = "3";
            }
            sql = "select assetid,orgid from cps2_assetinfo_t where asscode=? and dataflag=?";
            stmt = prepare(con, sql, assetcode, yssdbflag);
            rs = stmt.executeQuery();
            if (log.isDebugEnabled()) {
                log.debug("查询资产id，机构id：" + sql);
            }
            if (rs.next()) {
                // The column is read twice; the ternary stores "" in place of null.
                arr[0] = null == rs.getString("assetid") ? "" : rs.getString("assetid");
                arr[1] = null == rs.getString("orgid") ? "" : rs.getString("orgid");
            }
        } catch (Exception e) {
            // Rethrown unchanged; finally still closes the statement and connection.
            throw e;
        } finally {
            db.closeStatement(stmt);
            db.closeConn(con);
        }
        return arr;
    }

    /**
     * 按照资产代码取资产id，机构id
     *
     * @param assetcode
     * @param yssdbflag
     * @return
     */
    public static String[] findOrgId(String assetcode, String yssdbflag) throws Exception {
        // Like findAssetInfo, but orgid comes from cpa_org_t, joined where the asset's custid
        // equals its qsscustid, so an asset without such a row yields no match and both slots stay
        // null.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "";
        String[] arr = new String[2];
        try {
            con = db.getConnection();

            sql = "select ass.assetid,cpa.orgid from cps2_assetinfo_t as ass,cpa_org_t as cpa where asscode=? and dataflag=? and ass.custid=cpa.qsscustid";

            if (log.isDebugEnabled()) {
                log.debug("查询资产：" + sql);
            }
            stmt = prepare(con, sql, assetcode, yssdbflag);
            rs = stmt.executeQuery();
            if (rs.next()) {
                arr[0] = null == rs.getString("assetid") ? "" : rs.getString("assetid");
                arr[1] = null == rs.getString("orgid") ? "" : rs.getString("orgid");
            }
            rs.close();
        } catch (Exception e) {
            throw e;
        } finally {
            db.closeStatement(stmt);
            db.closeConn(con);
        }
        return arr;
    }

    /**
     * 用席位代码和资产代码查找席位id
     *
     * @param xwdm
     * @param assetcode
     * @return
     */
    public static String findXwxx(String xwdm, String assetcode) throws Exception {
        // Returns the xwid linked to the asset code through cps2_zcxwgx_t with a matching xwdm, or
        // "" when nothing matches or the column is null.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String xwid = "";
        String sql = "";
        try {
            con = db.getConnection();

            sql = "select xw.xwid from cps2_xwxx_t as xw,cps2_zcxwgx_t as gx,cps2_assetinfo_t as ass " + "where gx.assetid=ass.assetid " + "and gx.xwid=xw.xwid " + "and ass.asscode=? and xwdm=?";

            // Asset code is bound before xwdm, the reverse of the parameter list, to follow the
            // placeholders.
            stmt = prepare(con, sql, assetcode, xwdm);
            rs = stmt.executeQuery();

            if (rs.next()) {
                xwid = null == rs.getString("xwid") ? "" : rs.getString("xwid");
            }
            if (log.isDebugEnabled()) {
                log.debug("查询席位ID Sql：" + sql + " id=" + xwid);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            db.closeStatement(stmt);
            db.closeConn(con);
        }
        return xwid;
    }

    /**
     * 用席位代码、席位地址和席位类型查找席位id，未找到时生成新的id
     *
     * @param xwdm
     * @param assetcode
     * @param marketplace 市场类型：H为上海，其他为深圳
     * @param xwlx
     * @return
     * @throws Exception
     */
    public static String findXwxxId(String xwdm, String assetcode, String marketplace, String xwlx) throws Exception {
        // Looks up an xwid by xwdm, xwdz and xwlx; the assetcode argument takes no part in the
        // query. A generated id is only returned, never written to the table here.
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        String xwid = "";
        String sql = "";
        String xwdz = "";
        try {

            // Only "H" maps to 上海; any other marketplace, null included, maps to 深圳.
            if ("H".equals(marketplace)) {
                xwdz = "上海";
            } else {
                xwdz = "深圳";
            }

            con = db.getConnection();

            sql = "select xwid from cps2_xwxx_t where xwdm=? and xwdz=? and xwlx=?";

            stmt = prepare(con, sql, xwdm, xwdz, xwlx);
            rs = stmt.executeQuery();

            if (rs.next()) {
                // Example: a stored xwid "X1" comes back as "X1(*)", so the suffix marks ids read
                // from the table while generated ids have none; a row whose xwid is null yields ""
                // and falls through to generation.
                xwid = null == rs.getString("xwid") ? "" : rs.getString("xwid") + "(*)";
            }
            // Closed before any id generation; the statement stays open until finally.
            rs.close();
            // 未找到席位时生成新的id
            if ("".equals(xwid)) {
                xwid = ABCShare.getUniqueID();
            }
            if (log.isDebugEnabled()) {
                log.debug("查询席位id：" + sql + " id=" + xwid);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            db.closeStatement(stmt);
            db.closeConn(con);
        }
        return xwid;
    }

    /**
     * 按照指令编码查找业务编码
     *
     * @param inscode
     * @return
     */
    public static String findBizCode(String inscode) throws SQLException {
        // Returns bizcode of the first cps2_insworkdataa_t row with the given inscode, "" when
        // none matches and null when the column is NULL.
        Connection con = null;
        ResultSet rs = null;
        Statement stmt = null;
        String bizcode = "";
        String sql = "";
        try {
            sql = "select bizcode from cps2_insworkdataa_t where inscode='" + inscode + "'";
            if (log.isDebugEnabled()) {
                log.debug(sql);
            }
            con = db.getConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);

            if (rs.next()) {
                bizcode = rs.getString("bizcode");
            }
            rs.close();
        } catch (SQLException e) {
            // Prints and logs before rethrowing; only SQLException is caught, so other failures
            // skip these lines but finally still closes.
            e.printStackTrace();
            log.error("查询 指令信息处理表A表里面 业务类型出现错误" + e.getMessage(), e);
            throw e;
        } finally {
            db.closeStatement(stmt);
            db.closeConn(con);
        }

        log.debug("业务类型:" + bizcode);

        return bizcode;
    }

    public static CustinsCps findInstratesFifo(String subexecid) throws Exception {
        // Builds a CustinsCps for one subexecid: one Row per result row, each with a fixed list of
        // Cols plus the Part and BondInfo lists found through that row's execid; returns null when
        // nothing matches.
        CustinsTop top = new CustinsTop();
        CustinsCps custinsCps = new CustinsCps();

        DataDomain datadomain = new DataDomain();
        String tradeType = "";
        Connection con = null;
        Statement stmt = null;
        ResultSet result = null;
        List<Row> rowlist = new ArrayList<Row>();

        // The join keeps only fifo rows with a bankprepared row whose asset exists in
        // cps2_assetinfo_t.
        String sql = "select fifo.*,bp.tradetype,bp.subassetid,bp.execid,ass.asubtype from cps2_instratesfifoprepared_t as fifo," +
                "cps2_bankprepared_t as bp,cps2_assetinfo_t as ass where fifo.subexecid=bp.subexecid and ass.assetid=bp.assetid and fifo.subexecid='" + subexecid + "'";
        String execid = "";
        String sqltemp = "";
        String sqltemp2 = "";

        if (log.isDebugEnabled()) {
            log.debug(sql);
        }

        try {
            con = db.getConnection();
            stmt = con.createStatement();
            result = stmt.executeQuery(sql);

            Row mtr = null;
            Col col = null;
            List<Col> collist = null;
            // Numbers the rows from "0" upward and becomes each Row's rowId.
            int i = 0;

            // executeQuery never returns null, so the loop actually ends at the break when next()
            // finds no more rows.
            while (null != result) {
                if (!result.next()) break;
                mtr = new Row();
                collist = new ArrayList<Col>();

                // Each Col carries a display label, an upper-case column key and the text of the
                // matching result column; the order of these blocks is the order of the Cols in
                // the Row.
                col = new Col();
                col.setName("登记机构");
                col.setColName("REGORGID");
                col.setColContent(result.getString("regorgid"));
                collist.add(col);

                col = new Col();
                col.setName("子成交编号");
                col.setColName("SUBEXECID");
                col.setColContent(result.getString("subexecid"));
                collist.add(col);

                col = new Col();
                col.setName("成交日期");
                col.setColName("TRADEDATE");
                col.setColContent(result.getString("tradedate"));
                collist.add(col);

                col = new Col();
                col.setName("成交时间");
                col.setColName("TRADETIME");
                col.setColContent(result.getString("tradetime"));
                collist.add(col);

                col = new Col();
                col.setName("交易方式");
                col.setColName("TRADINGMETHOD");
                col.setColContent(result.getString("tradingmethod"));
                collist.add(col);

                col = new Col();
                col.setName("报价编号");
                col.setColName("QUOTEID");
                col.setColContent(result.getString("quoteid"));
                collist.add(col);

                col = new Col();
                col.setName("备注");
                col.setColName("REMARK");
                col.setColContent(result.getString("remark"));
                collist.add(col);

                col = new Col();
                col.setName("固定利率支付方");
                col.setColName("FIRPAYMENTORGID");
                col.setColContent(result.getString("firpaymentorgid"));
                collist.add(col);

                col = new Col();
                col.setName("固定利率支付方交易员");
                col.setColName("FIRPAYMENTORGDEALER");
                col.setColContent(result.getString("firpaymentorgdealer"));
                collist.add(col);

                col = new Col();
                col.setName("浮动利率支付方");
                col.setColName("FLRPAYMENTORGID");
                col.setColContent(result.getString("flrpaymentorgid"));
                collist.add(col);

                col = new Col();
                col.setName("浮动利率支付方交易员");
                col.setColName("FLRPAYMENTORGDEALER");
                col.setColContent(result.getString("flrpaymentorgdealer"));
                collist.add(col);

                col = new Col();
                col.setName("交易品种代码");
                col.setColName("TRADINGPROCODE");
                col.setColContent(result.getString("tradingprocode"));
                collist.add(col);

                col = new Col();
                col.setName("交易品种名称");
                col.setColName("TRADINGPRONAME");
                col.setColContent(result.getString("tradingproname"));
                collist.add(col);

                col = new Col();
                col.setName("期限");
                col.setColName("TERM");
                col.setColContent(result.getString("term"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金金额");
                col.setColName("NOTIONALAMOUNT");
                col.setColContent(result.getString("notionalamount"));
                collist.add(col);

                col = new Col();
                col.setName("计息天数调整");
                col.setColName("INSTDAYSADJUST");
                col.setColContent(result.getString("instdaysadjust"));
                collist.add(col);

                col = new Col();
                col.setName("起息日");
                col.setColName("STARTDATE");
                col.setColContent(result.getString("startdate"));
                collist.add(col);

                col = new Col();
                col.setName("首期起息日");
                col.setColName("FIRSTPERIODSTARTDATE");
                col.setColContent(result.getString("firstperiodstartdate"));
                collist.add(col);

                col = new Col();
                col.setName("到期日");
                col.setColName("ENDDATE");
                col.setColContent(result.getString("enddate"));
                collist.add(col);

                col = new Col();
                col.setName("支付日调整");
                col.setColName("PAYMENTDATERESET");
                col.setColContent(result.getString("paymentdatereset"));
                collist.add(col);

                col = new Col();
                col.setName("争议解决方式 ");
                col.setColName("DISPUTESETTLEMENTMETHOD");
                col.setColContent(result.getString("disputesettlementmethod"));
                collist.add(col);

                col = new Col();
                col.setName("计算机构");
                col.setColName("CALCULATEAGENCY");
                col.setColContent(result.getString("calculateagency"));
                collist.add(col);

                col = new Col();
                col.setName("固定利率（固定）");
                col.setColName("FIXEDRATE");
                col.setColContent(result.getString("fixedrate"));
                collist.add(col);

                col = new Col();
                col.setName("支付周期（固定）");
                col.setColName("FIRPAYFREQUENCY");
                col.setColContent(result.getString("firpayfrequency"));
                collist.add(col);

                col = new Col();
                col.setName("首期定期支付日（固定）");
                col.setColName("FIRFIRSTPAYDATE");
                col.setColContent(result.getString("firfirstpaydate"));
                collist.add(col);

                col = new Col();
                col.setName("计息基准（固定）");
                col.setColName("FIRDAYCOUNT");
                col.setColContent(result.getString("firdaycount"));
                collist.add(col);

                col = new Col();
                col.setName("参考利率（浮动）");
                col.setColName("FLRBENCHMARKCRVENAME");
                col.setColContent(result.getString("flrbenchmarkcrvename"));
                collist.add(col);

                col = new Col();
                col.setName("利差（浮动）");
                col.setColName("FLRBENCHMARKSPREADS");
                col.setColContent(result.getString("flrbenchmarkspreads"));
                collist.add(col);

                col = new Col();
                col.setName("首期定期付息日（浮动）");
                col.setColName("FLRFIRSTPAYDATE");
                col.setColContent(result.getString("flrfirstpaydate"));
                collist.add(col);

                col = new Col();
                col.setName("支付周期（浮动）");
                col.setColName("FLRPAYFREQUENCY");
                col.setColContent(result.getString("flrpayfrequency"));
                collist.add(col);

                col = new Col();
                col.setName("首期利率确定日（浮动）");
                col.setColName("FLRACCRUALDATE");
                col.setColContent(result.getString("flraccrualdate"));
                collist.add(col);

                col = new Col();
                col.setName("重置频率（浮动）");
                col.setColName("FLRRESETFREQUENCY");
                col.setColContent(result.getString("flrresetfrequency"));
                collist.add(col);

                col = new Col();
                col.setName("计息方式（浮动）");
                col.setColName("FLRACCRUALMETHOD");
                col.setColContent(result.getString("flraccrualmethod"));
                collist.add(col);

                col = new Col();
                col.setName("计息基准（浮动）");
                col.setColName("FLRDAYCOUNT");
                col.setColContent(result.getString("flrdaycount"));
                collist.add(col);

                col = new Col();
                col.setName("支付方");
                col.setColName("PAYMENTORGID");
                col.setColContent(result.getString("paymentorgid"));
                collist.add(col);

                col = new Col();
                col.setName("接收方");
                col.setColName("RECEIVEORGID");
                col.setColContent(result.getString("receiveorgid"));
                collist.add(col);

                col = new Col();
                col.setName("交换日");
                col.setColName("INIEXDATE");
                col.setColContent(result.getString("iniexdate"));
                collist.add(col);

                col = new Col();
                col.setName("交换金额");
                col.setColName("INIEXAMOUNT");
                col.setColContent(result.getString("iniexamount"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置类型");
                col.setColName("ORDQTYRESETTYPE");
                col.setColContent(result.getString("ordqtyresettype"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置百分比");
                col.setColName("ORDQTYRESETPERCENTAGE");
                col.setColContent(result.getString("ordqtyresetpercentage"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置频率");
                col.setColName("ORDQTYRESETFREQUENCY");
                col.setColContent(result.getString("ordqtyresetfrequency"));
                collist.add(col);

                col = new Col();
                col.setName("首期名义本金重置日");
                col.setColName("ORDQTYRESETDATE");
                col.setColContent(result.getString("ordqtyresetdate"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置金额");
                col.setColName("ORDQTYRESETAMOUNT");
                col.setColContent(result.getString("ordqtyresetamount"));
                collist.add(col);

                col = new Col();
                col.setName("支付日");
                col.setColName("INSTPAYDATE");
                col.setColContent(result.getString("instpaydate"));
                collist.add(col);

                col = new Col();
                col.setName("利率确定日");
                col.setColName("RATEFIXEDDATE");
                col.setColContent(result.getString("ratefixeddate"));
                collist.add(col);

                col = new Col();
                col.setName("应急操作码");
                col.setColName("TRADENUM");
                col.setColContent(result.getString("tradenum"));
                collist.add(col);

                col = new Col();
                col.setName("买卖标志");
                col.setColName("BSFLAG");
                col.setColContent(result.getString("bsflag"));
                collist.add(col);

                // Overwritten on every row, so the header receives the last row's value.
                tradeType = result.getString("tradetype");

                col = new Col();
                col.setName("细分账套");
                col.setColName("SUBASSETID");
                col.setColContent(result.getString("subassetid"));
                collist.add(col);

                col = new Col();
                col.setName("资产子类别名称");
                col.setColName("ASUBTYPE");
                col.setColContent(result.getString("asubtype"));
                collist.add(col);

                // execid from cps2_bankprepared_t links this row to its part and bond rows.
                execid = result.getString("execid");
                sqltemp2 = "select * from cps2_instratesfifopart_t where execid='" + execid + "'";
                sqltemp = "select * from cps2_instratesfifobondinfo_t where execid='" + execid + "'";
                if (log.isDebugEnabled()) {
                    log.debug(sqltemp2);
                    log.debug(sqltemp);
                }
                // Each helper opens its own connection while this one stays open, so two
                // connections are held during these calls; a failed helper query is only logged
                // and that list is then not set on the Row.
                findFifopart(subexecid, mtr, sqltemp2);
                findFifobondInfo(subexecid, mtr, sqltemp);

                // Cols are attached after the helpers have set parts and bond info on the same
                // Row.
                mtr.setColList(collist);
                mtr.setRowId(i + "");

                rowlist.add(mtr);
                i++;
            }

            // rowlist is never null here; an empty list means no match and the method returns null
            // rather than an empty tree.
            if (null != rowlist && rowlist.size() > 0) {
                top.setTrade_type(tradeType);
                // The header time is the current local time formatted by
                // TimeConversion.getAllDate, not a database value; row_count equals the number of
                // Rows.
                top.setTime(TimeConversion.getAllDate(new Date()));
                top.setRow_count(rowlist.size());
                custinsCps.setCustinsTop(top);
                datadomain.setRowList(rowlist);
                custinsCps.setDataDomain(datadomain);
                // Closed only on this branch; on the empty branch the result set is released when
                // finally closes stmt.
                result.close();
            } else {
                custinsCps = null;
            }
        } catch (Exception ex) {
            log.error("查询信息出错：\n" + ex.getMessage(), ex);
            throw ex;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败" + sqlex.getMessage(), sqlex);
                // A close failure is rethrown and replaces any exception already leaving the try
                // block.
                throw sqlex;
            }
        }
        return custinsCps;
    }

    public static CustinsCps findInstratesFofo(String subexecid) throws Exception {
        // Same assembly as findInstratesFifo over the fofo prepared table; its Cols describe two
        // legs suffixed 1 and 2 instead of a fixed and a floating leg.
        CustinsTop top = new CustinsTop();
        CustinsCps custinsCps = new CustinsCps();

        DataDomain datadomain = new DataDomain();
        String tradeType = "";
        Connection con = null;
        Statement stmt = null;
        ResultSet result = null;
        // Raw List types here hold the same Row and Col objects as the typed lists in
        // findInstratesFifo.
        List rowlist = new ArrayList();

        String sql = "select fofo.*,bp.tradetype,bp.subassetid,bp.execid,ass.asubtype from cps2_instratesfofoprepared_t as fofo," + "cps2_bankprepared_t as bp,cps2_assetinfo_t as ass where fofo.subexecid=bp.subexecid and ass.assetid=bp.assetid and fofo.subexecid='" + subexecid + "'";
        String execid = "";
        String sqltemp = "";
        String sqltemp2 = "";

        log.debug(sql);

        try {
            con = db.getConnection();
            stmt = con.createStatement();
            result = stmt.executeQuery(sql);

            Row mtr = null;
            Col col = null;
            List collist = null;
            int i = 0;

            while (null != result) {
                if (!result.next()) break;
                mtr = new Row();
                collist = new ArrayList();

                col = new Col();
                col.setName("登记机构");
                col.setColName("REGORGID");
                col.setColContent(result.getString("regorgid"));
                collist.add(col);

                col = new Col();
                col.setName("子成交编号");
                col.setColName("SUBEXECID");
                col.setColContent(result.getString("subexecid"));
                collist.add(col);

                col = new Col();
                col.setName("成交日期");
                col.setColName("TRADEDATE");
                col.setColContent(result.getString("tradedate"));
                collist.add(col);

                col = new Col();
                col.setName("成交时间");
                col.setColName("TRADETIME");
                col.setColContent(result.getString("tradetime"));
                collist.add(col);

                col = new Col();
                col.setName("交易方式");
                col.setColName("TRADINGMETHOD");
                col.setColContent(result.getString("tradingmethod"));
                collist.add(col);

                col = new Col();
                col.setName("报价编号");
                col.setColName("QUOTEID");
                col.setColContent(result.getString("quoteid"));
                collist.add(col);

                col = new Col();
                col.setName("备注");
                col.setColName("REMARK");
                col.setColContent(result.getString("remark"));
                collist.add(col);

                col = new Col();
                col.setName("收取浮动利息1方id");
                col.setColName("FLOAT1RECORGID");
                col.setColContent(result.getString("float1recorgid"));
                collist.add(col);

                col = new Col();
                col.setName("收取浮动利息1方交易员");
                col.setColName("FLOAT1RECDEALER");
                col.setColContent(result.getString("float1recdealer"));
                collist.add(col);

                col = new Col();
                col.setName("支付浮动利息1方id");
                col.setColName("FLOAT1PAYORGID");
                col.setColContent(result.getString("float1payorgid"));
                collist.add(col);

                col = new Col();
                col.setName("支付浮动利息1方交易员");
                col.setColName("FLOAT1PAYDEALER");
                col.setColContent(result.getString("float1paydealer"));
                collist.add(col);

                col = new Col();
                col.setName("交易品种代码");
                col.setColName("TRADINGPROCODE");
                col.setColContent(result.getString("tradingprocode"));
                collist.add(col);

                col = new Col();
                col.setName("交易品种名称");
                col.setColName("TRADINGPRONAME");
                col.setColContent(result.getString("tradingproname"));
                collist.add(col);

                col = new Col();
                col.setName("期限");
                col.setColName("TERM");
                col.setColContent(result.getString("term"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金金额");
                col.setColName("NOTIONALAMOUNT");
                col.setColContent(result.getString("notionalamount"));
                collist.add(col);

                col = new Col();
                col.setName("起息日");
                col.setColName("STARTDATE");
                col.setColContent(result.getString("startdate"));
                collist.add(col);

                col = new Col();
                col.setName("首期起息日");
                col.setColName("FIRSTPERIODSTARTDATE");
                col.setColContent(result.getString("firstperiodstartdate"));
                collist.add(col);

                col = new Col();
                col.setName("到期日");
                col.setColName("ENDDATE");
                col.setColContent(result.getString("enddate"));
                collist.add(col);

                col = new Col();
                col.setName("争议解决方式");
                col.setColName("DISPUTESETTLEMENTMETHOD");
                col.setColContent(result.getString("disputesettlementmethod"));
                collist.add(col);

                col = new Col();
                col.setName("计算机构");
                col.setColName("CALCULATEAGENCY");
                col.setColContent(result.getString("calculateagency"));
                collist.add(col);

                col = new Col();
                col.setName("参考利率1");
                col.setColName("BENCHMARKNAME1");
                col.setColContent(result.getString("benchmarkname1"));
                collist.add(col);

                col = new Col();
                col.setName("利差1");
                col.setColName("BENCHMARKSPREADS1");
                col.setColContent(result.getString("benchmarkspreads1"));
                collist.add(col);

                col = new Col();
                col.setName("首期定期支付日1");
                col.setColName("FIRSTPAYDATE1");
                col.setColContent(result.getString("firstpaydate1"));
                collist.add(col);

                col = new Col();
                col.setName("支付周期1");
                col.setColName("PAYFREQUENCY1");
                col.setColContent(result.getString("payfrequency1"));
                collist.add(col);

                col = new Col();
                col.setName("首期利率确定日1");
                col.setColName("ACCRUALDATE1");
                col.setColContent(result.getString("accrualdate1"));
                collist.add(col);

                col = new Col();
                col.setName("重置频率1");
                col.setColName("RESETFREQUENCY1");
                col.setColContent(result.getString("resetfrequency1"));
                collist.add(col);

                col = new Col();
                col.setName("计息方式1");
                col.setColName("RACCRUALMETHOD1");
                col.setColContent(result.getString("raccrualmethod1"));
                collist.add(col);

                col = new Col();
                col.setName("计息基准1");
                col.setColName("DAYCOUNT1");
                col.setColContent(result.getString("daycount1"));
                collist.add(col);

                col = new Col();
                col.setName("计息天数调整1");
                col.setColName("ACCDAYADJUST1");
                col.setColContent(result.getString("accdayadjust1"));
                collist.add(col);

                col = new Col();
                col.setName("支付日调整1");
                col.setColName("PAYDAYRESET1");
                col.setColContent(result.getString("paydayreset1"));
                collist.add(col);

                col = new Col();
                col.setName("参考利率2");
                col.setColName("BENCHMARKNAME2");
                col.setColContent(result.getString("benchmarkname2"));
                collist.add(col);

                col = new Col();
                col.setName("利差2");
                col.setColName("BENCHMARKSPREADS2");
                col.setColContent(result.getString("benchmarkspreads2"));
                collist.add(col);

                col = new Col();
                col.setName("首期定期支付日2");
                col.setColName("FIRSTPAYDATE2");
                col.setColContent(result.getString("firstpaydate2"));
                collist.add(col);

                col = new Col();
                col.setName("支付周期2");
                col.setColName("PAYFREQUENCY2");
                col.setColContent(result.getString("payfrequency2"));
                collist.add(col);

                col = new Col();
                col.setName("首期利率确定日2");
                col.setColName("ACCRUALDATE2");
                col.setColContent(result.getString("accrualdate2"));
                collist.add(col);

                col = new Col();
                col.setName("重置频率2");
                col.setColName("RESETFREQUENCY2");
                col.setColContent(result.getString("resetfrequency2"));
                collist.add(col);

                col = new Col();
                col.setName("计息方式2");
                col.setColName("RACCRUALMETHOD2");
                col.setColContent(result.getString("raccrualmethod2"));
                collist.add(col);

                col = new Col();
                col.setName("计息基准2");
                col.setColName("DAYCOUNT2");
                col.setColContent(result.getString("daycount2"));
                collist.add(col);

                col = new Col();
                col.setName("计息天数调整2");
                col.setColName("ACCDAYADJUST2");
                col.setColContent(result.getString("accdayadjust2"));
                collist.add(col);

                col = new Col();
                col.setName("支付日调整2");
                col.setColName("PAYDAYRESET2");
                col.setColContent(result.getString("paydayreset2"));
                collist.add(col);

                col = new Col();
                col.setName("计息天数调整");
                col.setColName("INSTACCDAYADJUST");
                col.setColContent(result.getString("instaccdayadjust"));
                collist.add(col);

                col = new Col();
                col.setName("支付日调整");
                col.setColName("INSTPAYDAYRESET");
                col.setColContent(result.getString("instpaydayreset"));
                collist.add(col);

                col = new Col();
                col.setName("支付方");
                col.setColName("PAYMENTORGID");
                col.setColContent(result.getString("paymentorgid"));
                collist.add(col);

                col = new Col();
                col.setName("接收方");
                col.setColName("RECEIVEORGID");
                col.setColContent(result.getString("receiveorgid"));
                collist.add(col);

                col = new Col();
                col.setName("交换日");
                col.setColName("INIEXDATE");
                col.setColContent(result.getString("iniexdate"));
                collist.add(col);

                col = new Col();
                col.setName("交换金额");
                col.setColName("INIEXAMOUNT");
                col.setColContent(result.getString("iniexamount"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置类型");
                col.setColName("ORDQTYRESETTYPE");
                col.setColContent(result.getString("ordqtyresettype"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置百分比");
                col.setColName("ORDQTYRESETPERCENTAGE");
                col.setColContent(result.getString("ordqtyresetpercentage"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置频率");
                col.setColName("ORDQTYRESETFREQUENCY");
                col.setColContent(result.getString("ordqtyresetfrequency"));
                collist.add(col);

                col = new Col();
                col.setName("首期名义本金重置日");
                col.setColName("ORDQTYRESETDATE");
                col.setColContent(result.getString("ordqtyresetdate"));
                collist.add(col);

                col = new Col();
                col.setName("名义本金重置金额");
                col.setColName("ORDQTYRESETAMOUNT");
                col.setColContent(result.getString("ordqtyresetamount"));
                collist.add(col);

                col = new Col();
                col.setName("支付日");
                col.setColName("INSTPAYDATE");
                col.setColContent(result.getString("instpaydate"));
                collist.add(col);

                // Two rate-fixing dates are kept, the first under the key without a number and the
                // second under RATEFIXEDDATE2.
                col = new Col();
                col.setName("参考利率1确定日");
                col.setColName("RATEFIXEDDATE");
                col.setColContent(result.getString("ratefixeddate"));
                collist.add(col);

                col = new Col();
                col.setName("参考利率2确定日");
                col.setColName("RATEFIXEDDATE2");
                col.setColContent(result.getString("ratefixeddate2"));
                collist.add(col);


                col = new Col();
                col.setName("应急操作码");
                col.setColName("TRADENUM");
                col.setColContent(result.getString("tradenum"));
                collist.add(col);

                col = new Col();
                col.setName("买卖标志");
                col.setColName("BSFLAG");
                col.setColContent(result.getString("bsflag"));
                collist.add(col);

                tradeType = result.getString("tradetype");

                col = new Col();
                col.setName("细分账套");
                col.setColName("SUBASSETID");
                col.setColContent(result.getString("subassetid"));
                collist.add(col);

                col = new Col();
                col.setName("资产子类别名称");
                col.setColName("ASUBTYPE");
                col.setColContent(result.getString("asubtype"));
                collist.add(col);

                execid = result.getString("execid");
                // The fofo part and bond tables are read through the same helpers as the fifo
                // ones, which only need the column names both sets of tables share.
                sqltemp2 = "select * from cps2_instratesfofopart_t where execid='" + execid + "'";
                sqltemp = "select * from cps2_instratesfofobondinfo_t where execid='" + execid + "'";
                if (log.isDebugEnabled()) {
                    log.debug(sqltemp2);
                    log.debug(sqltemp);
                }
                findFifopart(subexecid, mtr, sqltemp2);
                findFifobondInfo(subexecid, mtr, sqltemp);

                mtr.setColList(collist);
                mtr.setRowId(i + "");

                rowlist.add(mtr);
                i++;
            }

            // An empty result gives null here too.
            if (null != rowlist && rowlist.size() > 0) {
                top.setTrade_type(tradeType);
                top.setTime(TimeConversion.getAllDate(new Date()));
                top.setRow_count(rowlist.size());
                custinsCps.setCustinsTop(top);
                datadomain.setRowList(rowlist);
                custinsCps.setDataDomain(datadomain);
                result.close();
            } else {
                custinsCps = null;
            }
        } catch (Exception ex) {
            log.error("查询信息出错：\n" + ex.getMessage(), ex);
            throw ex;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
        return custinsCps;
    }

    /**
     * 按给定sql查询参与方信息，查询出错时只记录日志
     *
     * @param subexecid
     * @param mt
     * @param sql
     * @throws Exception
     */
    private static void findFifopart(String subexecid, Row mt, String sql) throws Exception {
        // Runs the given SQL on a fresh connection and turns each result row into a Part of fixed
        // Cols, then sets the whole list on mt; the first Col takes subexecid from the argument,
        // not from the result. Query errors are logged and swallowed, and only a close failure is
        // rethrown.
        Connection con = null;
        Statement stmt = null;
        ResultSet result = null;

        try {
            Part pt = null;
            Col col = null;
            int i = 0;
            List collist = null;

            List ptlist = new ArrayList();

            con = db.getConnection();
            stmt = con.createStatement();
            result = stmt.executeQuery(sql);
            // executeQuery does not return null, so this guard always passes and an empty result
            // still sets an empty list on mt.
            if (null != result) {
                while (result.next()) {
                    pt = new Part();
                    collist = new ArrayList();

                    col = new Col();
                    col.setName("子成交编号");
                    col.setColName("SUBEXECID");
                    col.setColContent(subexecid);
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方资金账户户名");
                    col.setColName("ACCOUNTNAME");
                    col.setColContent(result.getString("accountname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方资金开户行");
                    col.setColName("BANKNAME");
                    col.setColContent(result.getString("bankname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方资金账号");
                    col.setColName("ACCOUNTNUMBER");
                    col.setColContent(result.getString("accountnumber"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方资金开户行联行行号");
                    col.setColName("BANKSORTCODE");
                    col.setColContent(result.getString("banksortcode"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金管理机构");
                    col.setColName("COLAGENCYNAME");
                    col.setColContent(result.getString("colagencyname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金金额");
                    col.setColName("COLCASHAMOUNT");
                    col.setColContent(result.getString("colcashamount"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方券面总额合计");
                    col.setColName("TOTALFACEVALUE");
                    col.setColContent(result.getString("totalfacevalue"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金账户户名");
                    col.setColName("COLACCOUNTNAME");
                    col.setColContent(result.getString("colaccountname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金开户行");
                    col.setColName("COLBANKNAME");
                    col.setColContent(result.getString("colbankname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金账号");
                    col.setColName("COLACCOUNTNUMBER");
                    col.setColContent(result.getString("colaccountnumber"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金开户行联行行号");
                    col.setColName("COLBANKSORTCODE");
                    col.setColContent(result.getString("colbanksortcode"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证券托管账户户名");
                    col.setColName("COLCUSTACCOUNTNAME");
                    col.setColContent(result.getString("colcustaccountname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证券托管机构");
                    col.setColName("COLCUSTNAME");
                    col.setColContent(result.getString("colcustname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证券托管账号");
                    col.setColName("COLCUSTACCOUNTNUMBER");
                    col.setColContent(result.getString("colcustaccountnumber"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金/券提交日");
                    col.setColName("COLSETTLEDATE");
                    col.setColContent(result.getString("colsettledate"));
                    collist.add(col);

                    col = new Col();
                    col.setName("参与方保证金/券变动标识");
                    col.setColName("COLCHANGEINDICATOR");
                    col.setColContent(result.getString("colchangeindicator"));
                    collist.add(col);

                    col = new Col();
                    col.setName("收付标识");
                    col.setColName("TRADEFLAG");
                    col.setColContent(result.getString("tradeflag"));
                    collist.add(col);

                    // Part ids restart at "0" on every call, so they are unique only within one
                    // Row.
                    pt.setId(i + "");
                    pt.setColList(collist);

                    i++;

                    ptlist.add(pt);

                }
            }

            mt.setPart(ptlist);

            // Closed after the list is stored, so an error here loses nothing already set and is
            // only logged by the catch below.
            result.close();
        } catch (Exception ex) {
            log.error("查询信息出错：\n" + ex.getMessage(), ex);
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败：" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
    }

    /**
     * 按给定sql查询保证券信息，查询出错时只记录日志
     *
     * @param subexecid
     * @param mt
     * @param sql
     * @throws Exception
     */
    private static void findFifobondInfo(String subexecid, Row mt, String sql) throws Exception {
        // Same pattern as findFifopart for bond rows: five Cols per BondInfo, stored on mt with
        // setBondinfo, and query errors only logged.
        Connection con = null;
        Statement stmt = null;
        ResultSet result = null;

        try {
            BondInfo pt = null;
            Col col = null;
            int i = 0;
            List collist = null;

            List ptlist = new ArrayList();

            con = db.getConnection();
            stmt = con.createStatement();
            result = stmt.executeQuery(sql);
            if (null != result) {
                while (result.next()) {
                    pt = new BondInfo();
                    collist = new ArrayList();

                    // The first Col repeats the caller's subexecid on every BondInfo.
                    col = new Col();
                    col.setName("子成交编号");
                    col.setColName("SUBEXECID");
                    col.setColContent(subexecid);
                    collist.add(col);

                    col = new Col();
                    col.setName("收付标识");
                    col.setColName("TRADEFLAG");
                    col.setColContent(result.getString("tradeflag"));
                    collist.add(col);

                    col = new Col();
                    col.setName("保证券代码");
                    col.setColName("BONDCODE");
                    col.setColContent(result.getString("bondcode"));
                    collist.add(col);

                    col = new Col();
                    col.setName("保证券名称");
                    col.setColName("BONDNAME");
                    col.setColContent(result.getString("bondname"));
                    collist.add(col);

                    col = new Col();
                    col.setName("券面总额");
                    col.setColName("FACEVALUE");
                    col.setColContent(result.getString("facevalue"));
                    collist.add(col);

                    // Ids count from "0" within this Row's bond list only.
                    pt.setId(i + "");
                    pt.setColList(collist);

                    i++;

                    ptlist.add(pt);
                }
            }

            mt.setBondinfo(ptlist);

            result.close();
        } catch (Exception ex) {
            log.error("查询信息出错：\n" + ex.getMessage(), ex);
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败：" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
    }

    /**
     * 查询费用信息是否存在及其状态
     *
     * @param args
     * @return [0]是否存在，[1]状态
     * @throws Exception
     */
    public static String[] findFeeinfo(String[] args) throws Exception {
        // Tells whether a fee or commission row exists for args[2] (assetid) and args[5]
        // (feeperiod): returns {"true", status} on a match and {"false", ""} otherwise.
        String[] temp = new String[2];

        String status = "";
        String sql = "";
        String result = "";

        // args[3] may arrive wrapped in single quotes, stripped only for this test. Example:
        // "'07019'" selects cpa_commissioninfo_t keyed by args[4] (xwid); any other value selects
        // cpa_feeinfo_t keyed by args[3]. Values go into the SQL verbatim, so string arguments
        // must already carry their quotes.
        if ("07019".equals(args[3].replace("'",""))) {
            sql = "select status from cpa_commissioninfo_t where assetid=" + args[2] + " and xwid=" + args[4] + " and feeperiod=" + args[5];
        } else {
            sql = "select status from cpa_feeinfo_t where assetid=" + args[2] + " and feetype=" + args[3] + " and feeperiod=" + args[5];
        }
        if (log.isDebugEnabled()) {
            log.debug(sql);
        }

        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;

        // Preset so the finally log shows "true" if the query throws before the branch below.
        result = "true";
        try {
            con = db.getConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);
            if (rs.next()) {
                result = "true";
                // status is null when the column is NULL; the first matching row wins.
                status = rs.getString("status");
            } else {
                result = "false";
            }
            // Filled only after a successful query; on an exception the array is never returned.
            temp[0] = result;
            temp[1] = status;
            rs.close();
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            throw e;
        } finally {
            if (log.isDebugEnabled()) {
                log.debug("查询客户费用信息表：" + sql + "/ 查询结果:\n" + result + ",status" + status);
            }
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败：" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
        return temp;
    }

    /**
     * 拼接更新费用信息的sql
     *
     * @param args
     * @param sqlbuffer
     * @throws Exception
     */
    public static void updateFeeinfo(String[] args, StringBuffer sqlbuffer) throws Exception {
        // Appends, without executing, an UPDATE keyed like findFeeinfo: args[6] to args[9] become
        // periodamt, payedamt, needpayamt and periodtype, args[11] becomes syntime, and syndate is
        // CdeDBOperatorChild.findDate() in quotes; args must already be SQL literals.
        try {
            // The commission table is matched on xwid (args[4]) and the fee table on feetype
            // (args[3]); both also on assetid and feeperiod.
            if ("07019".equals(args[3].replace("'",""))) {
                sqlbuffer
                        .append("update cpa_commissioninfo_t set periodamt=" + args[6] + ",payedamt=" + args[7] + ",needpayamt=" + args[8] + ","
                                + "periodtype=" + args[9] + "," + "syntime=" + args[11] + "," + "syndate='" + CdeDBOperatorChild.findDate() + "' " + "where assetid=" + args[2] + " and xwid=" + args[4] + " and feeperiod=" + args[5]);
            } else {
                sqlbuffer
                        .append("update cpa_feeinfo_t set periodamt=" + args[6] + ",payedamt=" + args[7] + ",needpayamt=" + args[8] + ","
                                + "periodtype=" + args[9] + "," + "syndate='" + CdeDBOperatorChild.findDate() + "'," + "syntime=" + args[11] + " "
                                + "where assetid=" + args[2] + " and feetype=" + args[3] + " and feeperiod=" + args[5]);
            }
        } catch (Exception e) {
            // An args array shorter than twelve entries throws while the text is built; the error
            // is logged and rethrown unchanged.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * 拼接插入费用信息的sql
     *
     * @param args
     * @param sqlbuffer
     * @throws Exception
     */
    public static void insertFeeinfo(String[] args, StringBuffer sqlbuffer) throws Exception {
        // Appends an INSERT for a new row with status '0' and syndate from
        // CdeDBOperatorChild.findDate(); the other ten values come from args[1] to args[11] in
        // column order, with the commission table skipping args[3] and the fee table skipping
        // args[4].
        try {
            // Example: args[3] of "'07019'" writes args[4] into xwid of cpa_commissioninfo_t; any
            // other value writes args[3] into feetype of cpa_feeinfo_t.
            if ("07019".equals(args[3].replace("'",""))) {
                sqlbuffer
                        .append("insert into cpa_commissioninfo_t(orgid,assetid,xwid,feeperiod,periodamt,payedamt,needpayamt,periodtype,status,syndate,feeid,syntime) "
                                + "values(" + args[1] + "," + args[2] + "," + args[4] + "," + args[5] + "," + args[6] + "," + args[7] + "," + args[8] + "," + args[9] + ",'0'," + "'" + CdeDBOperatorChild.findDate() + "'," + args[10] + "," + args[11] + ")");
            } else {
                sqlbuffer
                        .append("insert into cpa_feeinfo_t(orgid,assetid,feetype,feeperiod,periodamt,payedamt,needpayamt,periodtype,status,syndate,feeid,syntime) "
                                + "values(" + args[1] + "," + args[2] + "," + args[3] + "," + args[5] + "," + args[6] + "," + args[7] + "," + args[8] + "," + args[9] + ",'0'," + "'" + CdeDBOperatorChild.findDate() + "'," + args[10] + "," + args[11] + ")");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }


    /**
     * 取付款方,收款方的省市代码和网点号和支付方式
     *
     * @param receiverAccno
     * @param payAccno
     * @throws Exception
     */
    public static String[] findInsWorkb(String receiverAccno, String payAccno, String[] temp) throws Exception {
        // temp needs at least six slots: findLocalAcc fills 0 to 2 with the payer's provcode,
        // branchcode and paymethod and appends messages to slot 5, then findOutAcc fills 3 and 4
        // for the receiver; the same array is returned.
        findLocalAcc(payAccno, temp);
        findOutAcc(receiverAccno, temp);

        return temp;
    }

    /**
     * 由资金发起方的帐号，找省市代码和网点号
     *
     * @param payAccno
     * @throws Exception
     */
    public static void findLocalAcc(String payAccno, String[] temp) throws Exception {
        // Payer data comes from the account joined to its issuing bank; paymethod is read from the
        // account row.
        String sql = "select ib.provcode,ib.branchcode,acc.paymethod from cps2_issuebank_t as ib,cps2_accinfo_t acc where acc.issuebankid=ib.issbankno and acc.accno=?";

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            con = db.getConnection();
            stmt = prepare(con, sql, payAccno);
            rs = stmt.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                temp[0] = null == rs.getString("provcode") ? "" : rs.getString("provcode");
                if (null == temp[0] || "".equals(temp[0])) {
                    // Messages are appended, so temp[5] should start as a string such as ""; if it
                    // is null, string concatenation puts the text "null" in front of the first
                    // message.
                    temp[5] += "同步错误,没有找到付款方省市代码\n";
                }
                temp[1] = null == rs.getString("branchcode") ? "" : rs.getString("branchcode");
                if (null == temp[1] || "".equals(temp[1])) {
                    temp[5] += "同步错误,没有找到付款方网点号\n";
                }
                temp[2] = null == rs.getString("paymethod") ? "" : rs.getString("paymethod");
            } else {
                // With no row, slots 0 to 2 keep whatever the caller put there and only the
                // message is added.
                temp[5] += "同步错误,没有找到付款方省市代码和网点号\n";
            }
        } catch (SQLException e) {
            log.error("查询 付款方 信息 出现错误" + e.getMessage(), e);
            throw e;
        } finally {
            // Logged in finally, so the slot values appear even when the query failed.
            log.debug("查询付款方信息 " + sql);
            log.debug(" 0省市代码:" + temp[0] + ",1网点号" + temp[1] + ",2支控方式" + temp[2]);
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败：" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
    }

    /**
     * 由收款方的帐号，找省市代码和网点号
     *
     * @param receiverAccno
     * @throws Exception
     */
    public static void findOutAcc(String receiverAccno, String[] temp) throws Exception {
        // Receiver data comes from cps2_whiteaccinfo_t by account number, with only provcode and
        // branchcode.
        String sql = "select provcode,branchcode from cps2_whiteaccinfo_t where accno=?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection con = null;

        try {
            con = db.getConnection();
            stmt = prepare(con, sql, receiverAccno);
            rs = stmt.executeQuery();
            if (rs.next()) {
                temp[3] = null == rs.getString("provcode") ? "" : rs.getString("provcode");
                if (null == temp[3] || "".equals(temp[3])) {
                    // Unlike findLocalAcc, a missing receiver value is only logged at debug level
                    // and never added to temp[5], so the array does not show it.
                    log.debug("同步错误,没有找到收款方省市代码\n");
                }
                temp[4] = null == rs.getString("branchcode") ? "" : rs.getString("branchcode");
                if (null == temp[4] || "".equals(temp[4])) {
                    log.debug("同步错误,没有找到收款方网点号\n");
                }
            } else {
                // No matching account leaves temp[3] and temp[4] as the caller set them.
                log.debug("同步错误,没有找到收款方省市代码和网点号\n");
            }
        } catch (SQLException e) {
            log.error("查询收款方  信息 出现错误" + e.getMessage(), e);
            throw e;
        } finally {
            log.debug("查询收款方信息 " + sql);
            log.debug(" 3省市代码:" + temp[3] + ",4网点号" + temp[4]);
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.error("关闭Connection，Statement失败：" + sqlex.getMessage(), sqlex);
                throw sqlex;
            }
        }
    }

    /**
     * 查找系统日期和时间
     *
     * @return
     * @throws Exception
     */
    public static String findDateTime() throws Exception {
        // Reads the database server's clock rather than the local one and returns it as fourteen
        // digits.
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        String datetime = "";

        try {
            // getdate() with CONVERT style 112 gives yyyymmdd and style 108 gives hh:mm:ss; rtrim
            // removes the padding of the char conversion, so the column reads "yyyymmddhh:mm:ss"
            // before the colons are removed below.
            String sql = "select rtrim(convert(char,getdate(),112))+(convert(varchar,getdate(),108)) as curdate";
            log.info(sql);
            con = db.getConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery(sql);

            // Keeps the last row read, though the query yields one.
            while (rs.next()) {
                datetime = rs.getString("curdate");
            }
            rs.close();

        } catch (SQLException e) {
            log.error("获取数据库时间失败。" + e.getMessage(), e);
            throw e;
        } finally {
            try {
                db.closeStatement(stmt);
                db.closeConn(con);
            } catch (Exception sqlex) {
                log.debug("关闭Connection，Statement失败");
                log.error(sqlex.getMessage(), sqlex);
                // A close failure makes the method return null instead of the value read, so
                // callers must allow null.
                return null;
            }
        }

        // Returns "" when no row was read; otherwise removing the colons leaves "yyyymmddhhmmss".
        return datetime.replace(":", "");
    }

    /**
     * 按顺序绑定参数的语句
     */
    static PreparedStatement prepare(Connection con, String sql, String... values) throws SQLException {
        // Every value is bound with setString at 1-based positions in array order, so the values
        // must follow the order of the ? marks in sql; the caller owns the returned statement and
        // must close it.
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        return ps;
    }

    /**
     * 按顺序绑定参数后查询，结果集关闭时语句随之关闭
     */
    static ResultSet query(Connection con, String sql, String... values) throws SQLException {
        // closeOnCompletion ties the statement to the result set: closing the returned ResultSet
        // also closes the statement, so the caller only closes the result set.
        PreparedStatement ps = prepare(con, sql, values);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * 按顺序绑定参数后执行
     */
    static int execute(Connection con, String sql, String... values) throws SQLException {
        // Runs on the caller's connection, so it joins the caller's transaction and does not
        // commit; returns the update count, such as the deleted-row count logged by
        // exp2cpsDjustmenttab.
        PreparedStatement ps = prepare(con, sql, values);
        try {
            return ps.executeUpdate();
        } finally {
            // Closes the statement even when executeUpdate throws; the exception still reaches the
            // caller, which then rolls back.
            db.closeStatement(ps);
        }
    }
}
