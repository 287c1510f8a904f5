/*
 * Turns arrays of synchronization XML strings into row lists, hands them to CdeDBOperator, and
 * returns a feedback string built by FeedbackYSS. Most processing methods follow the same path.
 * They skip null or blank strings and parse each remaining string with a dom4j SAXReader that has
 * external entities and external DTD loading turned off. They look up the qualified name of the
 * root's first child element in CdePropertyReader.xmltitlemap and take the text before the first
 * ';' as the table name. They read the root's yssdbflag attribute and pass the raw string and flag
 * to XMLContentParser. The methods differ in whether they stop at the first string, merge all rows
 * into one write, or write once per string. The static logger is the only shared state, so calls
 * do not depend on one another's order.
 */
package com.selvetro.cps2.cde;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析同步XML串，并通过CdeDBOperator写入数据库
 *
 */
public class YSS2CPSExporter
{
    /**
     * Shared by all methods; string-building debug messages are sometimes guarded with
     * isDebugEnabled and sometimes not.
     */
    private static Logger  log = Logger.getLogger(YSS2CPSExporter.class);

    /**
     * The body is empty, but the declared checked Exception still forces callers to catch or
     * rethrow it.
     */
    public YSS2CPSExporter() throws Exception
    {
    }

    /**
     * 关闭外部实体和外部DTD的加载
     */
    private static void disableExternalEntities(SAXReader reader) throws SAXException
    {
        // Must run before reader.read. If the underlying parser rejects a feature name, the
        // SAXException reaches each caller's general catch block and becomes a 2007 feedback.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This Apache Xerces feature stops a DOCTYPE from fetching an external DTD even when
        // validation is off.
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }

    /**
     * 单次处理，处理第一个非空XML串后即返回
     *
     * @param contents String[]：一组XML字符串
     *
     * @param flTypeFlag int：增量全量标志(0：全量,1:增量)
     *
     * @return String：XML格式的反馈信息
     */
    public String exp2cpsEcode(String[] contents, int flTypeFlag)
    {
        // tablename and yssdbflag are filled from the current string and used by the CdeDBOperator
        // call in the same iteration.
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        Element rootEl = null;
        // contents must not be null, or the for-each throws NullPointerException. The method
        // returns after the first non-blank string, and later strings are never read.
        for (String content : contents)
        {
            // trim makes whitespace-only strings count as blank, so "  " is skipped like null.
            if (null == content || "".equals(content.trim()))
            {
                // The string is logged in quotes, so null and whitespace can be told apart in the
                // log.
                log.debug("注意：接收到空的同步XML串:\"" + content + "\"");
                continue;
            }
            if (log.isDebugEnabled())
                log.debug("开始数据同步———— " + content);
            // A new reader and StringReader are made per string; no parser state carries over
            // between strings.
            StringReader sr = new StringReader(content);
            SAXReader reader = new SAXReader();
            try
            {
                disableExternalEntities(reader);
                Document doc = reader.read(sr);
                rootEl = doc.getRootElement();
                // A root with no child nodes, such as <root/>, ends the whole call with code 2004
                // rather than skipping to the next string.
                if (!rootEl.hasContent())
                {
                    log.debug("ERROR：接收到空的XML串！");
                    String feedback = FeedbackYSS.createFeedback("2004", "接收到的XML串为空！");
                    log.debug(feedback);
                    return feedback;
                }
                // This assumes at least one child element. A root holding only text passes
                // hasContent, but get(0) then throws IndexOutOfBoundsException, which the catch
                // below reports as 2007.
                Element rowEl = rootEl.elements().get(0);
                String tagName = rowEl.getQualifiedName();
                // If the tag has no entry in xmltitlemap, get returns null and split throws
                // NullPointerException, which is reported as 2007. A mapped value "T_A;x" gives
                // table name "T_A".
                tablename = CdePropertyReader.xmltitlemap.get(tagName).split(";")[0];
                // Stays null when the root has no yssdbflag attribute; it is passed on unchanged.
                yssdbflag = rootEl.attributeValue("yssdbflag");
            }
            catch (Exception e)
            {
                // Any failure in reading, the empty check or the table lookup ends the call here
                // with code 2007 and the exception message.
                log.error(e.getMessage(), e);
                String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
                log.debug(feedback);
                return feedback;
            }
            finally
            {
                // The finally block closes the reader on every path, including the early returns
                // above.
                sr.close();
            }
            /**
             * 解析XML串
             */
            try
            {
                // The raw string, not the dom4j document, is handed to the parser together with
                // the flag read above.
                contentList = XMLContentParser.parseXMLContent(content, yssdbflag);
            }
            catch (Exception e)
            {
                // The exception message becomes the feedback text as is, with no prefix.
                String feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                log.error(feedback);
                return feedback;
            }
            // A null result counts as failure, but an empty list is not checked and goes on to the
            // write. After this, flag 0 calls insertZLTable2, flag 1 calls partUpdateTable, and
            // any other value returns 2004 without writing. A bad flag is therefore only noticed
            // after parsing succeeds.
            if (null == contentList)
            {
                log.error("XML串解析失败："+content);
                String feedback = FeedbackYSS.createFeedback("2007", "XML串解析失败：");
                log.debug(feedback);
                return feedback;
            }

            /**
             * 反馈安排
             */
            if (flTypeFlag==0)
                return CdeDBOperator.insertZLTable2(contentList, tablename,
                                                yssdbflag);
            else if (flTypeFlag==1)
                return CdeDBOperator.partUpdateTable(contentList, tablename,
                                                  yssdbflag);
            else
                return FeedbackYSS.createFeedback("2004", "同步失败： XML串增量全量标志错误：fillflag='"+ flTypeFlag +"'！");
        }
        // This is reached when every string is null or blank.
        String feedback = FeedbackYSS.createFeedback("0000", "同步成功！");
        // An empty contents array also ends here and reports success, because the loop body never
        // runs.
        if (log.isDebugEnabled())
            log.debug(feedback);
        return feedback;
    }

    /**
     * 批量处理，所有XML串解析结果合并后一次写入
     *
     * @param contents String[]：一组XML字符串
     *
     * @param flTypeFlag int：增量全量标志(0：全量,1:增量)
     *
     * @return String：XML格式的反馈信息
     */
    public String exp2cps(String[] contents, int flTypeFlag) throws Exception
    {
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        // Stays null until a non-null parse result arrives; null after the loop means no string
        // produced usable rows.
        List list = null;
        Element rootEl = null;
        for (String content : contents)
        {
            // Blank strings are skipped, so one bad string later in the array can still stop the
            // call even though earlier ones were fine.
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串") ;
                continue;
            }
            //对返回终端客户信息的xml(存在fkxx节点的),直接忽略
            if (content.contains("fkxx"))
            {
                // The check is a plain substring test, so a string containing fkxx anywhere,
                // whether in a tag name, attribute or text value, is skipped and logged with the
                // same message as a blank string.
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            if (log.isDebugEnabled())
                log.debug("开始数据同步————" + content);
            StringReader sr = new StringReader(content);
            SAXReader reader = new SAXReader();
            try
            {
                disableExternalEntities(reader);
                Document doc = reader.read(sr);
                rootEl = doc.getRootElement();
                // Returning here drops every row already gathered in list, and nothing from this
                // call is written.
                if (!rootEl.hasContent())
                {
                    log.error("ERROR：接收到空的XML串！");
                    String feedback = FeedbackYSS.createFeedback("2004", "XML串为空！");
                    log.debug(feedback);
                    return feedback;
                }
                Element rowEl = rootEl.elements().get(0);
                String tagName = rowEl.getQualifiedName();
                // Overwritten on each string, so the merged list is written under the last parsed
                // string's table name and flag. For strings mapping to tables A then B, all rows
                // go to B.
                tablename = CdePropertyReader.xmltitlemap.get(tagName).split(";")[0];
                yssdbflag = rootEl.attributeValue("yssdbflag");
            }
            catch (Exception e)
            {
                log.error("XML串解析失败:" + e.getMessage(), e);
                String feedback = FeedbackYSS.createFeedback("2007", "XML串解析失败： " + e.getMessage());
                log.debug(feedback);
                return feedback;
            }
            finally
            {
                sr.close();
            }
            /**
             * 解析XML串
             */
            try
            {
                // A thrown exception returns 2007 and discards all rows gathered so far.
                contentList = XMLContentParser.parseXMLContent(content, yssdbflag);
            }
            catch (Exception e)
            {
                String feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                log.error(feedback);
                return feedback;
            }

            // The list is created lazily on the first non-null result, which keeps null meaning
            // "nothing parsed".
            if (null == list && null != contentList)
            {
                list = new ArrayList();
            }
            // A null parse result is skipped silently here, whereas exp2cpsEcode and getfromYSS2DB
            // report it as failure.
            if (null != contentList)
            {
                list.addAll(contentList);
            }
        }
        // list is null when every string was blank, skipped for fkxx, or parsed to null, and the
        // call reports 2007. An empty but non-null list still goes on to the write.
        if (null == list)
        {
            String feedback = FeedbackYSS.createFeedback("2007", "-------------------XML串解析为空!-------------------");
            log.error(feedback);
            return feedback;
        }
        else
        {
            // Flag 0 uses fullInsertTable here, not the insertZLTable2 used by exp2cpsEcode.
            if (flTypeFlag == 0)
                return CdeDBOperator.fullInsertTable(list, tablename,
                                                     yssdbflag);
            else if (flTypeFlag == 1)
                return CdeDBOperator.partUpdateTable(list, tablename,
                                                     yssdbflag);
            // Reached only for flag values other than 0 and 1, after all strings have been parsed.
            log.error("ERROR：错误的XML串，增量全量标志fillflag='"+flTypeFlag+"'不正确！");
            String feedback = FeedbackYSS.createFeedback("2004", "同步失败： XML串增量全量标志错误：fillflag='"+ flTypeFlag +"'！");
            log.debug(feedback);
            return feedback;
        }
    }

    /**
     * Merges rows like exp2cps but takes no flag and writes only through fullInsertTable, using
     * the table name and yssdbflag of the last parsed string.
     */
    public String expcps(String[] contents) throws Exception
    {
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        List list = null;
        Element rootEl = null;
        for (String content : contents)
        {
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            //对返回终端客户信息的xml(存在fkxx节点的),直接忽略
            if (content.contains("fkxx"))
            {
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            if (log.isDebugEnabled())
                log.debug("开始数据同步———— " + content);
            StringReader sr = new StringReader(content);
            SAXReader reader = new SAXReader();
            try
            {
                disableExternalEntities(reader);
                Document doc = reader.read(sr);
                rootEl = doc.getRootElement();
                if (!rootEl.hasContent())
                {
                    log.error("ERROR：接收到空的XML串！");
                    String feedback = FeedbackYSS.createFeedback("2004", "XML串 为空！");
                    log.debug(feedback);
                    return feedback;
                }
                Element rowEl = rootEl.elements().get(0);
                String tagName = rowEl.getQualifiedName();
                // Last string wins here as in exp2cps, so rows from strings of different tables
                // are written under one name.
                tablename = CdePropertyReader.xmltitlemap.get(tagName).split(";")[0];
                yssdbflag = rootEl.attributeValue("yssdbflag");
            }
            catch (Exception e)
            {
                log.error(e.getMessage(), e);
                String feedback = FeedbackYSS.createFeedback("2007", "XML串解析失败： " + e.getMessage());
                log.debug(feedback);
                return feedback;
            }
            finally
            {
                sr.close();
            }
            /**
             * 解析XML串
             */
            contentList = XMLContentParser.parseXML(content, yssdbflag);
            // This call uses parseXML rather than parseXMLContent and sits outside any try block,
            // so an exception from it leaves the method through throws Exception instead of
            // becoming feedback.
            if (null == list && null != contentList)
            {
                list = new ArrayList();
            }
            if (null != contentList)
            {
                list.addAll(contentList);
            }
        }
        if (null == list)
        {
            log.error("XML串解析为空:parseXMLContent(content, yssdbflag)");
            String feedback = FeedbackYSS.createFeedback("2007", "-------------------XML串解析为空!-------------------");
            log.debug(feedback);
            return feedback;
        }
        else
        {
            // Only reached with a non-null list, meaning at least one string parsed to a non-null
            // result.
            return CdeDBOperator.fullInsertTable(list,
                                                 tablename, yssdbflag);
        }
    }

    /**
     * @param contents String[]：一个或多个数据同步的XML串
     * @param flTypeFlag int：增量全量标志(0：全量,1:增量)
     * @throws Exception
     * @return String
     */
    public String getfromYSS2DB(String[] contents, int flTypeFlag) throws Exception
    {
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        Element rootEl = null;
        // Created up front, so after the loop emptiness is judged with isEmpty instead of a null
        // check.
        List list = new ArrayList();
        for (String content : contents)
        {
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            //对返回终端客户信息的xml(存在<fkxx>节点的),直接忽略
            if (content.contains("<fkxx>"))
            {
                // The test here is for the literal "<fkxx>", so a string with fkxx only as text,
                // or a tag written with attributes, is not skipped.
                log.debug("注意：接收到的XML串存在错误信息");
                continue;
            }
            // This debug call is not guarded, so the message string is built even when debug
            // logging is off.
            log.debug("开始数据同步———— " + content);
            StringReader sr = new StringReader(content);
            SAXReader reader = new SAXReader();
            try
            {
                disableExternalEntities(reader);
                Document doc = reader.read(sr);
                rootEl = doc.getRootElement();
                if (!rootEl.hasContent())
                {
                    log.error("ERROR：接收到空的XML串！");
                    String feedback = FeedbackYSS.createFeedback("2004", "接收到的XML 为空！");
                    log.debug(feedback);
                    return feedback;
                }
                Element rowEl = rootEl.elements().get(0);
                String tagName = rowEl.getQualifiedName();
                // The last string wins here as well, so the write below uses its table name and
                // flag for the whole list.
                tablename = CdePropertyReader.xmltitlemap.get(tagName).split(";")[0];
                yssdbflag = rootEl.attributeValue("yssdbflag");
            }
            catch (Exception e)
            {
                log.error("xml解析失败:" + e.getMessage(), e);
                String feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
                log.debug(feedback);
                return feedback;
            }
            finally
            {
                sr.close();
            }
            /**
             * 解析XML串
             */
            contentList = XMLContentParser.parseXMLContent(content, yssdbflag);
            // The parse call above is outside any try block, so its exceptions leave the method
            // through throws Exception. Only a null result is turned into 2007 here, and it drops
            // rows from earlier strings.
            if (null == contentList)
            {
                log.error("同步失败： 解析XML串时失败");
                String feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败");
                log.debug(feedback);
                return feedback;
            }
            // 加入到取回的对象数组中
            list.addAll(contentList);
        }
        // The list is empty when every string was blank or skipped, or when every parse returned
        // an empty list. Both cases report 2004 and write nothing.
        if (list.isEmpty())
        {
            log.error("ERROR：接收到空的XML串！");
            String feedback = FeedbackYSS.createFeedback("2004", "接收到的XML串为空！");
            log.debug(feedback);
            return feedback;
        }
        else
        {
            // Flag 0 gives a full insert and flag 1 a partial update; any other flag falls through
            // to the 2004 feedback below after all parsing has been done.
            if (flTypeFlag == 0)
                return CdeDBOperator.fullInsertTable(list, tablename,
                    yssdbflag);
            else if (flTypeFlag == 1)
                return CdeDBOperator.partUpdateTable(list, tablename,
                    yssdbflag);
            log.error("ERROR：错误的XML串，增量全量标志fillflag='"+flTypeFlag+"'不正确！");
            String feedback = FeedbackYSS.createFeedback("2004", "同步失败： 错误的串:增量全量标志fillflag='"+ flTypeFlag +"'不正确！");
            log.debug(feedback);
            return feedback;
        }
    }

    /**
     * 客户和账户归属关系
     *
     * @param contents String[]
     * @param flTypeFlag int：增量全量标志(0：全量,1:增量)
     *
     * @return String：XML格式的反馈信息
     */
    public String exp2cpsKhhzhgx(String[] contents, int flTypeFlag)
    {
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        Element rootEl = null;
        // Starts as null. If contents is empty or every string is blank, the method returns null
        // rather than a feedback string.
        String feedback = null;
        // Unlike the merging methods, each string is written as soon as it is parsed, so an error
        // on a later string returns after earlier strings were already written. flTypeFlag is
        // never read.
        for (String content : contents)
        {
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            else
            {
                log.debug("开始数据同步———— " + content);
                StringReader sr = new StringReader(content);
                SAXReader reader = new SAXReader();
                try
                {
                    disableExternalEntities(reader);
                    Document doc = reader.read(sr);
                    rootEl = doc.getRootElement();
                    if (!rootEl.hasContent())
                    {
                        log.error("ERROR：接收到空的XML串！");
                        feedback = FeedbackYSS.createFeedback("2004", "串为空！");
                        log.debug(feedback);
                        return feedback;
                    }
                    Element rowEl = rootEl.elements().get(0);
                    String tagName = rowEl.getQualifiedName();
                    // A missing mapping makes split throw NullPointerException, which the catch
                    // below turns into 2007.
                    tablename = CdePropertyReader.xmltitlemap.get(tagName)
                            .split(";")[0];
                    // The flag is used only for parsing; updateKhhzhgx receives the rows and table
                    // name only.
                    yssdbflag = rootEl.attributeValue("yssdbflag");
                }
                catch (Exception e)
                {
                    log.error(e.getMessage(), e);
                    feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
                    log.debug(feedback);
                    return feedback;
                }
                finally
                {
                    sr.close();
                }
                /**
                 * 解析XML串
                 */
                try
                {
                    contentList = XMLContentParser.parseXMLContent(content,
                            yssdbflag);
                }
                catch (Exception e)
                {
                    feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                    log.error(feedback);
                    return feedback;
                }
                // A null result stops the call, but rows written for earlier strings stay written.
                if (contentList == null)
                {
                    log.error("同步失败： 解析XML串时失败");
                    feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败");
                    log.debug(feedback);
                    return feedback;
                }
                /**
                 * 对处理结果的处理
                 */
                feedback = CdeDBOperator.updateKhhzhgx(contentList, tablename);
            }
        }
        // Only the last write's feedback is returned. For strings [A, B], A's result is
        // overwritten by B's.
        return feedback;
    }


    /**
     *
     * @param contents String[]
     * @param flTypeFlag int
     * @return String
     */
    public String exp2cpsZczhgx(String[] contents, int flTypeFlag)
    {
        // Follows the same per-string write pattern as exp2cpsKhhzhgx, but writes through
        // updateZczhgx.
        String tablename = null;
        String yssdbflag = null;
        List contentList = null;
        Element rootEl = null;
        // Returned as null when no string is non-blank, since no write or error sets it.
        String feedback = null;
        // Each non-blank string is parsed and written in turn; flTypeFlag is never read.
        for (String content : contents)
        {
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串");
                continue;
            }
            else
            {
                log.debug("开始数据同步———— " + content);
                StringReader sr = new StringReader(content);
                SAXReader reader = new SAXReader();
                try
                {
                    disableExternalEntities(reader);
                    Document doc = reader.read(sr);
                    rootEl = doc.getRootElement();
                    if (!rootEl.hasContent())
                    {
                        log.error("ERROR：接收到空的XML串！");
                        feedback = FeedbackYSS.createFeedback("2004", "xml串为空！");
                        log.debug(feedback);
                        return feedback;
                    }
                    Element rowEl = rootEl.elements().get(0);
                    String tagName = rowEl.getQualifiedName();
                    // Taken per string and used right away by that string's write, so there is no
                    // last-wins merging here.
                    tablename = CdePropertyReader.xmltitlemap.get(tagName)
                            .split(";")[0];
                    yssdbflag = rootEl.attributeValue("yssdbflag");
                }
                catch (Exception e)
                {
                    log.error(e.getMessage(), e);
                    feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
                    log.debug(feedback);
                    return feedback;
                }
                finally
                {
                    sr.close();
                }
                /**
                 * 解析XML串
                 */
                try
                {
                    contentList = XMLContentParser.parseXMLContent(content,
                            yssdbflag);
                }
                catch (Exception e)
                {
                    feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                    log.error(feedback);
                    return feedback;
                }
                // Unlike the other checks, this failure is logged only at debug level, not error
                // level.
                if (contentList == null)
                {
                    feedback = FeedbackYSS.createFeedback("2007", "同步失败： 解析XML串时失败 ");
                    log.debug(feedback);
                    return feedback;
                }
                /**
                 * 对处理结果的处理
                 */
                feedback = CdeDBOperator.updateZczhgx(contentList,
                        tablename);
            }
        }
        // Holds the last updateZczhgx result; earlier strings' results are not returned.
        return feedback;
    }


    /**
     * 只解析XML串，不写入数据库
     * @param contents String[]
     * @param flTypeFlag int
     * @return String
     */
    public String exp2cpsCzyywtjbb(String[] contents, int flTypeFlag)
    {
        // No table name is looked up here, so a tag missing from xmltitlemap does not cause a
        // failure.
        String yssdbflag = null;
        List contentList = null;
        Element rootEl = null;
        String feedback = null;
        for (String content : contents)
        {
            if (null == content || "".equals(content.trim()))
            {
                log.debug("注意：接收到空的同步XML串 ");
                continue;
            }
            else
            {
                log.debug("开始数据同步———— " + content);
                StringReader sr = new StringReader(content);
                SAXReader reader = new SAXReader();
                try
                {
                    disableExternalEntities(reader);
                    Document doc = reader.read(sr);
                    rootEl = doc.getRootElement();
                    if (!rootEl.hasContent())
                    {
                        log.debug("ERROR：接收到空的XML串！");
                        feedback = FeedbackYSS.createFeedback("2004", "XML串为空！");
                        log.debug(feedback);
                        return feedback;
                    }
                    // The root check and this attribute read are the only uses of the dom4j
                    // document in this method.
                    yssdbflag = rootEl.attributeValue("yssdbflag");
                }
                catch (Exception e)
                {
                    log.error(e.getMessage(), e);
                    feedback = FeedbackYSS.createFeedback("2007", "同步 失败： " + e.getMessage());
                    log.debug(feedback);
                    return feedback;
                }
                finally
                {
                    sr.close();
                }
                /**
                 * 解析XML串
                 */
                try
                {
                    // The parsed list is checked for null and then dropped, so no database call
                    // happens and flTypeFlag is never read.
                    contentList = XMLContentParser.parseXMLContent(content,
                            yssdbflag);
                }
                catch (Exception e)
                {
                    feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                    log.error(feedback);
                    return feedback;
                }
                // A null result stops the call with 2007; results from earlier strings were
                // already discarded anyway.
                if (contentList == null)
                {
                    log.error("XML串解析失败："+content);
                    feedback = FeedbackYSS.createFeedback("2007", "XML串解析失败 ");
                    log.debug(feedback);
                    return feedback;
                }
            }
        }
        // Reported whenever no string failed, including when contents is empty or all strings are
        // blank.
        feedback = FeedbackYSS.createFeedback("0000", "同步成功！");
        log.debug(feedback);
        return feedback;
    }


    /**
     *
     * @param contents String[]
     * @param flTypeFlag int
     * @return String
     */
    public String exp2cpsZhhzxx(String[] contents, int flTypeFlag)
    {
        // Only the last non-blank string's flag survives the loop, and it is not passed to the
        // final CdeDBOperator call.
        String yssdbflag = null;
        // Created lazily with length contents.length; slot i holds the rows of contents[i], and
        // slots for blank strings or null parse results stay null.
        List[] contentListArr = null;
        Element rootEl = null;
        String feedback = null;
        // Indexed in step with contents. Blank entries leave a null table name, and
        // contents.length throws NullPointerException before the loop if contents is null.
        String[] tableNames = new String[contents.length];
        for (int i = 0; i < contents.length; i++)
        {
            if (null == contents[i] || "".equals(contents[i].trim()))
            {
                // The log gives the index so a skipped position can be matched with the null slots
                // in both arrays.
                log.debug("注意：第" + i + "条同步XML串为空 ");
                continue;
            }
            else
            {
                log.debug("开始数据同步———— " + contents[i]);
                StringReader sr = new StringReader(contents[i]);
                SAXReader reader = new SAXReader();
                try
                {
                    disableExternalEntities(reader);
                    Document doc = reader.read(sr);
                    rootEl = doc.getRootElement();
                    if (!rootEl.hasContent())
                    {
                        log.error("ERROR：接收到空的XML串！");
                        feedback = FeedbackYSS.createFeedback("2004", "xml串 为空！");
                        log.debug(feedback);
                        return feedback;
                    }
                    Element rowEl = rootEl.elements().get(0);
                    String tagName = rowEl.getQualifiedName();
                    // Stored per index, so each string keeps its own table name instead of the
                    // last one winning.
                    tableNames[i] = CdePropertyReader.xmltitlemap.get(tagName).
                            split(";")[0];
                    yssdbflag = rootEl.attributeValue("yssdbflag");
                }
                catch (Exception e)
                {
                    log.error(e.getMessage(), e);
                    feedback = FeedbackYSS.createFeedback("2007", "同步失败： " + e.getMessage());
                    log.debug(feedback);
                    return feedback;
                }
                finally
                {
                    sr.close();
                }
                /**
                 * 解析XML串
                 */
                try
                {
                    // For contents of length 3 with the second blank, the arrays end as tableNames
                    // [T1, null, T3] and contentListArr [L1, null, L3].
                    List contentList = XMLContentParser.parseXMLContent(contents[i], yssdbflag);
                // A string whose parse is null still has tableNames[i] set while its
                // contentListArr slot stays null.
                if(null==contentListArr && null!=contentList){
                    contentListArr = new ArrayList[contents.length];
                }
                if(null!=contentList){
                    contentListArr[i] = contentList;
                }
                }
                catch (Exception e)
                {
                    feedback = FeedbackYSS.createFeedback("2007", e.getMessage());
                    log.error(feedback);
                    return feedback;
                }
            }
        }
        // Null only when no string produced a non-null list, and in that case nothing is written.
        if(null == contentListArr){
            log.error("XML串解析为空:parseXMLContent(content, yssdbflag)");
            feedback = FeedbackYSS.createFeedback("2007", "XML串解析为空!");
            log.debug(feedback);
            return feedback;
        }
        /**
         * 对处理结果的处理
         */
        feedback = CdeDBOperator.exp2cpsZhhzxx(contentListArr, tableNames, flTypeFlag);
        // The result comes straight from CdeDBOperator.exp2cpsZhhzxx, which receives flTypeFlag
        // unchecked, so flag handling is left to it.
        return feedback;
    }
}
