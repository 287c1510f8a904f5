/*
 * Classifies account-number strings into integer type codes and maps those codes to display
 * labels. getAccnoType drops any prefix up to the first '-' and calls getAccountType. That method
 * rejects blank input, accepts only lengths 19, 17 and 15, and tests fixed prefix patterns. Any
 * 17- or 15-character value that matches no prefix goes to resolveChaqueAcc, which picks a type
 * from two middle digits.
 */
package com.selvetro.cps2.cde;

public class AccnoType {
	public static final int CARD = 0;
	public static final int PERSONALACC = 1;
	public static final int CHEQUE = 2;
	public static final int BLANK_ERR = 3;
	public static final int LENGTH_ERR = 4;
	public static final int UNKNOWN = 5;
	public static final int INTRAACC = 6;
	
	/**
	 * The result is always BLANK_ERR, LENGTH_ERR or a code from the switch. A 17-character value
	 * that misses its prefix has its first two characters dropped, so resolveChaqueAcc always
	 * receives 15 characters.
	 */
	public static int getAccountType(String account_val) throws Exception{
		int type = -1;
		if(account_val == null || account_val.equalsIgnoreCase("")){
			return BLANK_ERR;
		}else if(account_val.length() == 19 || account_val.length() == 17 || account_val.length() == 15){
			switch(account_val.length()){
				case 19: type = account_val.matches("^103\\d{16}|^62282[1|2|3|4|5|7]\\d{13}|^62284[0|1|3|4|5|6|7|8|9]\\d{13}|^9559\\d{15}") ? CARD : UNKNOWN; break;
				case 17: type = account_val.matches("^034923\\d{11}") ? CHEQUE : resolveChaqueAcc(account_val.substring(2)); break;
				case 15: type = account_val.matches("^4923\\d{11}") ? CHEQUE : resolveChaqueAcc(account_val);
			}
		}else{
			type = LENGTH_ERR;
		}
		return type;
	}
	
	/**
	 * Non-digit or non-15-digit input stays UNKNOWN, and so do digit codes not listed here. The
	 * code is the two characters at indexes 6–7, so "123456101234567" yields "10", which is
	 * PERSONALACC.
	 */
	public static int resolveChaqueAcc(String chaqueAcc) {
		int type = UNKNOWN;
		if(!chaqueAcc.matches("\\d{15}")){
			type = UNKNOWN;
		}else{
			if(chaqueAcc.substring(6, 8).equalsIgnoreCase("04") 
					|| chaqueAcc.substring(6, 8).equalsIgnoreCase("14")
					|| chaqueAcc.substring(6, 8).equalsIgnoreCase("12")){
				type = CHEQUE;
			}else if(chaqueAcc.substring(6, 8).equalsIgnoreCase("01")){
				type = INTRAACC;
			}else if(chaqueAcc.substring(6, 8).equalsIgnoreCase("10") 
					|| chaqueAcc.substring(6, 8).equalsIgnoreCase("46")){
				type = PERSONALACC;
			}
		}
		return type;
	}
	
	/**
	 * Only the text after the first '-' is classified, so "11-" plus 15 digits is judged as a
	 * 15-character number.
	 */
	public static String getAccnoType(String accno) throws Exception{
		String type = null;
		if(accno.contains("-")){
			accno = accno.substring(accno.indexOf("-")+1);
		}
		int accountType = AccnoType.getAccountType(accno);
		switch(accountType){
			case AccnoType.CARD: type = "借记卡";break;
			case AccnoType.INTRAACC: type = "内部账户";break;
			case AccnoType.CHEQUE:type = "对公结算户";break;
			case AccnoType.PERSONALACC: type = "存折";break;
			case AccnoType.UNKNOWN: type = "未知错误";break;
			case AccnoType.BLANK_ERR: type = "帐号为空";break;
			case AccnoType.LENGTH_ERR: type = "长度非法";break;
			default: type = "账号类型异常：" + accountType;
		}
		return type;
	}
}
