/*
 * Receives XML strings from the CPS side, turns each into a bean with the Simple XML Persister,
 * and passes the bean or list to the matching static method of CdeDBOperatorSecond, whose string
 * becomes the result. Parse exceptions, null parse results and batches left empty are not thrown
 * but returned as a FeedbackYSS.createFeedback string with code "2007". The valuation and
 * adjustment-table methods also recognise an error-feedback document and echo its code and text
 * back instead of storing anything. The class keeps no state but the shared logger, and each call
 * makes its own Persister, so the methods can be called in any order.
 */
package com.selvetro.cps2.cde;

import com.selvetro.cps2.cde.bean.CpaSynfeeinfoCps;
import com.selvetro.cps2.cde.bean.ZiChanAndZhangTaoCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.AssetValueCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.ReturnInfoCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TiaojiebiaoCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TiaojiebiaoHelpCps;
import com.yss.abcinterface.cps2.common.xmlconstruct.TuoguankehuInfoCps;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class YSS2CPSExporterTwo {
	
	/**
	 * Entries are logged under the YSS2CPSExporter category, so log configuration for that class
	 * also governs this one.
	 */
	private static Logger log = Logger.getLogger(YSS2CPSExporter.class);
	
	public YSS2CPSExporterTwo() throws Exception{
		
	}
	
	/**
	 * Parses a single fee-info document; bgdate and enddate are not checked here and go unchanged
	 * to the database layer.
	 */
	public String exp2cpsFyxx(String xml, String bgdate, String enddate) throws Exception{
		CpaSynfeeinfoCps synfeeinfo = null;
		Serializer serializer = new Persister();
		
		log.debug("开始数据同步———— " + xml);
		try {
			// Any exception from read, including malformed XML or a missing required element, ends
			// the call with a "2007" feedback that carries the exception message.
			synfeeinfo = serializer.read(CpaSynfeeinfoCps.class, xml);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
			log.debug(feedback);
			return feedback;
		}
		
		if(synfeeinfo == null) {
			log.error("XML串解析为空");
			String feedback = FeedbackYSS.createFeedback("2007", "XML串解析为空!");
			log.debug(feedback);
			return feedback;
		}
		
		// The database layer's own return string is passed straight back to the caller.
		return CdeDBOperatorSecond.exp2cpsFyxx(synfeeinfo, bgdate, enddate);
		
	}
	
	 /**
	  * Batch method: every usable string in the array is parsed before anything reaches the
	  * database, and dcjgid is forwarded untouched.
	  */
	 public String exp2cpsZcztgx(String[] xml,int dcjgid)throws Exception{
		 ZiChanAndZhangTaoCps link=null;
		 Serializer serializer = new Persister();
		 List<ZiChanAndZhangTaoCps> linkList = new ArrayList<ZiChanAndZhangTaoCps>();
		 // Null or blank elements are logged and skipped rather than treated as errors.
		 for (String string : xml) {
			 if (string==null||"".equals(string.trim())) {
				 log.debug("注意：接收到空的同步XML串:\""+string+"\"");
				 continue;
			 }
			 // A string holding an fkxx tag is an error feedback from the other side and is
			 // skipped, not reported back.
			 if(null!=string && string.contains("<fkxx>")){
				 log.debug("注意：接收到XML串 有错误信息:\""+string+"\"");
				 continue;
			 }
				 log.debug("开始数据同步———— " + string);
				 
				// One unparsable element aborts the whole batch, so elements parsed before it are
				// discarded and nothing is stored.
				try {
					link = serializer.read(ZiChanAndZhangTaoCps.class, string);
				} catch (Exception e) {
					 log.error("解析xml失败:" + e.getMessage(), e);
						String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
						log.debug(feedback);
						return feedback;
				}
					if(link == null) {
						log.error("同步失败： 解析XML串时失败：XMLContentParser.parseXMLContent(\"" + string + "\", ");
						String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败");
						log.debug(feedback);
						return feedback;
					}
				linkList.add(link);
			}
		// Reached when every element was skipped; for example {"", "<fkxx>..."} leaves the list
		// empty and yields the "XML串解析为空!" feedback instead of an empty database call.
		if(linkList.size()<=0){
			log.debug("XML串解析为空");
			String feedback = FeedbackYSS.createFeedback("2007", "XML串解析为空!");
			log.debug(feedback);
			return feedback;
		}
		return CdeDBOperatorSecond.exp2cpsZcztgx(linkList,dcjgid);
	}

	/**
	 * 导出客户信息同步
	 * */
	 public String exp2cpsCustinfo(String xml[]) throws Exception{
	        Serializer serializer = new Persister();
	        List<TuoguankehuInfoCps> linkList = new ArrayList<TuoguankehuInfoCps>();
	        TuoguankehuInfoCps customer = null;
		 	// Filtering matches exp2cpsZcztgx: blank and fkxx strings are dropped, and the first
		 	// parse failure ends the call with a "2007" feedback.
		 	for (String string : xml) {
		 		if(string==null||"".equals(string.trim())){
		 			log.debug("注意：接收到空的同步XML串:\""+string+"\"");
	    			continue;
		 		}
	    		//含有fkxx的串为错误反馈，不导
				if(string.contains("<fkxx>")){
					log.debug("注意：接收到XML串存在错误信息:\"" + string + "\"");
	    			continue;
		 		}
		        // The guard skips building the concatenated message when debug logging is off.
		        if (log.isDebugEnabled()) {
		        	log.debug("开始数据同步———— " + string);
		        }
		        
		       try
		       {
		    	   customer = serializer.read(TuoguankehuInfoCps.class, string);
		       }catch(Exception ex)
		       {	   
		    	   log.error("解析xml失败:" + ex.getMessage(), ex);
		           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " +ex.getMessage());
		           if (log.isDebugEnabled()) {
		           		log.debug(feedback);
		           }
		           return  feedback;
		        }
			   
			   if(customer == null) {
			       log.error("同步失败： 解析XML串时失败：XMLContentParser parseXMLContent(\"" + string + "\", ");
			       String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败 ");
			       if (log.isDebugEnabled()) {
			       		log.debug(feedback);
			       }
			       return feedback;
			   }
		       // The list keeps the input order minus the skipped strings, and that order reaches
		       // the database layer.
		       linkList.add(customer);
		   }
		 if(linkList.size()<=0){
				log.error("XML串解析为空");
			     String feedback = FeedbackYSS.createFeedback("2007", "XML串解析为空!");
			     log.debug(feedback);
			     return feedback;
			}
			return CdeDBOperatorSecond.exp2cpsCustinfo(linkList);
	  }
	 
	 /*
     * 估值表结果回报
     * */
    public String exp2cpsValuationtab(String xml) throws Exception{
        ReturnInfoCps link =null;
        AssetValueCps assetValue = null;
        Serializer serializer = new Persister();
        // A blank input yields a plain message, not a FeedbackYSS-formatted string, so callers
        // cannot read a feedback code from it.
        if(xml==null||"".equals(xml.trim())){
            if (log.isDebugEnabled()) {
                log.debug("注意：接收到空的同步XML串:\""+xml+"\"");
            }
            return "注意：接收到空的同步XML串";
        }
        //含有fkxx的串为错误反馈，直接返回其反馈信息
        if(xml.contains("<fkxx>")){
			// This read is outside any try block, so a malformed feedback document throws to the
			// caller instead of producing a "2007" feedback.
			link = serializer.read(ReturnInfoCps.class, xml);
            // The feedback code and text come from the partner's own fkxxm and fkxxnr values
            // rather than a fixed code.
            return FeedbackYSS.createFeedback(link.getInfo().getFkxxm(), link.getInfo().getFkxxnr());
        }
        if (log.isDebugEnabled()) {
            log.debug("开始数据同步———— " + xml);
        }
       try
       {
    	   // The document is parsed as AssetValueCps only when it carries no fkxx tag.
    	   assetValue = serializer.read(AssetValueCps.class, xml);
       }catch(Exception ex)
       {
    	   log.error("解析失败:" + ex.getMessage(), ex);
           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " +ex.getMessage());
           if (log.isDebugEnabled()) {
           		log.debug(feedback);
           }
           return  feedback;
        }
       
       if(assetValue == null) {
           log.error("同步失败： 解析XML串时失败：XMLContentParser.parseXMLContent(\"" + xml + "\", ");
           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败 ");
           if (log.isDebugEnabled()) {
           		log.debug(feedback);
           }
           return feedback;
       }
       return  CdeDBOperatorSecond.exp2cpsValuationtab(assetValue);
 }
 
 /*
  * 调节表数据回报
  * */
    public String exp2cpsDjustmenttab(String xml)throws Exception{
        ReturnInfoCps link =null;
        TiaojiebiaoCps adjustment=null;
        Serializer serializer = new Persister();
        if(xml==null||"".equals(xml.trim())){
            if (log.isDebugEnabled()) {
                log.debug("注意：接收到空的同步XML串:\""+xml+"\"");
            }
        	return "注意：接收到空的同步XML串";
        }
        //含有fkxxm的串为错误反馈，直接返回其反馈信息
        if(xml.indexOf("<fkxxm>")>-1){
			link=serializer.read(ReturnInfoCps.class, xml);
            String feedback  = FeedbackYSS.createFeedback(link.getInfo().getFkxxm(), link.getInfo().getFkxxnr());
			log.debug(feedback);
             return feedback;
        }
        if (log.isDebugEnabled()) {
            log.debug("开始数据同步———— " + xml);
        }
        
       try
       {
    	   adjustment=serializer.read(TiaojiebiaoCps.class, xml);
       }catch(Exception ex)
       {
    	   log.error(ex.getMessage(), ex);
           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " +ex.getMessage());
           if (log.isDebugEnabled()) {
           		log.debug(feedback);
           }
           return  feedback;
        }
       
       if(adjustment == null) {
           log.error("同步失败： 解析XML串时失败：XMLContentParser.parseXMLContent(\"" + xml + "\", ");
           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败 ");
           if (log.isDebugEnabled()) {
           		log.debug(feedback);
           }
           return feedback;
       }
       // The parsed adjustment table is handed over whole; the database layer's string is returned
       // unchanged.
       return CdeDBOperatorSecond.exp2cpsDjustmenttab(adjustment);
    }

	/**
	 * Same flow as exp2cpsDjustmenttab, but the document is parsed as TiaojiebiaoHelpCps and sent
	 * to the helper-table database method.
	 */
	public String exp2cpsDjustmenthelptab(String xml) throws Exception {
	        ReturnInfoCps link=null;
	        Serializer serializer = new Persister();
	        TiaojiebiaoHelpCps adjustment=null;
	        if(xml==null||"".equals(xml.trim())){
	            if (log.isDebugEnabled()) {
	                log.debug("注意：接收到空的同步XML串:\""+xml+"\"");
	            }
	            return "注意：接收到空的同步XML串";
	        }
	        //含有fkxxm的串为错误反馈，直接返回其反馈信息
	        if(xml.indexOf("<fkxxm>")>-1){
				// As in the other feedback branches, a parse exception here propagates out of the
				// method.
				link=serializer.read(ReturnInfoCps.class, xml);
	            return FeedbackYSS.createFeedback(link.getInfo().getFkxxm(), link.getInfo().getFkxxnr());
	        }
	        if (log.isDebugEnabled()) {
	            log.debug("开始数据同步———— " + xml);
	        }
	        
	       try
	       {
	    	   adjustment=serializer.read(TiaojiebiaoHelpCps.class, xml);
	       }catch(Exception ex)
	       {
	    	   log.error(ex.getMessage(), ex);
	           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " +ex.getMessage());
	           if (log.isDebugEnabled()) {
	           		log.debug(feedback);
	           }
	           return  feedback;
	        }
	       
	       if(adjustment == null) {
	           log.error("同步失败： 解析XML串时失败：XMLContentParser.parseXMLContent(\"" + xml + "\", ");
	           String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败 ");
	           if (log.isDebugEnabled()) {
	           		log.debug(feedback);
	           }
	           return feedback;
	       }
	       // Called only after a successful, non-null parse.
	       return CdeDBOperatorSecond.exp2cpsDjustmenthelptab(adjustment);
	}
}
