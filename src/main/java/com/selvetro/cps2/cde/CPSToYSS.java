/*
 * Acts as a single shared gateway: getCPSToYSSInterface builds one instance, and its constructor
 * creates the static helpers that every later call uses. Most getfromyss methods follow the same
 * path. They first check the remote start/stop flag through getFromyssSysState and return its
 * feedback string if the check fails. Otherwise they fetch raw data from yssData and pass it to
 * one of two exporter objects for conversion. Transfer, instruction and logging calls skip the
 * status check and delegate directly to CpsYssQSFund or CdeDBOperatorThree, so the instance must
 * be obtained through getCPSToYSSInterface before any method is used.
 */
package com.selvetro.cps2.cde;

import com.selvetro.cps2.cde.exception.CdeRunTimeException;
import com.selvetro.cps2.cde.exception.UnimplementedMethodException;
import com.yss.abcinterface.cps2.interfaces.ICPS2GetYssData;
import com.yss.abcinterface.cps2.interfaces.impl.CPS2GetYssDataImp;
import com.yss.abcinterface.cps2.interfaces.impl.ReceCPS2DataImp;
import com.yss.abcinterface.cps2.util.DataBaseConnectionTest;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CPSToYSS implements ICPSToYSS {
	// 标志位，用于记录当前账户清算系统是否为yssdb
	public static final String YSS_DB_FLAG_STR = "yssdbflag";

	// ICPSToYSS 接口实现类的单态实例
	private static CPSToYSS cps2yss = null;

	/**
	 * Converter for most array-shaped fetch results and for the account-detail query, reached
	 * through getfromYSS2DB.
	 */
	private static YSS2CPSExporter yss2cpsexporter = null;

	/**
	 * Second converter, used for the relation, custodian, fee, adjustment and valuation results.
	 */
	private static YSS2CPSExporterTwo yss2CpsExporterTwo = null;

	/**
	 * Database helper shared by writelog, checkKHHXX and canRecheckKhh; cpsOnline builds its own
	 * instance instead.
	 */
	private static CdeDBOperatorThree thre = null;

	/**
	 * Every transfer, order, instruction, balance-sending and getfromCPSKhhxx call passes straight
	 * through to this object without a status check.
	 */
	private static CpsYssQSFund cpsyq = null;

	// 获取存储在远程YSS平台方法的角色接口
	private static ICPS2GetYssData yssData;

	// 声明全地变量log4j
	private static Logger log = Logger.getLogger(XMLContentParser.class);

	/**
	 * 构造函数
	 * 
	 * @throws Exception
	 **/
	private CPSToYSS() throws Exception {
		// Each helper is created only if its static field is still null. If a call fails partway,
		// a later attempt keeps the helpers already built and creates only the missing ones.
		try {
			if (null == yss2cpsexporter) {
				yss2cpsexporter = new YSS2CPSExporter();
			}
			log.info("实例化 YSS2CPSExporter");
			if (yss2CpsExporterTwo == null) {
				yss2CpsExporterTwo = new YSS2CPSExporterTwo();
			}
			log.info("实例化 YSS2CPSExporterTwo 类");
			 
			if (null == yssData) {
				yssData = CPS2GetYssDataImp.getYssDataIns();
			}
			log.info("实例化 ICPS2GetYssData 类");
			if (thre == null) {
				thre = new CdeDBOperatorThree();
			}
			log.info("实例化 CdeDBOperatorThree 类");
			if (null == cpsyq) {
				cpsyq = new CpsYssQSFund();
			}
			log.info("实例化 CpsYssQSFund 类");
		} catch (Exception e) {
			log.error("实例化 对象出现错误" + e.getMessage(), e);
			e.printStackTrace();
			// The exception is rethrown so getCPSToYSSInterface can wrap it. The singleton field
			// then stays null, and the next request tries again.
			throw e;
		}
	}

	/**
	 * 用于实例化ICPSToYSS接口，并返回接口对象，返回对象类型为CPSToYSS
	 * 
	 * @return ICPSToYSS 接口实现类CPSToYSS的对象，单态保证
	 * @throws CdeRunTimeException
	 */
	public static synchronized CPSToYSS getCPSToYSSInterface() throws CdeRunTimeException {
		// The method is synchronized, so two threads cannot both see a null instance and run the
		// constructor twice. The info line is logged on every call, including when the cached
		// instance is returned.
		try {
			if (null == cps2yss) {
				cps2yss = new CPSToYSS();
			}
			log.info("实例化 CPSToYSS 类");
		} catch (Exception e) {
			log.error("实例化CPSToYSS 类 出现错误" + e.getMessage(), e);
			// Every construction failure reaches callers as CdeRunTimeException, carrying only the
			// original message text.
			throw new CdeRunTimeException("实例化CPSToYSS 类 出现错误" + e.getMessage());
		}
		return cps2yss;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssCzyxx()
	 */
	public String getfromyssCzyxx() throws Exception {
		// This method always throws, so callers get an exception rather than an empty result.
		throw new UnimplementedMethodException("操作员信息同步，此功能作废");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssCzyywtjbb
	 */
	public String getfromyssCzyywtjbb(String startDate, String endDate) throws Exception {
		throw new UnimplementedMethodException("主动获取操作员业务量综合统计报表信息，此功能作废");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssBzszxx()
	 */
	public String getfromyssBzszxx() throws Exception {

		// Result slot 0 is "0" when the status check fails. Slot 1 then holds the feedback string,
		// which is returned in place of data, so no fetch happens while the flag is stopped.
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的bzszxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_bzszxx("QS_A");
		// The fetch passes the fixed key "QS_A". Its array result is converted in mode 0, the mode
		// shared by every array-shaped fetch that goes through getfromYSS2DB.
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssFxjflxx()
	 */
	public String getfromyssFxjflxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的fxjlv方法，去取yss数据
		String[] exportData = yssData.getfromyss_fxjlv("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssGddmxx()
	 */
	public String getfromyssGddmxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的gddmxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_gddmxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssHklxxx()
	 */
	public String getfromyssHklxxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的hklxxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_hklxxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssJyflszxx()
	 */
	public String getfromyssJyflszxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的jyflszxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_jyflszxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssKhhxx()
	 */
	public String getfromyssKhhxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的khhxx方法，去取yss数据

		String[] exportData = yssData.getfromyss_khhxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssXwxx()
	 */
	public String getfromyssXwxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的xwxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_xwxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZcgddmgx()
	 */
	public String getfromyssZcgddmgx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的zcgddmgx方法，去取yss数据
		String[] exportData = yssData.getfromyss_zcgddmgx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZcjcxx()
	 */
	public String getfromyssZcjcxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的zcjcxx方法，去取yss数据
		String[] exportData = yssData.getfromyss_zcjcxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZclbzlbgx()
	 */
	public String getfromyssZclbzlbgx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的zclbzlbgx方法，去取yss数据
		String[] exportData = yssData.getfromyss_zclbzlbgx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZcztgx()
	 */
	public String getfromyssZcztgx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的 zcztgx 方法，去取yss数据
		String[] exportData = yssData.getfromyss_zcztgx("QS_A");

		// Unlike the neighbouring fetches, this result goes to the second converter, which has its
		// own method for the relation data.
		return yss2CpsExporterTwo.exp2cpsZcztgx(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssFyxx
	 */
	public String getfromyssFyxx(String assetCode, String assetBuyDatetime, String centerDatetime,
			String tradeAccountCode) throws Exception {
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		 
		// The asset type name is looked up locally first, because the remote fee query needs both
		// the code and the type name.
		String assetTypeName = CdeDBOperatorChild.findAtypename(assetCode);
		
		// A null or empty type name stops the call before any remote request and returns a plain
		// message string.
		if(null == assetTypeName || assetTypeName.equals("")){
			return "资产代码有问题，没有找到对应的 资产类型名称.请检查资产代码是否正确.";
		}
		
		String exportData =yssData.getfromyss_fyxx(assetCode,assetTypeName,assetBuyDatetime,centerDatetime,tradeAccountCode);
		// A non-empty reply without an "<fkxx>" element is converted using the centre date and
		// trade account. A reply that contains one is returned unchanged. A null or empty reply
		// falls through to the message that names the asset code.
		if((null != exportData) && !("".equals(exportData))){
			if(null != exportData && !exportData.contains("<fkxx>"))
			  return yss2CpsExporterTwo.exp2cpsFyxx(exportData, centerDatetime,tradeAccountCode);
			 
			return exportData;
		}
		
		return "资产代码："+assetCode+".在 赢时胜数据库中不存在";
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getFindFromyssFyxx
	 */
	public String getFindFromyssFyxx(String assetCode,String assetBuyDatetime,String centerDatetime,String tradeAccountCode) throws Exception {
		// This follows the same lookup and fetch steps as getfromyssFyxx, but a non-empty reply is
		// always returned raw and never converted.
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		
		String assetTypeName = CdeDBOperatorChild.findAtypename(assetCode);
		 
		if(null == assetTypeName ||assetTypeName.equals("")){
			return "资产代码有问题，没有找到对应的 资产类型名称.请检查资产代码是否正确.";
		}
		
		String exportData =yssData.getfromyss_fyxx(assetCode, assetTypeName,assetBuyDatetime,centerDatetime,tradeAccountCode);
		
		if((null != exportData) && !("".equals(exportData))){
			if(exportData.contains("<fkxx>"))
			  return exportData;
			  
			return exportData;
		}
		
		return "资产代码："+assetCode+".在 赢时胜数据库中不存在";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZhjcxx()
	 */
	public String getfromyssZhjcxx() throws Exception {

		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();

		// 发给ICPS2GetYssData的zhjcxx方法，去取yss数据

		String[] exportData = yssData.getfromyss_zhjcxx("QS_A");
		return yss2cpsexporter.getfromYSS2DB(exportData, 0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZhyexx
	 */
	public String[] getfromyssZhyexx(String queryDateTime, String tradeAccountCode) {
		// The error array has one element. It lets this method return a failure in the same
		// String[] shape as a successful balance query.
		String[] error = new String[1];
		// Every exception from the status check or the fetch is caught. Callers therefore never
		// get an exception, only an array whose single element is a 4001 feedback string.
		try {
			String[] state = getFromyssSysState();
			if ("0".equals(state[0])) {
				error[0] = state[1].toString();
				return error;
			}
			return yssData.getfromyss_zhye(queryDateTime, tradeAccountCode);
		} catch (Exception e) {
			log.error("查询账户余额错误: 查询日期(" + queryDateTime + ")," + "账户列表(" + tradeAccountCode + ")\n" + e.getMessage(), e);
			error[0] = FeedbackYSS.createFeedback("4001", "查询账户余额错误：" + e.getMessage());
			return error;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ICPSToYSS#getfromyssZjlsmx
	 */
	public String getfromyssZjlsmx(String queryDateTimeStart, String queryDateTimeEnd, String cTradeAccountCode,
			String tradeAccountCode) throws Exception {
		// Only the status check and the fetch sit inside the try block. Failures there become a
		// 4001 feedback string, while exceptions from the conversion below propagate to the
		// caller.
		String exportData = null;
		try {
			String[] state = getFromyssSysState();
			if ("0".equals(state[0]))
				return state[1].toString();
			// 发给ICPS2GetYssData的zjlsmx方法，去取yss数据

			exportData = yssData.getfromyss_zjlsmx(queryDateTimeStart, queryDateTimeEnd, cTradeAccountCode,
					tradeAccountCode);
		} catch (Exception e) {
			log.error("查询账户明细错误: 查询日期(" + queryDateTimeStart + "-" + queryDateTimeEnd + ")," + "账户列表("
					+ tradeAccountCode + ")\n" + e.getMessage(), e);
			return FeedbackYSS.createFeedback("4001", "查询账户明细错误：" + e.getMessage());
		}
		
		// A reply containing "<fkxx>" is passed back as is; any other reply is converted.
		if(exportData.contains("<fkxx>"))
			return exportData;
		
		// The single reply string is wrapped in a two-element array whose second slot is null, and
		// the converter is run in mode 1 instead of the mode 0 used by the array fetches.
		return yss2cpsexporter.getfromYSS2DB(new String[] { exportData, null }, 1);
	}
	
	public boolean cpsOnline() throws Exception {
		// A new CdeDBOperatorThree is built for each call rather than using the shared one.
		return new CdeDBOperatorThree().cpsOnline();
	}

	@Override
	public boolean writelog(String syncType, String sourceSystem, String sourceCode, String targetCode,
			String content, String operTime, String remark) throws SQLException {
		return thre.writelog(syncType, sourceSystem, sourceCode, targetCode, content, operTime, remark);
	}

	@Override
	public String checkKHHXX(String provCode, String branchCode, String xmlContent) throws SQLException {
		// Only the length of xmlContent is checked. Content shorter than 12 characters, for
		// example a 10-character string, returns a 0000 "stopExport" feedback without touching the
		// database; longer content leads to a check by province and branch code only.
		if(xmlContent.length() < 12)
			return FeedbackYSS.createFeedback("0000","stopExport");;
			
			return thre.checkKHHXX(provCode,branchCode);
	}

	@Override
	public boolean canRecheckKhh(String khh) throws SQLException {
		return thre.canRecheckKhh(khh);
	}

	@Override
	public String update2yssKHHXX(String issbankNo, String issbankName, String provCode, String branchCode, String hvpsCode) {
		// The five bank fields are built into one string by FeedbackYSS. It is then sent as a
		// one-element array to the shared receiver, whose reply is returned unchanged.
		String gdkhxx = FeedbackYSS.createKHHXXml(issbankNo, issbankName, provCode, branchCode, hvpsCode);
		
		return ReceCPS2DataImp.getReceCPS2Instance().getfromCPSKhhxx(new String[]{gdkhxx});
	}

	@Override
	public String invalidOrder(String packageOrder) throws Exception {
		return cpsyq.invalidOrder(packageOrder);
	}

	public String[] transferTransferInstruction(String tradeNum,String tradetype,String datapasstype) throws Exception {
		return cpsyq.transferTransferInstruction(tradeNum,tradetype,datapasstype);
	}

	@Override
	public String[] transferBankbond(String execid,String tradetype,String datapasstype) throws Exception {
		return cpsyq.transferBankbond(execid,tradetype,datapasstype);
	}

	@Override
	public String[] transferImpawn(String execid,String tradetype,String datapasstype) throws Exception {
		return cpsyq.transferImpawn(execid,tradetype,datapasstype);
	}

	@Override
	public String[] transferBankVendee(String execid,String tradetype,String datapasstype) throws Exception {
		return cpsyq.transferBankVendee(execid,tradetype,datapasstype);
	}

	@Override
	public String transferDefrayOrder(String orderNum) throws Exception {
		return cpsyq.transferDefrayOrder(orderNum);
	}

	@Override
	public String transferReceiptNotice(String noteid) throws Exception {
		return cpsyq.transferReceiptNotice(noteid);
	}

	@Override
	public String transferFeeInformation(String feeid) throws Exception {
		return cpsyq.transferFeeInformation(feeid);
	}

	@Override
	public String sendCapitalAccountBalToYss(String assetcode,String baldate,String brokercode,String capitalacc,String balance) throws Exception {
		return cpsyq.sendCapitalAccountBalToYss(assetcode,baldate,brokercode,capitalacc,balance);
	}

	@Override
	public String getfromCPSKhhxx(String issbankNo, String dataPassType) throws Exception {
		return cpsyq.getfromCPSKhhxx(issbankNo, dataPassType);
	}

	@Override
	public String getfromyssCustinfo() throws Exception { 
		// There is no "<fkxx>" check here, so every fetched result goes to the converter.
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		// 发给ICPS2GetYssData的 tgkhxx 方法，去取yss数据
		String[] exportData = yssData.getfromyss_tgkhxx("QS_A");
		
		return yss2CpsExporterTwo.exp2cpsCustinfo(exportData);
	}

	@Override
	public String getfromyssDjustmenthelptab(String assetCode,String startDate ,String endDate) throws Exception {
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		String exportData =yssData.getfromyss_djustmenthelptab(assetCode,startDate,endDate);
		
		// Remote replies containing "<fkxx>" skip conversion and are returned directly.
		if(exportData.contains("<fkxx>"))
			return exportData;
		
		return yss2CpsExporterTwo.exp2cpsDjustmenthelptab(exportData);
	}

	@Override
	public String getfromyssDjustmenttab(String tradeAccountCode,String startTime,String endTime) throws Exception {
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		String exportData = yssData.getfromyss_djustmenttab(tradeAccountCode,startTime,endTime);
		
		// This follows the same rule as the helper-table query: a reply containing "<fkxx>" is
		// returned, and anything else is converted.
		if(exportData.contains("<fkxx>"))
			return exportData;
		
		return yss2CpsExporterTwo.exp2cpsDjustmenttab(exportData);
	}

	@Override
	public String getfromyssValuationtab(String assetCode,String tradeAccountCode,String centerTime) throws Exception {
		String[] state = getFromyssSysState();
		if ("0".equals(state[0]))
			return state[1].toString();
		// The valuation reply always goes to the converter, even when it contains "<fkxx>".
		String exportData = yssData.getfromyss_Valuationtab(assetCode,tradeAccountCode,centerTime);
		
		return yss2CpsExporterTwo.exp2cpsValuationtab(exportData);
	}

	/**
	 * 获取当前赢时胜系统状态，判断赢时胜系统是否可用
	 * @return String[]: 0:获取赢时胜系统状态是否成功 ;1: 成功时输出成功信息，失败时输出失败信息
	 * @throws Exception 
	 */
	private String[] getFromyssSysState() throws Exception {
		// Slot 0 starts at "0" (failed) and is set to "1" only when the flag read succeeds and
		// reports running. Any other outcome leaves callers on the failure branch.
		String[] result = new String[2];
		// 默认初始化为 失败
		result[0] = "0";
		
		try {
			// 获取赢时胜系统状态
			if (!yssData.getfromyss_SysState()) {
				// 启停标志为停止时，记录错误并返回反馈信息
				log.error("清算系统启停标志被置为停止，请联系赢时胜清算系统支持人员！");
				// A stopped flag yields feedback code 3012. A failure to read the flag yields 3002
				// instead, so callers can tell the two apart from slot 1.
				result[1] = FeedbackYSS.createFeedback("3012",
						"清算系统启停标志被置为停止，请联系赢时胜清算系统支持人员！");
			} else {
				// 通过
				result[0] = "1";
				result[1] = "成功";
			}
		} catch (Exception e) {
			// The exception is logged together with its message and stack, then turned into
			// feedback instead of being rethrown. For that reason this method does not throw in
			// practice.
			log.error("获取清算系统启停标志失败！\n" + e.getMessage()+"\n"+e.getStackTrace(), e);
			result[1] = FeedbackYSS.createFeedback("3002", "数据库访问错误：获取清算系统启停标志失败！");
		}
		return result;
	}
	
	@Override
	public String[] instratesFifo(String message) throws Exception {
		return cpsyq.instratesFifo(message);
	}

	@Override
	public String[] instratesFofo(String instructionsNumber) throws Exception {
		return cpsyq.instratesFofo(instructionsNumber);
	}
	
	public String testAllDbConn(){
		String result ="";
		// Any exception is logged and swallowed, so a failed connectivity test returns the empty
		// string that result started with.
		try{
			result = new DataBaseConnectionTest().testAllDbConn();
		}catch(Exception e){
			log.error("CPS2-YSS数据交互网关连通性测试 出现错误 "+e.getMessage());
		}
		return result;
	}
}
