package com.selvetro.cps2.cde;

import java.sql.SQLException;

/*
 * 将CPS转成的文档对接KDE暴露的方法
 * */
public interface ICPSToYSS extends ICpsYssQsFund{
	/**
	 * 导出账户余额信息
	 * @param khhdm
	 * @param yyrq
	 * @return
	 * @throws Exception
	 */
	public String[] getfromyssZhyexx(String khhdm,String yyrq)throws Exception;

	/**
	 * 
	 * @param khhdm
	 * @param date1
	 * @param date2
	 * @param zjzh
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZjlsmx(String khhdm,String date1,String date2,String zjzh)throws Exception;


	/**
	 *  导出操作员信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssCzyxx()throws Exception;


	/**
	 * 导出操作员业务统计表
	 * @param date1
	 * @param date2
	 * @return
	 * @throws Exception
	 */
	public String getfromyssCzyywtjbb(String date1,String date2)throws Exception;

	/**
	 * 导出帐号isin号信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZhjcxx()throws Exception;

	/**
	 * 导出开户行信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssKhhxx()throws Exception;

	/**
	 * 资产账户关系信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZcztgx()throws Exception;

	/**
	 * 导出费用信息
	 * @param date1
	 * @param date2
	 * @param zjzh
	 * @param feetype
	 * @return
	 * @throws Exception
	 */
	public String getfromyssFyxx(String date1,String date2,String zjzh,String feetype)throws Exception;

	/**
	 * 导出资产基础信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZcjcxx()throws Exception;

	/**
	 * 导出资产类别指令信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZclbzlbgx()throws Exception;

	/**
	 * 导出币种利率信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssBzszxx()throws Exception;

	/**
	 * 导出费现金分利信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssFxjflxx()throws Exception;

	/**
	 * 交易费利设置信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssJyflszxx()throws Exception;

	/**
	 * 导出回款路径信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssHklxxx()throws Exception;

	/**
	 * 导出席位信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssXwxx()throws Exception;
	/**
	 * 导出股东代码信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssGddmxx()throws Exception;

	/**导出账户股东代码关系
	 * @return
	 * @throws Exception
	 */
	public String getfromyssZcgddmgx()throws Exception;

	/**导出客户信息
	 * @return
	 * @throws Exception
	 */
	public String getfromyssCustinfo()throws Exception;

	/**
	 * 导出现金分红调整表
	 * @param data 调整日期
	 * @param fundid 账号
	 * @param note
	 * @return
	 */
	public String getfromyssDjustmenttab(String data, String fundid, String note) throws Exception;

	/**
	 * 导出现金分红调整辅助表
	 * @param data 调整日期
	 * @param fundid 账号
	 * @param note
	 * @return
	 */
	public String getfromyssDjustmenthelptab(String data, String fundid, String note) throws Exception;

	/**
	 * 导出估值调整表
	 * @param data 调整日期
	 * @param fundid 账号
	 * @param note
	 * @return
	 */
	public String getfromyssValuationtab(String data, String fundid ,String note)throws Exception;


	/**
	 * 判断CPS是否在线
	 * @return
	 */
	public boolean cpsOnline()throws Exception;

	/**
	 * 日志记录方法
	 * @param syncType 同步类型
	 * @param sourceSystem 原始系统
	 * @param sourceCode 原始编码(基金代码，业务编号)
	 * @param targetCode 发送文件编码编号
	 * @param content 执行信息 
	 * @param operTime 操作时间
	 * @param remark 备注
	 * @return
	 * @throws SQLException
	 */
	public boolean writelog(String syncType, String sourceSystem, String sourceCode, String targetCode, String content, String operTime, String remark) throws SQLException;

	
	/**
	 * 开户行导出前校验 (返回一个报文字符串)
	 * 
	 * @param provCode
	 * @param branchCode
	 * @param lostType
	 * @return
	 */
	public String checkKHHXX(String provCode, String branchCode, String lostType) throws SQLException;
	
	/**
	 * 判断是否可以反复核开户行 可以返回true，不可以返回false
	 */
	public boolean canRecheckKhh(String issbankNo) throws SQLException;
	/**更新或检验开户行信息到CPS2
	 * 
	 * @throws Exception  更新不成功，抛出异常
	 */
	public String update2yssKHHXX(String issbankNo, String issbankName, String provCode,String branchCode,String hvpsCode)throws Exception;
	
	/**
	 * Unlike getfromyssFyxx(date1, date2, zjzh, feetype), the fee type comes third here and the
	 * fund code last; positional callers must follow this order.
	 */
	public String getFindFromyssFyxx(String startdate, String enddate, String feetype, String fundcode) throws Exception;
	
	/**
	 * 测试数据连接后连接状态
	 * @return
	 */
	public String testAllDbConn();
}
