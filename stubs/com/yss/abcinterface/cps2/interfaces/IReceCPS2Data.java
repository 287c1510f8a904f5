package com.yss.abcinterface.cps2.interfaces;

/**
 * Stand-in for YSS's receiving interface (the YSS host is not to be had here): the documents
 * CPS2 sends to YSS, each answered with YSS's reply document.
 */
public interface IReceCPS2Data {

	String getfromCPSKhhxx(String[] xml);

	String sendInstructionInvalidToYss(String[] subinsCodes, String dataFlag);

	String[] sendCustInstructionToYss(String xml, String dataPassType);

	String[] sendbankbondToYss(String xml, String dataPassType);

	String[] sendPledgedProToYss(String xml, String dataPassType);

	String[] sendOutrightProToYss(String xml, String dataPassType);

	String sendSalaryPaymentInstExecSynToYss(String xml);

	String sendFeeInformationToYss(String xml);

	String sendIncomeDataToYss(String xml);

	String sendCapitalAccountBalToYss(String xml);

	String sendInstratesfifoToYss(String xml);
}
