/*
 * Turns XML instruction text into strings of comma-separated SQL values, one string per record.
 * Each string is driven by a title list that CdePropertyReader.xmltitlemap returns for the
 * qualified name of the first record element. The first title names the target table and selects
 * the table-specific branches. Each later title is a field: a leading '!' marks a constant written
 * only when czlx is "0", a '.' marks an unquoted numeric field, and any other title becomes a
 * quoted text value with its single quotes doubled. Several branches swap codes for IDs looked up
 * through CdeDBOperatorSecond, and getYyjgID overwrites two shared static fields.
 */
package com.selvetro.cps2.cde;

import com.abc.share.ABCPinYinTrans;
import com.abc.share.ABCShare;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * All members are static, and the only state kept between calls is the pair of agency fields that
 * getYyjgID writes.
 */
public class XMLContentParser {
	private static Logger log = Logger.getLogger(XMLContentParser.class);
	
	/**
	 * 标志为0时的营运机构
	 */
	private static String bjtgzb = "";
	
	/**
	 * 标志为1时的营运机构
	 */
	private static String shtgfb = "";
	
 	/**
	 解析XML内容
	 */
	public static List<String> parseXMLContent(String xmlContent,String yssdbflag) throws Exception {
    	//创建Dom4j解析器
		StringReader reader = new StringReader(xmlContent);
		SAXReader r = new SAXReader();
        //定义返回数据对象
    	List<String> list = null;
		// Any failure in this block is logged and rethrown as a new Exception that carries only
		// the message, not the original cause. This includes the explicit exception for a missing
		// operating agency.
		try {
			//禁止DOCTYPE声明，防止外部实体注入
			r.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			//读取XML内容
            Document doc = r.read(reader); 
            //获取头区域XML节点
            Element recs = doc.getRootElement();
            
            //获取XML明细区域节点
            List<Element> rec = recs.elements();
            
            //解析XML配置
    		String titles[] = null;

            if(log.isDebugEnabled())
            	log.debug("czlx:"+xmlContent);
    		
            //遍历XML明细节点
            Iterator<Element> it = rec.iterator();
            // Each direct child of the root is one record. If the root has no children, the list
            // is never created and the method returns null rather than an empty list.
            while (it.hasNext()) {
            	Element item = it.next();

            	//加载配置的标题信息
            	if(null == titles){
            		// Titles are resolved once, from the first child's name, and reused for every
            		// later child even if its name differs. An unknown name makes the method
            		// return null before any record is built.
            		String titleConf = CdePropertyReader.xmltitlemap.get(item.getQualifiedName());
        			if(titleConf == null) {
        				log.error("ERROR：错误的XML指令，未定义的标题-" + item.getQualifiedName());
        				return null;
        			}
        			// titles[0] is the table name that the branches below test against, which is
        			// why the field loop starts at index 1.
        			titles = titleConf.split(";");
            	}
            	
            	if(null == list) {
            		list = new ArrayList<String>();
            	}
                String result = "";
                
                // When czlx is present it is written as the prefix "czlx:<value>,". It also
                // decides whether '!' titles are emitted, and only the exact string "0" turns them
                // on.
                String czlxes = item.attributeValue("czlx");
                if (czlxes != null) {
                	result += "czlx:" + czlxes + ",";                		
                }
                //遍历配置的字段
            	for(int i = 1; i < titles.length; i++){
            		String title = titles[i];
	            	// For '!' titles with czlx "0", "!.x" reads element x as a number. The two
	            	// account-table titles compute codes. Any other "!name" writes the literal
	            	// name as a quoted value, so "!abc" becomes "'abc'" once the separator is
	            	// added.
	            	if(title.contains("!")&&"0".equals(czlxes)){
	            		if(title.contains(".")){
	            			// substring(2) drops both the '!' and the '.'. An absent or empty
	            			// element writes an unquoted 0.
	            			String str = item.elementText(title.substring(2));
	            			if(null != str && !"".equals(str))
	            				result += str;
	            			else
	            				result += 0;
	            		}else if(titles[0].equalsIgnoreCase("cps2_accinfo_t") && title.equals("!accnotype")){
	            			
	            			//证券账号->03; 期货账号->04; 其余按账号类型判断
	            			String jglx = item.elementText("jglx");
	            			if (jglx != null) {
	            				jglx = jglx.trim();
		            			if ("证券账号".equals(jglx)) {
		            				result += "'03',";
		            				continue;
		            			}else if ("期货账号".equals(jglx)) {
		            				result += "'04',";
		            				continue;
		            			}
	            			}
	            			
	            			// Otherwise the code comes from AccnoType's classification of the zh
	            			// element, and an unrecognised class gives 06. Only the opening quote
	            			// and digits are written here; the separator step adds the closing
	            			// quote and comma.
	            			String type = AccnoType.getAccnoType(item.elementText("zh"));
							if ("对公结算户".equals(type)) {

								result += "'00";

							} else if ("借记卡".equals(type)) {

								result += "'01";

							} else if ("存折".equals(type)) {

								result += "'02";

							} else if ("内部账户".equals(type)) {

								result += "'05";

							} else if ("长度非法".equals(type)) {

								result += "'07";

							} else {
								result = result + "'" + "06";
							}
	            		}else if(titles[0].equalsIgnoreCase("cps2_accinfo_t") && title.equals("!paymethod")){
	            			String jglx = item.elementText("jglx");
	            			//证券账号和期货账号对应的付款方式:3
	            			if (jglx != null) {
	            				jglx = jglx.trim();
		            			if (jglx.equals("证券账号") || jglx.equals("期货账号")) {
				            		 result += "'3',";
				            		 continue;
		            			} 
	            			} 
	            			
	            			// Passbook and debit card map to 3, corporate settlement to 0, and any
	            			// other class to an empty quoted value.
	            			String type = AccnoType.getAccnoType(item.elementText("zh"));
				            	if("存折".equals(type) || "借记卡".equals(type)){
				            		result += "'3";
				            	}else if("对公结算户".equals(type)){
				            		result += "'0";
				            }else{
				            	result += "'";
				            }
	            		}else{
	            			result += "'" + title.substring(1);
	            		}
	            	}else if(titles[0].equalsIgnoreCase("qss2_payusage_t") && title.equals("fldm") || title.equals("flmc")){
	            		// The value comes from an attribute, not a child element. String.valueOf
	            		// turns a missing attribute into the text "null".
	            		result += "'" + String.valueOf(item.attributeValue(title)).replace("'", "''");
	            	}else if(titles[0].equalsIgnoreCase("cps2_xwxx_t") && title.equals("xwdz")){
	            		// Any xwdz other than "H", including a missing element, writes the
	            		// Shenzhen literal.
	            		if("H".equals(item.elementText("xwdz"))){
		            		result += "'上海";
		            	}else{
		            		result += "'深圳";
		            	}
	            	}else if(titles[0].equalsIgnoreCase("cps2_xwxx_t") && title.equals("xwid")){
	            		result += "'" +
	            		CdeDBOperatorSecond.findXwxxId(item.elementText("xwdm") // 席位代码
	            		,item.elementText("qsmc") 				// 券商名称
	            		,item.elementText("xwdz")					// 席位地址
	            		,item.elementText("xwlx"));				// 席位类型
	            	}else if(titles[0].equalsIgnoreCase("cps2_xwxx_t") && title.equals("assetcode")){
	            		// Only index 0 of the lookup result is used. A null or empty entry writes
	            		// an empty quoted value.
	            		String assetid = CdeDBOperatorSecond.findAssetInfo(item.elementText(title),yssdbflag)[0];
	            		if(null != assetid && !"".equals(assetid))
	            			result += "'" + assetid;
	            		else
	            			result += "'";
	            	}else if(titles[0].equalsIgnoreCase("cps2_xwxx_t") && "sqrq".equals(title) || "dqrq".equals(title)){
	            		// Slashes are removed, so "YYYY/MM/DD" becomes "YYYYMMDD". The element
	            		// must be present, or the resulting exception ends the parse.
	            		result += "'" + item.elementText(title).replace("/", "").replace("'", "''");
	            	}else if(titles[0].equalsIgnoreCase("cps2_assetinfo_t") && title.equals("yyjg")){
	            		// getYyjgID maps flag 0 or 1 to a configured agency. A null or blank
	            		// result aborts the whole parse with an exception.
	            		String yyjgid =  getYyjgID(item.elementText(title));
	            		if(null == yyjgid || "".equals(yyjgid.trim()))
	            			throw new Exception("导出资产失败，没有找到对应的营运机构");
	            		result += "'" + yyjgid;
	            	}else if(title.equals("yssdbflag") || title.equals("inssource")){
	            		if(titles[0].equalsIgnoreCase("cps2_qssinsdata_t") && title.equals("inssource")){
	            			// A zcdm equal to the asterisk literal gives 00. Otherwise an
	            			// inssource element of 0 gives 01 and 1 gives 02, and any other value
	            			// writes nothing for this field.
	            			if("******".equals(item.elementText("zcdm"))){
	            				result +="'00";
	            			}else{
	            				
	            				if("0".equals(item.elementText(title))){
	            					result +="'01";
	            				}else if("1".equals(item.elementText(title))){
	            					result +="'02";
	            				}
	            			}
	            		}else{
	            			result += "'" + yssdbflag;
	            		}
	            		
	            	}else if(titles[0].equalsIgnoreCase("cps2_accinfo_t") && title.equals("zcdm") || title.equals("operagencyid")){
		            	//解析资产代码
	            		String[] xml = CdeDBOperatorSecond.findAssetInfo(item.elementText("zcdm"),yssdbflag);
	            		
	            		if(title.equals("operagencyid")){
	            			if(null == xml[1]){
	            				result += "'";
	            			}else{
	            				result += "'" + xml[1];
	            			}
	            		}else{
	            			if(null == xml[0]){
	            				result += "'";
	            			}else{
	            				result += "'" + xml[0];
	            			}
	            		}
		             }else if(titles[0].equalsIgnoreCase("cps2_assetinfo_t") && title.equals("shortpinyin") || title.equals("fullpinyin")){
	            			// Both pinyin forms are computed from the zcmc element, not from the
	            			// title's own element.
	            			if (title.equals("shortpinyin"))
	            				result += "'" + ABCPinYinTrans.getShortPinYin(item.elementText("zcmc"));
	            			else
	            				result += "'" + ABCPinYinTrans.getFullPinYin(item.elementText("zcmc"));
	            		}else if(titles[0].equalsIgnoreCase("cps2_assetaccset_t") && title.equals("zcdm")){
	            			String[] xml = CdeDBOperatorSecond.findAssetInfo(item.elementText("zcdm"),yssdbflag);
	            			if(null == xml[0])
	            				result += "'";
	            			else
	            				result += "'" + xml[0];
		            }else if(titles[0].equalsIgnoreCase("cpa_tainfo_t") && title.equals("assetcode")){
		            	
		            	//解析资产代码
	            			String[] xml = CdeDBOperatorSecond.findOrgId(item.elementText("assetcode"),yssdbflag);
	            			
	            			// This title writes two values. xml[1] is written already closed with
	            			// its comma, then xml[0] is left open for the separator step to close.
	            			if(null == xml[1]){
	            				result += "'',";
	            			}else{
	            				result += "'" + xml[1] + "',";
	            			}
		            	if(null == xml[0]){
	            				result += "'";
	            			}else{
	            				result += "'" + xml[0];
	            			}
	            			
	            		}else if(titles[0].equalsIgnoreCase("cpa_tainfo_t") && title.equals("syntime")){
	            			result += "'" + ABCShare.getNow(14);
	            		}else if(titles[0].equalsIgnoreCase("cps2_qssinsdata_t") && title.equals("assetid")){
	            			// Here the lookup flag is the record's own inssource element instead
	            			// of the caller's yssdbflag.
	            			String[] xml = CdeDBOperatorSecond.findAssetInfo(item.elementText("zcdm"),
	            					item.elementText("inssource"));
	            			if(null == xml[0])
	            				result += "'";
	            			else
	            				result += "'" + xml[0];
	            		}else if(titles[0].equalsIgnoreCase("cpa_capitaladjustmenthelp_t") && title.equals("assetcode")){
	            			String[] xml = CdeDBOperatorSecond.findAssetInfo(item.elementText("assetcode"),yssdbflag);
	            			if(null == xml[0])
	            				result += "'";
	            			else
	            				result += "'" + xml[0];
	            			
	            		}else if(titles[0].equalsIgnoreCase("cpa_capitaladjustmenthelp_t") && title.equals("setdate")||title.equals("tabulationtime")){
	            			
	            			// setdate loses its slashes. tabulationtime loses '-', ':' and spaces,
	            			// so "YYYY-MM-DD hh:mm:ss" becomes "YYYYMMDDhhmmss".
	            			if(title.equals("setdate")){
	            				String start = item.elementText("setdate");
		            			start = start.replaceAll("/", "").replace("'", "''");
	            				result += "'" + start;
	            			}else if(title.equals("tabulationtime")){
	            				String start = item.elementText("tabulationtime");
		            			start = start.replaceAll("-", "");
		            			start = start.replaceAll(":", "");
		            			start = start.replaceAll(" ", "");
	            				result += "'" + start.trim().replace("'", "''");
	            			}
	            			
	            		}else if("cps2_custinfo_t".equals(titles[0]) && title.equals("role")){
	            			  // Commas in role become colons, so "a,b" is written as "'a:b".
	            			  result += "'" + item.elementText("role").replaceAll(",", ":").replace("'", "''");
		    	          
		    	        // 股东账户的资产代码转换为资产ID
          	        } else if("cps2_gddm_t".equals(titles[0]) && title.equals("assetcode")) {
          	        	String[] xml = CdeDBOperatorSecond.findAssetInfo(item.elementText("assetcode"),yssdbflag);
          	        	
          	        	if(null == xml[0])
            				result += "'";
            			else
            				result += "'" + xml[0];
          	        	
          	        } else if("cps2_gddm_t".equals(titles[0]) && title.equals("gddz")) {
          	        	// "S" gives SZ, and anything else, including a missing element, gives SH.
          	        	if("S".equals(item.elementText("gddz"))){
          	        		result += "'SZ";
		            	}else{
		            		result += "'SH";
		            	}
          	        	
	            	}else if(title.contains(".")){//数值字段
	            		// substring(1) drops the leading dot, so ".amt" reads element amt. An
	            		// absent or empty element writes an unquoted 0.
	            		String str = item.elementText(title.substring(1));
	            		if(null != str && !"".equals(str)){
	            			result += str;
	            		}
	            		else{
	            			result += 0;
	            		}

	            	}else if(!title.contains("!")){
	            		// zdid gets a fresh unique ID for each record instead of a value from the
	            		// XML.
	            		if(title.equals("zdid")){
	            			result += "'" + ABCShare.getUniqueID();
	            		}else{
	            			// A missing element becomes the text "null". Quotes are doubled, so
	            			// "O'Neil" is written as "'O''Neil".
	            			result += "'" + String.valueOf(item.elementText(title)).replace("'", "''");
	            		}
	            		
	            	}
	            	
	            	// This is the shared separator step, skipped for '!' titles unless czlx is
	            	// "0". A numeric field gets "," unless it is last. A text field gets "',"
	            	// unless it is last, in which case it gets only the closing "'".
	            	if(!title.contains("!") || "0".equals(czlxes)){
	            		if(i != (titles.length - 1) && title.contains(".")){
	                		result = result + ",";
	                	}else if(i != (titles.length - 1) && !title.contains(".")){
	                		result = result + "',";
	                	}else if(i == (titles.length - 1) && !title.contains(".")){
	                		result = result + "'";
	                	}
	            	}
	            		
                }
 			   
                // Removes one trailing comma. It is left behind when the final titles were skipped
                // '!' titles or a branch closed its own value, so "czlx:1,'A'," becomes
                // "czlx:1,'A'".
                if (result.lastIndexOf(",") == result.length() - 1) {
                    result = result.substring(0, result.lastIndexOf(","));
                } 	
                
                if(log.isDebugEnabled())
                	log.debug(result);                  
                list.add(result);
            }
        }catch(Exception e){
        	log.error("解析xml指令出错"+e.getMessage(),e);
        	throw new Exception("解析xml指令出错"+e.getMessage());
        } finally {
        	reader.close();

		}
        return list;
	}
	
	/**
   	 * 将xml文件转化为insert指令
   	 */
	public static List<String> parseXML(String xmlContent,String yssdbflag) {
    	//创建Dom4j解析器
		StringReader reader = new StringReader(xmlContent);
		SAXReader r = new SAXReader();
        
        //定义返回数据对象
    	List<String> list = null;
		// Unlike parseXMLContent, any failure here is logged and turned into a null return.
		// Callers therefore see the same result for a failed parse, an unknown title and an empty
		// root.
		try {
			//禁止DOCTYPE声明，防止外部实体注入
			r.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			//读取XML内容
            Document doc = r.read(reader); 
            //获取头区域XML节点
            Element recs = doc.getRootElement();
            
            //获取XML明细区域节点
            List<Element> rec = recs.elements();
            
            //解析XML配置
    		String titles[] = null;

            if(log.isDebugEnabled())
            	log.debug("czlx:"+xmlContent);
    		
            //遍历XML明细节点
            Iterator<Element> it = rec.iterator();
            // Each root child groups records: its czlx attribute applies to all of its row
            // children. A child with no row elements adds nothing.
            while (it.hasNext()) {
            	Element it_row = it.next();

            	//加载配置的标题信息
            	if(null == titles){
            		// As in parseXMLContent, titles come from the first root child's name only,
            		// and an unknown name returns null.
            		String titleConf = CdePropertyReader.xmltitlemap.get(it_row.getQualifiedName());
        			if(titleConf == null) {
        				log.error("ERROR：错误的XML指令，未定义的标题-" + it_row.getQualifiedName());
        				return null;
        			}
        			titles = titleConf.split(";");
            		
            	}
            	
            	if(null == list) {
            		list = new ArrayList<String>();
            	}
            	
            	//遍历记录集
            	Iterator<Element> it_record = it_row.elements("row").iterator();
            	while (it_record.hasNext()) {
            		
		            	//获取一条记录的节点 
		                Element row = it_record.next();
		                
		                String result = "";
	                
		                String czlxes = it_row.attributeValue("czlx");
		                if (czlxes != null) {
		                	result += "czlx:" + czlxes + ",";                		
		                }
	                //遍历配置的字段
	            	for(int i = 1; i < titles.length; i++){
	            		String title = titles[i];
		            	// Here '!' titles only produce constants and numbers; there are no
		            	// account-type branches in this method.
		            	if(title.contains("!")&&"0".equals(czlxes)){
		            		if(title.contains(".")){
		            			String str = row.elementText(title.substring(2));
		            			if(null != str && !"".equals(str))
		            				result += str;
		            			else
		            				result += 0;
		            		}else{
		            			result += "'" + title.substring(1);
		            		}
		            	}else if(title.equals("yssdbflag")){
		            		result += "'" + yssdbflag;
		            		
		            	}else if(titles[0].equalsIgnoreCase("cpa_commissioninfo_t") && title.equals("assetcode")){
			            	
			            	//解析资产代码
		            			String[] xml = CdeDBOperatorSecond.findOrgId(row.elementText("assetcode"),yssdbflag);
		            			
		            			// Two values are written for this title: xml[1] already closed
		            			// with its comma, then xml[0] left open for the separator step.
		            			if(null == xml[1]){
		            				result += "'',";
		            			}else{
		            				result += "'" + xml[1] + "',";
		            			}
			            	if(null == xml[0]){
		            				result += "'";
		            			}else{
		            				result += "'" + xml[0];
		            			}
		            			
		            		}else if(titles[0].equalsIgnoreCase("cpa_commissioninfo_t") && title.contains(".")){
		            			// currMonthincur is replaced by currbal when payterm, from index 4
		            			// onward, is exactly "00", so "XXXX00" uses currbal. payterm must
		            			// be present and at least four characters long. Either value is
		            			// appended unquoted, with no 0 fallback.
		            			if("currMonthincur".equals(title.substring(1))) {
			            			String payterm = row.elementText("payterm");
			            			payterm = payterm.substring(4, payterm.length());
		            				if("00".equals(payterm)) {
		            					result += row
				                        .elementText("currbal");
		            				} else {
		            					//本月发生额
		    	            			result += row
		    	                        .elementText("currMonthincur");
		            				}
		            			} else {
		            			String str = row.elementText(title.substring(1));
			            		if(null != str && !"".equals(str))
			            			result += str;
			            		else
			            			result += 0;
		            			}
		            		}else if(titles[0].equalsIgnoreCase("cpa_commissioninfo_t") && title.equals("seatcode")){
		            			// The seat ID is looked up from both seatcode and assetcode of the
		            			// same row.
		            			String xwid = CdeDBOperatorSecond.findXwxx(row.elementText("seatcode"),row.elementText("assetcode"));
		            			
		            			result +="'" + xwid;
		            			
			            	}else if(title.equals("feeid")){//唯一值
		            			result += "'" + ABCShare.getUniqueID();
		            		}else if(titles[0].equalsIgnoreCase("cpa_commissioninfo_t") && title.equals("syntime")){
	            				result += "'" + ABCShare.getNow(14);
	            		
	            			}else if(title.equalsIgnoreCase("assetcode")){
		            			// The title is matched case-insensitively and applies to any table
		            			// except cpa_commissioninfo_t, which an earlier branch already
		            			// handles.
		            			String[] xml = CdeDBOperatorSecond.findAssetInfo(row.elementText(title),yssdbflag);
		            			if(null == xml[0])
		            				result += "'";
		            			else
		            				result += "'" + xml[0];
		            		}else if(title.equals("setdate")){
		            			
		            			// Slashes are removed from setdate, and the element must be
		            			// present.
		            			String start = row.elementText("setdate");
		            			start = start.replaceAll("/", "").replace("'", "''");
		            			result += "'" + start;
		            		}else if(title.contains(".")){//数值字段
		            			String str = row.elementText(title.substring(1));
			            		if(null != str && !"".equals(str))
			            			result += str;
			            		else
			            			result += 0;
			            	}else if(!title.contains("!")){
			            		if(title.equals("zdid")){
			            			result += "'" + ABCShare.getUniqueID();
			            		}else{
			            			result += "'" + String.valueOf(row.elementText(title)).replace("'", "''");
			            		}
		            	}
		            	
		            	
		            	// Same separator rule as in parseXMLContent: "," after numbers, "'," after
		            	// text, and a bare "'" after final text.
		            	if(!title.contains("!") || "0".equals(czlxes)){
		            		if(i != (titles.length - 1) && title.contains(".")){
		                		result = result + ",";
		                	}else if(i != (titles.length - 1) && !title.contains(".")){
		                		result = result + "',";
		                	}else if(i == (titles.length - 1) && !title.contains(".")){
		                		result = result + "'";
		                	}
		            	}
	                }
	 			   
	            	if (result.lastIndexOf(",") == result.length() - 1) {
	            		result = result.substring(0, result.lastIndexOf(","));
	            	} 	
	                
	                log.debug(result);  				
					list.add(result);
            	}
            }
        } catch (Exception e) {
        	log.error("解析xml指令出错"+e.getMessage(),e);
        	return null;
        } finally {
        	reader.close();
		}
        
        if(log.isDebugEnabled())
        	log.debug(list);
        
        return list;
	}
	
	
	/**
	 * 根据标志获取营运机构
	 */
	private static String getYyjgID(String flag) throws Exception {
		String yyjg = null;
		try {
			
			// Both agencies are re-read from the system config on every call and stored in the
			// shared static fields: index 0 for flag 0 and index 1 for flag 1.
			String[] syscfg = CdeDBOperatorChild.findSyscfg();
			bjtgzb = syscfg[0];
			shtgfb = syscfg[1];
			
			// Any other flag, including null, leaves the result null after a debug message.
			if ("0".equals(flag))
				yyjg = bjtgzb;
			else if ("1".equals(flag))
				yyjg = shtgfb;
			else
				log.debug("导出资产时获取营运机构错误，清算系统导入的营运机构标志："
						+ flag + "错误！");
		} catch (Exception e) {
			log.error("查询 cps2_syscfg_t 营运机构出现出错误" + e.getMessage(),
					e);
			// The original exception is rethrown unchanged once it has been logged.
			throw e;
		}
		
		return yyjg;
	}

	/**
	 * Parses each string in order and concatenates the records. A null result from an unknown
	 * title or an empty root is skipped. The first exception stops the loop and propagates, and an
	 * empty array gives an empty list.
	 */
	public static List<String> parseXMLContent(String[] xmlContents,String yssdbflag)
			throws Exception {
		List<String> result = new ArrayList<String>();
		List<String> tmpList = null;
		for (String str:xmlContents) {
			tmpList = parseXMLContent(str, yssdbflag);
    		if (tmpList != null)
    			result.addAll(tmpList);
		}
		return result;
	}
}
