/*
 * Forwards custody data from the local database to the remote receiver returned by
 * ReceCPS2DataImp.getReceCPS2Instance(), and turns the receiver's XML replies into short status
 * strings. Most methods follow one path: query rows through CdeDBOperatorChild or
 * CdeDBOperatorSecond, wrap them in a CustinsCps envelope whose CustinsTop header carries the
 * operation type, trade type, time and row count, serialize it with Simple XML behind the shared
 * xmlTag declaration, send it, and parse each reply into ReturnInfoCps. Every result begins with
 * 成功 or 失败, then a comma and a message, and is returned either alone or in a small array. Empty
 * lookups and missing replies give a 失败 string, while exceptions are logged and rethrown. The only
 * state shared between calls is the static logger and the XML declaration.
 */
package com.selvetro.cps2.cde;

import com.selvetro.cps2.cde.bean.Info;
import com.selvetro.cps2.cde.bean.ReturnInfoCps;
import com.selvetro.cps2.cde.util.TimeConversion;
import com.selvetro.cps2.cde.xml.common.CustinsCps;
import com.selvetro.cps2.cde.xml.common.CustinsTop;
import com.selvetro.cps2.cde.xml.common.DataDomain;
import com.yss.abcinterface.cps2.common.xmlconstruct.KaihuhangInfoCps;
import com.yss.abcinterface.cps2.interfaces.IReceCPS2Data;
import com.yss.abcinterface.cps2.interfaces.impl.ReceCPS2DataImp;
import com.yss.abcinterface.cps2.pojo.CapitalAccountBal;
import com.yss.abcinterface.cps2.xmlmarker.CapitalAccountBalXMLMarker;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * cde: cps-yss-qs   fund 
 * @see 主动转发cps数据
 */
@SuppressWarnings("unused")
public class CpsYssQSFund implements ICpsYssQsFund {
	
	/**
	 * Static logger shared by every instance; most outgoing XML and raw replies are written only
	 * at debug level, some at info level.
	 */
	private static Logger log = Logger.getLogger(XMLContentParser.class);
	/**
	 * XML declaration prepended by hand to each payload that Persister serializes. Most methods
	 * put a newline between it and the body, while getfromCPSKhhxx and the two instrates methods
	 * append the body directly.
	 */
	private static String xmlTag = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	
	/**
	 * @throws Exception
	 */
	public CpsYssQSFund() throws Exception {
		super();
	}
	

	/* (non-Javadoc)
	 *      指令作废接口
	 * @see  ICpsYssQsFund #invalidOrder(java.lang.String)
	 */
	@Override
	public String invalidOrder(String instrCode) throws Exception {
		String result = ""; 
		try{            
			IReceCPS2Data oRecive= ReceCPS2DataImp.getReceCPS2Instance();
			// The first entry is the asset's data source, which is passed on to the receiver. The
			// second is the instruction's source, which decides where the codes to void come from.
			String[] dataFlags = CdeDBOperatorChild.findDataflag(instrCode);	
			log.debug("资产 数据来源"+dataFlags[0]);
			log.debug("指令数据来源"+dataFlags[1]);
			String[] subinsCodes = new String[1];
			// Sources 00, 01 and 02 send the instruction under its own code. For example, flag 01
			// gives subinsCodes {instrCode}, while any other flag asks the database for the
			// sub-instruction codes instead.
			if("00".equals(dataFlags[1])||"01".equals(dataFlags[1])||"02".equals(dataFlags[1])){
				log.debug("赢时胜原生指令："+instrCode);
				subinsCodes[0] = instrCode;
			}
			else{
				subinsCodes = CdeDBOperatorChild.findSubinsCode(instrCode);	
			}	
			// This check runs after the code lookup, so a missing asset source still costs that
			// query but returns a 失败 message before anything is sent.
			if(null == dataFlags[0]){
				 log.debug("指令："+instrCode+".没有找到对应的数据来源");
				 return "失败,指令："+instrCode+"。没有找到对应的数据来源";
			 }
			 // A null array, or an empty first code, means there is nothing to void, so the call
			 // ends without contacting the receiver.
			 if(null == subinsCodes || "".equals(subinsCodes[0])){
				 log.debug("指令："+instrCode+".没有找到细分指令信息");
				 return "失败,指令："+instrCode+"。没有找到细分指令信息";
			 }
		    // All codes go to the receiver in one call, and one XML reply comes back for the whole
		    // batch.
		    String returnString = 
		    	oRecive.sendInstructionInvalidToYss(subinsCodes,dataFlags[0]);	
		    if(null != returnString){            	
		    	ReturnInfoCps returnInfo = new Persister().read(ReturnInfoCps.class, returnString);
		    	// Voiding replies report through the InvalInfo element rather than the Info list.
		    	// Code 0000 means success, and in both branches the feedback text fkxxnr follows
		    	// the comma, e.g. 成功,done.
		    	if("0000".equals(returnInfo.getInvalInfo().getFkxxm())){
		    		result = "成功,"+returnInfo.getInvalInfo().getFkxxnr();
		    	}else{
		    		log.error(returnInfo.getInvalInfo().getFkxxnr());
                    if (log.isDebugEnabled()) {
                    	log.debug(returnInfo.getInvalInfo().getFkxxnr());
                    	log.debug("赢时胜反馈信息："+returnInfo.getInvalInfo().getFkxxnr());	
                    }
                    result="失败,"+returnInfo.getInvalInfo().getFkxxnr();
		    	}
		     }else{
	             log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
	             result = "失败,赢时胜银行清算系统反馈信息为NULL";
		     }
		}catch(Exception e){
			// The exception is logged and rethrown, so callers get the exception rather than a 失败
			// string.
			log.error("指令作废 转发失败："+e.getMessage(),e);
			 throw e;
		}
        log.debug(result);
		return result;
	}
	
	
	/* (non-Javadoc)
	 *         划款指令 接收接口
	 * @see   ICpsYssQsFund #transferTransferInstruction(java.lang.String, java.lang.String, java.lang.String)
	 */
    public String[] transferTransferInstruction(String tradeNum,String tradetype,String datapasstype) throws Exception {
    	// The header is created before the query result is checked. The caller sets opt_type, and
    	// no trade_type is set here, unlike the bond and repo methods below.
    	CustinsTop custinstop = new CustinsTop();
    	String result = "";
    	StringBuffer returnValue  = new StringBuffer("");;
    	// There are two result slots, one for each reply index the loop below fills. A slot whose
    	// reply is skipped stays null.
    	String[] returnValues = new String[2];   	
    	try {
	        // Rows are looked up by trade number and become the envelope's data domain as they
	        // are, without conversion.
	        List custinslist = CdeDBOperatorChild.findCustinsData(tradeNum);
	        custinstop.setOpt_type(tradetype);
	        custinstop.setTime(TimeConversion.getAllDate(new Date()));	         
	        if(null != custinslist && custinslist.size() > 0){        	
	        	 CustinsCps custins = new CustinsCps();
	             // row_count mirrors the list size, e.g. three rows give row_count 3.
	             custinstop.setRow_count(custinslist.size());
	             custins.setCustinsTop(custinstop);
	             DataDomain dd= new DataDomain();
	             dd.setRowList(custinslist);
	             custins.setDataDomain(dd);
	             Serializer serializer = new Persister();
	             StringBuffer sbu = new StringBuffer(xmlTag);
	             StringWriter xmlFile = new StringWriter();
	             // Persister writes only the envelope body; sbu already holds the declaration, and
	             // a newline is added between the two.
	             serializer.write(custins, xmlFile);	 
	             sbu.append("\n"+xmlFile.toString());
	             IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance(); 
	             // datapasstype passes through unchanged. The receiver answers with an array of
	             // XML replies, which may be null.
	             String[] strRet= oRecive.sendCustInstructionToYss(sbu.toString(),datapasstype);
	             if(null != strRet){
	            	 if(log.isDebugEnabled()){
	            		 log.debug(sbu.toString());
	            		 for(int i=0; null != strRet && i < strRet.length; i++){
			            	 log.debug(strRet[i]);
			             }
	            	 }
		             // Each reply is parsed on its own, and only the Info entry at the reply's own
		             // index is read: reply 0 contributes its first entry and reply 1 its second.
		             // The result lands in the matching slot.
		             for(int i=0; i < strRet.length;i++){
		            	 if(strRet[i].toString()!=null){
		            	   ReturnInfoCps returnInfo = 
		            		   					serializer.read(ReturnInfoCps.class, strRet[i].toString());
		                   Info info = returnInfo.getReturnInfo().getList().get(i);
		                   String sysflag = info.getSysflag();
		                   returnValue.append(info.getState()+","+info.getRemark());
		                   // A sysflag of VAL, in any case, labels the result as exported to the
		                   // accounting system. Any other value, null included, labels it as the
		                   // clearing system, e.g. state 成功, remark ok and flag val give 成功,ok,导出到
		                   // 托管业务核算系统.
		                   if("VAL".equalsIgnoreCase(sysflag)){
		                	   returnValue.append(",导出到 托管业务核算系统");
		                   }else{
		                	   returnValue.append(",导出到 托管业务清算系统");
		                   }
		                   result = returnValue.toString();
		                   returnValues[i] = result;
		                   // The buffer is shared across loop passes, so it is cleared here;
		                   // otherwise the next reply's text would follow this one.
		                   returnValue.delete(0, returnValue.length());
		            	 }
		             }
	            }else{
	            	log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
		            // When the reply array is null only slot 0 is filled, and slot 1 stays null.
		            result = returnValue.append("失败,赢时胜银行清算系统反馈信息为NULL").toString();
		            returnValues[0] = result;
	            }    
	        }else{
	        	 log.debug("失败,没有查询到数据");
	             result = "失败,没有查询到数据";             
	             returnValues[0] = result;
	             // Returns before the trailing slot logging, which the other paths reach.
	             return returnValues;
	        }    		
    	}catch (Exception e) {
			log.error("划款指令接收 转发失败"+e.getMessage(),e);
			// The 失败 text is stored in slot 0, but the exception is rethrown, so the array is not
			// returned on this path.
			returnValues[0] = "失败,"+e.getMessage();
			throw e;
		}        
    	log.debug("反馈信息:"+returnValues);
    	// Logs each slot separately, because concatenating the array itself prints only its
    	// identity, not its contents.
    	if(returnValues!=null){
    		int a =0;
    		while(returnValues!=null && a < returnValues.length){
    		 log.debug("反馈信息:"+returnValues[a]);
    		 a++;
    		}
    	}
    	return returnValues;
    }
    
	/* (non-Javadoc)
	 *          银行间现券同步接口
	 * @see   ICpsYssQsFund #transferBankbond(java.lang.String, java.lang.String, java.lang.String)
	 */
    public String[] transferBankbond(String execid,String tradetype,String datapasstype) throws Exception {
    	// The method is built like transferTransferInstruction, but rows are looked up by execution
    	// id and the trade type is fixed as xjmm.
    	String[] returnValues = new String[2]; 
    	String result = "";
    	try {
	        // Rows are found by execution id. A null or empty list puts a 失败 message in slot 0 and
	        // returns before any XML is built.
	        List bankbondlist = CdeDBOperatorChild.findBankBondData(execid);  
	        if(null == bankbondlist || bankbondlist.size() <= 0){ 
	        	log.debug("失败,没有查询到数据");
	            result = "失败,没有查询到数据";
	            returnValues[0] = result;
	            return returnValues;
	        }
	    
	        CustinsTop custinstop = new CustinsTop();
	        custinstop.setOpt_type(tradetype);
	        custinstop.setTrade_type("xjmm");
	        custinstop.setTime(TimeConversion.getAllDate(new Date()));	          
	        CustinsCps custins = new CustinsCps();
	        custinstop.setRow_count(bankbondlist.size());         
	        custins.setCustinsTop(custinstop);
	        DataDomain dd= new DataDomain();
	        dd.setRowList(bankbondlist);
	        custins.setDataDomain(dd);
            StringBuffer sbu = new StringBuffer(xmlTag);
            Serializer serializer = new Persister();
            StringWriter xmlFile = new StringWriter();
            serializer.write(custins, xmlFile);
            sbu.append("\n"+xmlFile.toString());
            
            IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
            // The send call is chosen per data kind; this one carries bond trade rows.
            String[] strRet= oRecive.sendbankbondToYss(sbu.toString(),datapasstype);
            if(null != strRet){	
            	if(log.isDebugEnabled()){
	            	log.debug(sbu.toString());
		            for(int i=0;i<strRet.length;i++){
		            	log.debug(strRet[i]);
		            }
	            }
	            // Replies are handled as in transferTransferInstruction: reply i supplies Info
	            // entry i, labelled by sysflag. Here each pass gets a fresh buffer, so no text
	            // carries over between slots.
	            for(int i=0;i<strRet.length;i++){
	            	if(strRet[i].toString()!=null){
	            	   ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet[i].toString());
	            	   StringBuffer returnfo = new StringBuffer("");
	                   Info info = returnInfo.getReturnInfo().getList().get(i);
	                   String sysflag = info.getSysflag();
	                   returnfo.append(info.getState()+","+info.getRemark());
	                   if("VAL".equalsIgnoreCase(sysflag)){
	                	   returnfo.append(",导出到 托管业务核算系统");
	                   }else{
	                	   returnfo.append(",导出到 托管业务清算系统"); 
	                   }
	                   result = returnfo.toString();
	                   returnValues[i] = result;
	                   returnfo.delete(0, returnfo.length());
	            	 }
	             }
            }else{
            	log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
                result = "失败,赢时胜银行清算系统反馈信息为NULL";
                returnValues[0] = result;
            }
    	} catch (Exception e) {
			// The message is logged and the exception rethrown to the caller.
			log.error("成交单接收 银行间现券买卖数据 转发 失败"+e.getMessage(),e);
			returnValues[0] = "失败,"+e.getMessage();
			throw e;
		}        
    	log.debug("反馈信息:"+returnValues);
    	if(returnValues!=null){
    		int a =0;
    		while(returnValues!=null && a < returnValues.length){
    		 log.debug("反馈信息:"+returnValues[a]);
    		 a++;
    		}
    	}
    	return returnValues;
	}


	/**
	 * Forwards pledge repo rows found by execution id under trade type zyhg. The query, envelope,
	 * send and per-reply parsing steps match transferBankbond, but the XML goes through
	 * sendPledgedProToYss.
	 */
	public String[] transferImpawn(String execid,String tradetype,String datapasstype) throws Exception {
		String[] returnValues = new String[2];  
    	String result = "";
    	try {
	        List impawnlist = CdeDBOperatorChild.findImpawn(execid);
	        if(null == impawnlist || impawnlist.size() <= 0){
	        	log.debug("失败,没有查询到数据");
	            result = "失败,没有查询到数据";
	            returnValues[0] = result;
	            return returnValues;
	        }
	        CustinsTop custinstop = new CustinsTop();
	        // The trade type is fixed, so the caller chooses only the operation type.
	        custinstop.setTrade_type("zyhg");
	        custinstop.setOpt_type(tradetype);
	        custinstop.setTime(TimeConversion.getAllDate(new Date()));
	        
	        CustinsCps custins = new CustinsCps();
	        custinstop.setRow_count(impawnlist.size());          
	        custins.setCustinsTop(custinstop);
	        DataDomain dd= new DataDomain();
	        dd.setRowList(impawnlist);
	        custins.setDataDomain(dd);
            StringBuffer sbu = new StringBuffer(xmlTag);
            Serializer serializer = new Persister();
            StringWriter xmlFile = new StringWriter();
            serializer.write(custins, xmlFile);	
            sbu.append("\n"+xmlFile.toString());
            IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
            String[] strRet = oRecive.sendPledgedProToYss(sbu.toString(),datapasstype); 
            if(null != strRet){	
            	if(log.isDebugEnabled()){
	            	log.debug(sbu.toString());
		            for(int i=0;i<strRet.length;i++){
		            	log.debug(strRet[i]);
		            }
            	}
	            for(int i=0;i<strRet.length;i++){
	            	if(strRet[i].toString()!=null){
	            	   ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet[i].toString());
	            	   StringBuffer returnfo = new StringBuffer("");
	                   // The reply at index i supplies its i-th Info, just as in the methods
	                   // above.
	                   Info info = returnInfo.getReturnInfo().getList().get(i);
	                   String  sysflag = info.getSysflag();	                  
	                  returnfo.append(info.getState()+","+info.getRemark());
	                  if("VAL".equalsIgnoreCase(sysflag)){
	                	  returnfo.append(",导出到 托管业务核算系统");
	                  }else{
	                	  returnfo.append(",导出到 托管业务清算系统"); 
	                   }
	                  result = returnfo.toString();
	                  returnValues[i] = result;
	                  returnfo.delete(0, returnfo.length());
	            	 }
	             }
            }else{
            	log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
                result = "失败,赢时胜银行清算系统反馈信息为NULL";
                returnValues[0] = result;
            }
    	} catch (Exception e) {
			log.error("成交单接收 银行间质押式回购数据 转发 失败"+e.getMessage(),e);
			returnValues[0] = "失败,"+e.getMessage();
			throw e;
		}
    	log.debug("反馈信息:"+returnValues);
    	if(returnValues!=null){
    		int a =0;
    		while(returnValues!=null && a < returnValues.length){
    		 log.debug("反馈信息:"+returnValues[a]);
    		 a++;
    		}
    	}
    	return returnValues;
		
	}


	/**
	 * Forwards outright repo rows found by execution id under trade type mdhg, in the same steps
	 * as transferImpawn, sending through sendOutrightProToYss.
	 */
	public String[] transferBankVendee(String execid,String tradetype,String datapasstype) throws Exception {
		String[] returnValues = new String[2];  
    	String result = "";
    	try {
	       List vendeelist = CdeDBOperatorChild.findBankVendee(execid);
		   if(null == vendeelist || vendeelist.size() <= 0){ 
		       result = "失败,没有查询到数据";
		       log.debug(result);
		       returnValues[0] = result;
		       return returnValues;
		   }
		   CustinsTop custinstop = new CustinsTop();
		   custinstop.setTrade_type("mdhg");
		   custinstop.setOpt_type(tradetype);
		   custinstop.setTime(TimeConversion.getAllDate(new Date()));	
	        
		   CustinsCps custins = new CustinsCps();
		   custinstop.setRow_count(vendeelist.size());          
	       custins.setCustinsTop(custinstop);
	       DataDomain dd= new DataDomain();
	       dd.setRowList(vendeelist);
	       custins.setDataDomain(dd);
	       StringBuffer sbu = new StringBuffer(xmlTag);
	       Serializer serializer = new Persister();
	       StringWriter xmlFile = new StringWriter();
	       serializer.write(custins, xmlFile);	
	       sbu.append("\n"+xmlFile.toString());
	        
	       IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
	       // The outgoing XML is logged before the send, instead of after the reply as in the
	       // sibling methods.
	       log.debug(sbu.toString());
	       String[] strRet = oRecive.sendOutrightProToYss(sbu.toString(),datapasstype); 
	       if(null != strRet){	
	            	if(log.isDebugEnabled()){
	            		for(int i=0;i<strRet.length;i++){
	            			log.debug(strRet[i]);
	            		}
	            	}
		            for(int i=0;i<strRet.length;i++){
		            	if(strRet[i].toString()!=null){
		            	   ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet[i].toString());
		            	   StringBuffer returnfo = new StringBuffer("");
		                   Info info = returnInfo.getReturnInfo().getList().get(i);
		                   String  sysflag = info.getSysflag();	                  
		                   returnfo.append(info.getState()+","+info.getRemark());
		                   if("VAL".equalsIgnoreCase(sysflag)){
		                	   // Here the destination text follows the remark without a comma,
		                	   // e.g. 成功,ok导出到 托管业务核算系统. Callers that split on commas see one
		                	   // field fewer than with the other methods.
		                	   returnfo.append("导出到 托管业务核算系统");
		                   }else{
		                	   returnfo.append("导出到 托管业务清算系统"); 
		                   }
		                   result = returnfo.toString();
		                   returnValues[i] = result;
		                   returnfo.delete(0, returnfo.length());
		            	 }
		             }	           
	       }else{
	            log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
	            result = "失败,赢时胜银行清算系统反馈信息为NULL";
	            returnValues[0] = result;
	       }
    	} catch (Exception e) {
			log.error("成交单 接收 银行间买断式回购数据 转发 失败"+e.getMessage(),e);
			returnValues[0] = "失败,"+e.getMessage();
			throw e;
		}
    	log.debug("反馈信息:"+returnValues);
    	if(returnValues!=null){
    		int a =0;
    		while(returnValues!=null && a < returnValues.length){
    		 log.debug("反馈信息:"+returnValues[a]);
    		 a++;
    		}
    	}
    	return returnValues;
	}


	/**
	 * Sends one batch of salary payment rows and returns a single status string, not an array.
	 */
	public String transferDefrayOrder(String batchid) throws Exception {
		String result = ""; 
    	try {
	        List listSalaryPayment = CdeDBOperatorChild.findPaymentBatchInfo(batchid);
	        // size() is called directly, so a null list raises an exception, which the catch below
	        // logs and rethrows. An empty list returns a 失败 message.
	        if(listSalaryPayment.size() <= 0){
	            result = "失败,没有查询到数据";
	            log.debug(result);
	            return result;
	        }
	        CustinsTop custinstop = new CustinsTop();
	        // No opt_type is set. The header carries only this trade type label, the current time
	        // and the row count.
	        custinstop.setTrade_type("Salary Payment Instruction Execution Feedback");
	        custinstop.setTime(TimeConversion.getAllDate(new Date()));
	        CustinsCps custins = new CustinsCps();
	        custinstop.setRow_count(listSalaryPayment.size());        
	        custins.setCustinsTop(custinstop);
	        DataDomain dd= new DataDomain();
	        dd.setRowList(listSalaryPayment);
	        custins.setDataDomain(dd);
	        StringBuffer sbu = new StringBuffer(xmlTag);
	        Serializer serializer = new Persister();
	        StringWriter xmlFile = new StringWriter();
	        serializer.write(custins, xmlFile);	 
	        sbu.append("\n"+xmlFile.toString());
	        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
	        // This send call takes only the XML, with no data-pass type, and returns a single
	        // reply.
	        String strRet= oRecive.sendSalaryPaymentInstExecSynToYss(sbu.toString());
	        // A null reply and an empty reply are both treated as missing.
	        if(null == strRet || "".equals(strRet)){
	            log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
	            result = "失败,赢时胜银行清算系统反馈信息为NULL";
	            return result;
	        }
	        if(log.isDebugEnabled()){
	            log.debug(sbu.toString());
	            log.debug(strRet);
	        }
	        ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet);
	        // Each Info overwrites result, so only the last entry counts: entries (成功,a) then
	        // (失败,b) give 失败,b. An empty list leaves result as the empty string.
	        for(int i=0;i<returnInfo.getReturnInfo().getList().size();i++){
	           Info minfo = returnInfo.getReturnInfo().getList().get(i);
	           result = minfo.getState()+","+minfo.getRemark();
	        }    		
    	} catch (Exception e) {
    		log.error("待遇支付指令执行同步 信息 转发 失败"+e.getMessage(),e);
    		throw e;
		}      
    	log.debug("反馈信息:"+result.toString());
    	return result.toString();
	}


	/**
	 * Forwards fee rows looked up by fee id and returns the status of the last Info entry in the
	 * reply.
	 */
	public String transferFeeInformation(String feeid) throws Exception {
		String result = "";
    	try {
	        List feelist = CdeDBOperatorChild.findChargeInfo(feeid);
	        if(feelist.size() <= 0){
	            result = "失败,没有查询到数据";
	            log.debug(result);
	            return result;
	        }
	        // The header time is the business date from the database, not the wall-clock time the
	        // methods above use. A null or empty date stops the call before any XML is built.
	        String date = CdeDBOperatorChild.findDate();
	        if(null == date || "".equals(date)){
	        	result = "失败,没有查询到系统业务时间";
	        	log.debug(result);
	            return result;
	        }
	        CustinsTop custinstop = new CustinsTop();
	        custinstop.setTrade_type("Fee Information");
	        custinstop.setTime(date);	         
	        CustinsCps custins = new CustinsCps();
	        custinstop.setRow_count(feelist.size());         
	        custins.setCustinsTop(custinstop);
	        DataDomain dd= new DataDomain();
	        dd.setRowList(feelist);
	        custins.setDataDomain(dd);
	        StringBuffer sbu = new StringBuffer(xmlTag);
	        Serializer serializer = new Persister();
	        StringWriter xmlFile = new StringWriter();
	        serializer.write(custins, xmlFile);	 
	        sbu.append("\n"+xmlFile.toString());
	        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
	        // A single reply comes back. Null or empty means failure, as in transferDefrayOrder.
	        String strRet= oRecive.sendFeeInformationToYss(sbu.toString());
	        if(null == strRet || "".equals(strRet)){
	            log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
	            result = "失败,赢时胜银行清算系统反馈信息为NULL";
	            return result;
	        }
	        if(log.isDebugEnabled()){
	            log.debug(sbu.toString());
	            log.debug(strRet);
	        }
	        ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet);
	        // The last Info entry decides the result, as in transferDefrayOrder.
	        for(int i=0;i<returnInfo.getReturnInfo().getList().size();i++){
	           Info minfo = returnInfo.getReturnInfo().getList().get(i);
	           result = minfo.getState()+","+minfo.getRemark();
	        }   
    	}catch (Exception e) {
			log.error(" 汇划费信息同步 信息 转发 失败:"+e.getMessage(),e);
			throw e;
		}    
    	log.debug(result);
    	return result.toString();
	}


	/**
	 * Forwards income notice rows found by note id, using the database business date, and returns
	 * the last Info entry's status.
	 */
	public String transferReceiptNotice(String noteid) throws Exception {		
		String result = "";
    	try {
	        List reclist = CdeDBOperatorChild.findReceiptNotice(noteid);
	        if(reclist.size() <= 0){
	        	result = "失败,没有查询到数据";
	            log.debug(result);
	            return result;
	        }
	        // Same business-date rule as transferFeeInformation, but this early return writes no
	        // log line.
	        String date = CdeDBOperatorChild.findDate();
	        if(null == date || "".equals(date)){
	        	result = "失败,没有查询到系统业务时间";
	            return result;
	        }
	        CustinsTop custinstop = new CustinsTop();
	        custinstop.setTrade_type("Income Notice");
	        custinstop.setTime(date);	         
	        CustinsCps custins = new CustinsCps();
	        custinstop.setRow_count(reclist.size());        
	        custins.setCustinsTop(custinstop);
	        DataDomain dd= new DataDomain();
	        dd.setRowList(reclist);
	        custins.setDataDomain(dd);
	        StringBuffer sbu = new StringBuffer(xmlTag);
	        Serializer serializer = new Persister();
	        StringWriter xmlFile = new StringWriter();
	        serializer.write(custins, xmlFile);	 
	        sbu.append("\n"+xmlFile.toString());
	        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();
	        String strRet= oRecive.sendIncomeDataToYss(sbu.toString());
	        if(null == strRet || "".equals(strRet)){
	        	log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
	            result = "失败,赢时胜银行清算系统反馈信息为NULL";
	            return result;
	        }else{
	        	// The reply and the outgoing XML are logged at debug level without the
	        	// isDebugEnabled guard used elsewhere.
	        	log.debug(strRet);
	        	log.debug(sbu.toString());
	        }
	        ReturnInfoCps returnInfo = 
	        		serializer.read(ReturnInfoCps.class, strRet);
	   		// Only the final entry's state and remark survive the loop.
	   		for(int i=0;i<returnInfo.getReturnInfo().getList().size();i++){
			  Info minfo = returnInfo.getReturnInfo().getList().get(i);
			  result = minfo.getState()+","+minfo.getRemark();
	  		}
	   		sbu.delete(0, sbu.length());
    	}catch (Exception e) {
			log.error(" 入款通知 信息 转发 失败:"+e.getMessage(),e);
			throw e;
		}     
    	log.debug(result.toString()); 
    	return result.toString();
	}


	/**
	 * Sends one capital-account balance built from the arguments rather than from database rows,
	 * and reports the first reply entry's outcome.
	 */
	public String sendCapitalAccountBalToYss(String assetcode, String baldate, String brokercode, String capitalacc,String balance) throws Exception {
		try{
			 CapitalAccountBal cat=new CapitalAccountBal();
			 cat.setAssetcode(assetcode);
			 // czlx is set to 0, and the same 0 is passed to makeDomainXML below.
			 cat.setCzlx("0");
			 cat.setBal(balance);
			 cat.setBrokercode(brokercode);
			 cat.setBaldate(baldate);
			 cat.setCapitalacc(capitalacc);
			 List<CapitalAccountBal> catlist=new ArrayList<CapitalAccountBal>();
			 catlist.add(cat);
			 // CapitalAccountBalXMLMarker builds the payload, so neither Persister nor xmlTag is
			 // used for the outgoing XML here.
			 String sendXML=CapitalAccountBalXMLMarker.makeDomainXML(catlist,"0");
			 String strRet = ReceCPS2DataImp.getReceCPS2Instance().sendCapitalAccountBalToYss(sendXML);
			 if(null != strRet &&  !"".equals(strRet)){
					if(log.isDebugEnabled()){
		            	log.debug("发送的xml:"+sendXML);
		            	log.debug(strRet);
		            }
					ReturnInfoCps returnInfo = new Persister().read(ReturnInfoCps.class, strRet);		
					// Only the first Info entry decides. State 成功 returns 成功 with nothing after
					// the comma; any other state returns 失败 plus that entry's remark, e.g. 失败,no
					// account.
					if("成功".equals(returnInfo.getReturnInfo().getList().get(0).getState())){
						log.debug("主动导出资金账户余额 成功");
						return "成功,";
					}else{
						 if (log.isDebugEnabled()) {
			            	log.debug("主动导出资金账户余额 失败："+returnInfo.getReturnInfo().getList().get(0).getRemark());
			            }
		            	return "失败,"+returnInfo.getReturnInfo().getList().get(0).getRemark();
					}				
			  }else{
				 log.debug("主动导出资金账户余额 失败,反馈信息为NULL");
				 return "失败,主动导出资金账户余额 失败,反馈信息为NULL";
			  }						
		}catch(Exception e){
			log.error("主动导出资金账户余额 失败:"+e.getMessage(),e);
			throw e;
		}    	
	}


	/**
	 * Reads the KaihuhangInfoCps object for issbankNo and dataPassType and forwards it. Unlike the
	 * row-based methods, this object is serialized directly, without a CustinsCps envelope.
	 */
	public String getfromCPSKhhxx(String issbankNo, String dataPassType) throws Exception {
		String result = ""; 
		try {
			KaihuhangInfoCps khhxx = CdeDBOperatorChild.findKhhxx(issbankNo,dataPassType);
		    // A count of 0 means there is nothing to send. The lookup result itself must be
		    // non-null, since getCount() is called on it directly.
		    if(0 != khhxx.getCount()){
		    	StringBuffer sbu = new StringBuffer(xmlTag);
	            Serializer serializer = new Persister();
	            StringWriter xmlFile = new StringWriter();
		        serializer.write(khhxx, xmlFile);
		        // The body follows the declaration with no newline between them.
		        sbu.append(xmlFile.toString());
		        // The receiver takes an array of XML documents; here the array holds exactly one.
		        String[] xmlstrings = new String[1]; 
		        xmlstrings[0] = sbu.toString();
		        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();	        
		        String strRet= oRecive.getfromCPSKhhxx(xmlstrings);
		        if(null != strRet && !"".equals(strRet)){	
		     	   	log.info(xmlstrings);
	     	   		log.info(strRet);
		     	   	ReturnInfoCps returninfo = serializer.read(ReturnInfoCps.class, strRet);
		     	   	// The last Info entry's state and remark become the result.
		     	   	for(int i=0;i<returninfo.getReturnInfo().getList().size();i++){
		     	   		Info info = returninfo.getReturnInfo().getList().get(i);
		     	   		result = info.getState()+","+info.getRemark();
		     	   	}
			    }else{
			       log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
			       result = "失败,赢时胜银行清算系统反馈信息为NULL";
			       return result;
			    }
		    }else{
		    	log.debug("失败,没有查询到数据");
		        result = "失败,没有查询到数据";
		        return result;
		    }
		} catch (Exception e) {
			log.error("cps主动更新开户行信息 失败："+e.getMessage(),e);
			throw e;
		}
		 log.debug(result.toString());
	   	return result.toString();
	}


	/**
	 * Sends the CustinsCps envelope that CdeDBOperatorSecond.findInstratesFifo builds for
	 * tradetype. The envelope arrives fully built, so no header or row count is set here.
	 */
	public String[] instratesFifo(String tradetype) throws Exception {
		String result = ""; 
		// Every outcome, success or failure, is placed in this one-element array.
		String[] rs =new String[1];
    	try {
	        CustinsCps custins = CdeDBOperatorSecond.findInstratesFifo(tradetype);
	        if(null != custins){
				StringBuffer sbu = new StringBuffer(xmlTag);
	            Serializer serializer = new Persister();
	            StringWriter xmlFile = new StringWriter();
		        serializer.write(custins, xmlFile);
		        sbu.append(xmlFile.toString());
		        log.debug(sbu.toString());
		        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();	        
		        String strRet = oRecive.sendInstratesfifoToYss(sbu.toString());
		        if(null != strRet && !"".equals(strRet)){	
		     	    log.info(sbu.toString());
		     	    log.info(strRet);
			        ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet);
			        // As in invalidOrder, the outcome comes from InvalInfo: code 0000 gives 成功
			        // plus its feedback text, e.g. 成功,ok; any other code gives 失败 plus the text.
			        if("0000".equals(returnInfo.getInvalInfo().getFkxxm())){
			    		result = "成功,"+returnInfo.getInvalInfo().getFkxxnr();
			    	}else{
			    		result = "失败,"+returnInfo.getInvalInfo().getFkxxnr();
			    	}

			     }else{
			       log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
			       result = "失败,赢时胜银行清算系统反馈信息为NULL";
			       rs[0]=result;
			       return rs;
			    }
		      
	        }else{
	        	log.debug("失败,没有查询到数据");
	            result = "失败,没有查询到数据";
	            rs[0]=result;
	            return rs;
	        }
	        
    	} catch (Exception e) {
			log.error("cps主动更新 银行间利率互换-固定-浮动信息 失败："+e.getMessage(),e);
			// Lookup, serialization, send and parse errors all end here and are rethrown.
			throw e;
		}
    	log.debug(result.toString());
    	rs[0]=result.toString();
   	return rs;

	}
	
	/**
	 * Works like instratesFifo, but the envelope is found by instruction code through
	 * findInstratesFofo.
	 */
	public String[] instratesFofo(String instruCode) throws Exception {
		String result = ""; 
		 String[] rs =new String[1];
    	try {
	        CustinsCps custins = CdeDBOperatorSecond.findInstratesFofo(instruCode);
	        if(null != custins){
				StringBuffer sbu = new StringBuffer(xmlTag);
	            Serializer serializer = new Persister();
	            StringWriter xmlFile = new StringWriter();
		        serializer.write(custins, xmlFile);
		        sbu.append(xmlFile.toString());
		        log.debug(sbu.toString());
		        IReceCPS2Data oRecive = ReceCPS2DataImp.getReceCPS2Instance();	        
		        // It uses the same send call as instratesFifo, so both envelope kinds reach the
		        // receiver through one entry point.
		        String strRet= oRecive.sendInstratesfifoToYss(sbu.toString());
		        if(null != strRet && !"".equals(strRet)){	
		     	    log.info(sbu.toString());
		     	    log.info(strRet);
			        ReturnInfoCps returnInfo = serializer.read(ReturnInfoCps.class, strRet);
			        // Code 0000 in InvalInfo means success; every other code produces a 失败 result
			        // carrying the feedback text.
			        if("0000".equals(returnInfo.getInvalInfo().getFkxxm())){
			    		result = "成功,"+returnInfo.getInvalInfo().getFkxxnr();
			    	}else{
			    		result = "失败,"+returnInfo.getInvalInfo().getFkxxnr();
			    	}
			     }else{
			       log.debug("失败,赢时胜银行清算系统反馈信息为NULL");
			       result = "失败,赢时胜银行清算系统反馈信息为NULL";
			       rs[0]=result;
			       return rs;
			    }
		      
	        }else{
	        	log.debug("失败,没有查询到数据");
	            result = "失败,没有查询到数据";
	            rs[0]=result;
			    return rs;
	        }
	        
    	} catch (Exception e) {
			log.error("cps主动更新 银行间利率互换-浮动-浮动信息 失败："+e.getMessage(),e);
			// The exception is logged and rethrown, so rs is never returned when an error occurs.
			throw e;
		}
    	log.debug(result.toString());
    	rs[0]=result.toString();
   	return rs;

	}

}
