package com.selvetro.cps2.cde;

/**
 * 对应YSS系统需要QSFund返回CPS的接口方法
 *
 */
public interface ICpsYssQsFund {
	/**
	 * 处理YSS传来的指令作废报文
	 * 
	 * @param document  报文内容
	 * @return 返回错误信息，null为成功
	 * @throws Exception
	 */
	public String invalidOrder(String document) throws Exception;
	/**
	 * 处理YSS传来的股转指令
	 * 
	 * @param document        报文内容
	 * @return 返回中断信息
	 * @throws Exception
	 */
	public String[] transferTransferInstruction(String document,String taid,String caid)throws Exception;
	
	
	/**
	 * 处理YSS传来的银行债认购、申购
	 * 
	 * @param document        报文内容
	 * @return 返回中断信息：为null或为空：成功   不为空：中断信息
	 * @throws Exception
	 */
	public String[] transferBankbond(String document,String taid,String caid)throws Exception;
	
	
	
	/**
	 * 处理YSS传来的质押指令
	 * 
	 * @param document 报文内容
	 * @return 返回中断信息：为null或为空：成功   不为空：中断信息
	 * @throws Exception
	 */
	public String[] transferImpawn(String document,String taid,String caid)throws Exception;
	
	
	
	/**
	 * 处理YSS传来的银行封闭式基金认购、申购
	 * 
	 * @param document        报文内容
	 * @return 返回中断信息：为null或为空：成功   不为空：中断信息
	 * @throws Exception
	 */
	public String[] transferBankVendee(String document,String taid,String caid)throws Exception;
	
	
	/**
	 * 处理YSS传来的托管代扣保证金、代扣管理费
	 * 
	 * @param document        报文内容
	 * @return 返回中断信息：为null或为空：成功   不为空：中断信息
	 * @throws Exception
	 */
	public String transferDefrayOrder(String document)throws Exception;
	
	
	// 对接CPS,Yss转来的费用回单开始
	/**
	 * 处理YSS传来的费用信息
	 * @param document 报文内容
	 * @return 保存的费用编号  期间中断的，存到cps2_taimmediatecash_t表中 
	 * @throws Exception
	 */
	public String transferFeeInformation(String document)throws Exception;
	
	
	
	/**
	 * 处理YSS传来的费用回单
	 * @param document 报文内容
	 * @return 期间中断的，返回中断信息（对应cps2_taimmediatecash_t）；否则返回null
	 * @throws Exception
	 */
	public String transferReceiptNotice(String document)throws Exception;
	
	 
	/**
	 * 同步资金账户余额到yss
	 * @param assetcode
	 * @return
	 */
	public String sendCapitalAccountBalToYss(String assetcode,String baldate,String brokercode,String capitalacc,String balance)throws Exception; 
	
	/**
	 * 通过CPS开户行代码和行别从CPS获取开户行信息同步到qsfund
	 * @param khhdm　开户行代码
	 * @param hbh 行别号
	 * @return  开户行代码;开户行名称;省市代码;网点号;电子支付号
	 */
	public String getfromCPSKhhxx(String khhdm,String hbh)throws Exception;
	/**
	 * 返回QsFund成功确定的FIFO价格
	 * @param orderIDs QSFund所有解析成功的数据主键id集合
	 * @return 调用price服务的结果
	 */
	public String[] instratesFifo(String orderIDs)throws Exception;
	
	/**
	 * 返回QsFund成功确定的FOFO价格
	 * @param orderIDs QSFund所有解析成功的数据主键id集合
	 * @return 调用price服务的结果
	 */
	public String[] instratesFofo(String orderIDs)throws Exception;
}
