package com.selvetro.cps2.cde;

import java.sql.SQLException;

/**
 * 将YSS提取出来的对接CPS暴露的方法
 */
public interface IYSSToCPS {

	/**
	 * 账户余额信息对接CPS。参数格式为：<cps><zhyexx> <zhdm></zhdm><kmdm></
	 * kmdm><jbzhdm></jbzhdm><jbzhye></jbzhye><jjzhdm></jjzhdm><jjzhye></jjzhye><jszhdm
	 * ></jszhdm><jszhye></jszhye></zhyexx></cps>
	 * 
	 * @param params
	 * @return
	 * @throws Exception
	 */
	String exp2cpsZhxx(String[] params, int fileType) throws Exception;

	/**
	 * 
	 * 对接CPS数据信息导出。数据格式如下：<cps>
	 * <khhxx><khhdm></khhdm><hbh></hbh><khhbh></khhbh><khhmc
	 * ></khhmc><sjssdm></sjssdm><sjgjdm></sjgjdm><dqhldm></dqhldm
	 * ><yhzh></yhzh><cjrq></cjrq><sfyx></sfyx><sx></sx></khhxx> </cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsKhhxx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS升级数据信息导出。数据格式如下：<cps>
	 * <khhzhgx><khhdm></khhdm><khhzh></khhzh><zjzh></
	 * zjzh><zhxz></zhxz><cjrq></cjrq><sfyx></sfyx><sx></sx></khhzhgx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsKhhzhgx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS资产账户关系信息数据信息导出。数据格式如下：<cps>
	 * <zczhgx><zcid></zcid><zh></zh><zhlx></zhlx><ywdm
	 * ></ywdm><zhbz></zhbz><yxq></yxq><yxqz></yxqz><gxdm></gxdm><pcgsid></pcgsid></zczhgx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsZczhgx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS主体数据信息导出。数据格式如下：<cps>
	 * <zcxx><zcid></zcid><zcdm></zcdm><zcmc></zcmc
	 * ><gbr></gbr><zcdz></zcdz><zyyh></zyyh><fddbr></fddbr><fddbrzjlx></fddbrzjlx
	 * ><fddbrzjhm></fddbrzjhm><xxdz></xxdz><zipcode></zipcode><cjrq></cjrq
	 * ><sfyx></sfyx><zt></zt><sx></sx></zcxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsZcztgx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS资产信息导出。数据格式如下：<cps><zcxx><zcid></zcid><zcdm></zcdm><zcmc></zcmc></zcxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsZcxx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS获取资产类别指令关系信息导出。数据格式如下：<cps>
	 * <lbzlbgx><zcid></zcid><zldm></zldm><zlmc></zlmc><lbdm
	 * ></lbdm><cjrq></cjrq></lbzlbgx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsLbzlbgx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS开户行设置信息。数据格式如下：<cps>
	 * <khhszxx><khhdm></khhdm><hbh></hbh><ssdm></
	 * ssdm><wdh></wdh><yhsb></yhsb><cjrq></cjrq></khhszxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsKhhszxx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS币种设置信息。数据格式如下：<cps>
	 * <bzszxx><bz></bz><dhjgfs></dhjgfs><lxbz></lxbz><mrllgs
	 * ></mrllgs><jjgsds></jjgsds><jjgsdm></jjgsdm><cjrq></cjrq
	 * ><sfyx></sfyx><sx></sx></bzszxx> </cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsBzszxx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS费现金分利信息。数据格式如下：<cps>
	 * <fxjflxx><fxjflb></fxjflb><jydm></jydm><fllx
	 * ></fllx><tzjglx></tzjglx><jyxz></jyxz><qydm></qydm><jbdm
	 * ></jbdm><flfs></flfs><flbz></flbz><flds></flds><yhfs></yhfs><djjclxfs></
	 * djjclxfs> <sxfjfsfs></sxfjfsfs><jfferq></jfferq><smr></smr><jfsj></jfsj
	 * ><jydxbh></jydxbh><flzzq></flzzq><flsxf></flsxf><jd></jd><jjjyxwh></
	 * jjjyxwh><jjglbsh></jjglbsh><jjglbsh></jjglbsh><jjglbsh></jjglbsh
	 * ><cjrq></cjrq></fxjflxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsFxjfl(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS交易费利信息。数据格式如下：<cps>
	 * <jyflxx><flxffs></flxffs><flxffl></flxffl><cxflfs
	 * ></cxflfs><cxflfl></cxflfl><jydm></jydm><jyxz></jyxz><flfs></flfs
	 * ><txsj></txsj><qsfd></qsfd><zdfd></zdfd><yhfs></yhfs><djjclxfs></
	 * djjclxfs> ><sxfjfsfs></sxfjfsfs><jfferq></jfferq><smr></smr><jfsj></jfsj
	 * ><jydxbh></jydxbh><flzzq></flzzq><flsxf></flsxf><jd></jd><jjjyxwh></
	 * jjjyxwh> <jjglbsh></jjglbsh><jbdm></jbdm><cjrq></cjrq></jyflxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsJyfl(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS回款路径信息。数据格式如下：<cps>
	 * <hklxxx><yybdm></yybdm><fjzh></fjzh><tyzh
	 * ></tyzh><zjzh></zjzh><khhdm></khhdm><jgdm></jgdm><jydz></jydz
	 * ><lxr></lxr><dh></dh><hz></hz><czr></czr><yxq></yxq><cjrq></
	 * cjrq></hklxxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsHklxxx(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS回款帐号信息。数据格式如下：<cps>
	 * <hkzhxx><zhid></zhid><yybdm></yybdm><fjzh></fjzh
	 * ><tyzh></tyzh><zjzh></zjzh><khhdm></khhdm><jgdm></jgdm><zt></zt><czrid
	 * ></czrid> <czr></czr><czrzjlx></czrzjlx><czrzjhm></czrzjhm><yxq></yxq><cjrq></
	 * cjrq></hkzhxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsHkzl(String[] params, int fileType) throws Exception;

	/**
	 * 对接CPS席位信息。数据格式如下：<cps><xwxx><dm></dm><flag></flag></xwxx></cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsXwxx(String[] params, int fileType) throws Exception;
	
	/**
	 * 股东代码导出信息 对接CPS股东代码信息。数据格式如下：<cps> <gddmxx> <zqlb>
	 * </zqlb><gddm></gddm><lsh></lsh><sc></sc ><cjrq></cjrq> </gddmxx> </cps>
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsGddmxx(String[] params, int fileType) throws Exception;

	

	/**
	 * 获取使用中的客户信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsCustinfo(String strxml, int fileType) throws Exception;
	
	/**
	 * 获取账户汇总信息-0间联网点
	 * 
	 * @param params
	 * @return String
	 * @throws Exception
	 */
	public String exp2cpsZhhzxx(String[] params, int fileType) throws Exception;
	
	

	/**
	 * 导出基金调整表
	 * 
	 * @param qsfund
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsDjustmenttab(String qsfund)throws Exception;
	/**
	 * 导出基本兑付数据
	 * 
	 * @param assetcode
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsDjustmenttab(String assetcode,String setdate, String yssdbflag)throws Exception;

	
	/**
	 * 导出明细表
	 * 
	 * @param qsfund
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsDjustmenthelptab(String qsfund)throws Exception;

	/**
	 * 导出估值调整表
	 * 
	 * @param qsfund
	 * @return
	 * @throws Exception
	 */
	public String exp2cpsValuationtab(String qsfund)throws Exception;
	/**
	 * TA信息同步
	 * @return
	 */
	public String exp2cpsTaInfo(String str);
	
	/**
	 * FEE信息同步
	 * @return
	 */
	public String exp2cpsFeeInfo(String str);
	
	/**
	 * 判断CPS是否在线
	 * 
	 * @return
	 */
	public boolean cpsOnline() throws Exception;

	/**
	 * 日志记录方法
	 * 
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
	
	public String checkKHHXX(String provCode, String branchCode,String lostType) throws SQLException;

	/**
	 * 判断是否可以反复核开户行 可以返回true，不可以返回false
	 */
	
	public boolean canRecheckKhh(String issbankNo) throws SQLException;


	

}
