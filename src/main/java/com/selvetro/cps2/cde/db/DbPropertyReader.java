/*
 * Loads database connection settings from a classpath resource whose whole content is
 * Base64-encoded properties text. The constructor decodes it through Base64Helper, copies eight
 * fixed keys into a table, and logs them. The getters then read from that table.
 */
package com.selvetro.cps2.cde.db;

import com.selvetro.cps2.cde.util.Base64Helper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 读取数据库连接配置文件
 */
public class DbPropertyReader {
	private static Logger log = Logger.getLogger(DbPropertyReader.class);

	/**
	 * Filled in place by loadDbProperty, which returns this same table to the constructor.
	 */
	private Hashtable<String, String> dbProperties = new Hashtable<String, String>();

	/**
	 * 
	 * @param filename
	 *            String
	 * @throws Exception
	 */
	public DbPropertyReader(String filename) throws Exception {
		dbProperties = loadDbProperty(filename);
	}

	/**
	 * 载入数据库配置
	 * 
	 * @param filepath
	 *            String 文件名
	 * @return 连接以来的数据库的所有属性
	 * @throws Exception 
	 */
	private Hashtable<String, String> loadDbProperty(String filepath)
			throws Exception {
		
		InputStream inStream = null;
		try {
			// A path without a leading slash resolves relative to this class's package. A missing
			// resource yields null here, and the decode step then fails outside the IOException
			// handler.
			inStream = DbPropertyReader.class.getResourceAsStream(filepath);
			inStream = Base64Helper.loadProperties(inStream);
			Properties props = new Properties();
			props.load(inStream);

			// Hashtable rejects null values, so each of these eight keys must be present in the
			// decoded properties, or put throws NullPointerException.
			dbProperties.put("DB_POOLSWITCH", (String) props
					.get("DB_POOLSWITCH"));
			dbProperties.put("DB_USER", (String) props.get("DB_USER"));
			dbProperties.put("DB_DRIVER", (String) props.get("DB_DRIVER"));
			dbProperties.put("DB_TYPE", (String) props.get("DB_TYPE"));
			dbProperties.put("DB_JNDI", (String) props.get("DB_JNDI"));
			dbProperties.put("DB_PASSWORD", (String) props.get("DB_PASSWORD"));
			dbProperties.put("DB_URL", (String) props.get("DB_URL"));
			dbProperties.put("MAX_BATCH_NUM", (String) props.get("MAX_BATCH_NUM"));

			if (log.isInfoEnabled()) {
				Iterator<String> keys = dbProperties.keySet().iterator();
				log.info("加载DB连接配置如下：");
				while (keys.hasNext()) {
					String key = keys.next();
					// 跳过口令
					if ( "DB_PASSWORD".equals(key) ) {
						continue;
					}					
					log.info("Key=[" + key + "], Value=[" + dbProperties.get(key)
							+ "]");
				}
			}
			// This is the decoded byte stream; Base64Helper has already closed the resource
			// stream, and the second close in finally has no effect.
			inStream.close();
		} catch (IOException ioe) {
			log.error("读取数据库属性配置文件" + filepath + "出错！");
			log.error(ioe.getMessage(), ioe);
			System.err.println("读取数据库属性配置文件" + filepath + "出错！" + ioe.getMessage());
			throw ioe;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException ioe) {
					log.error("关闭InputStream时" + filepath + "出错！");
					log.error(ioe.getMessage(), ioe);
				}
			}
		}

		return dbProperties;
	}

	/**
	 * 返回数据库URL
	 * 
	 * @return String
	 */
	public String getDbURL() {
		return dbProperties.get("DB_URL");
	}

	/**
	 * 返回数据库用户名
	 * 
	 * @return String
	 */
	public String getDbUser() {
		return dbProperties.get("DB_USER");
	}

	/**
	 * 返回数据库密码
	 * 
	 * @return String
	 */
	public String getDbPWD() {
		return dbProperties.get("DB_PASSWORD");
	}

	/**
	 * 返回数据库驱动
	 * 
	 * @return String
	 */
	public String getDbDriver() {
		return dbProperties.get("DB_DRIVER");
	}
	
	/**
	 * 返回最大批量数
	 * @return
	 */
	public int getMaxBatchNum() {
		// Throws NumberFormatException unless MAX_BATCH_NUM is a decimal integer; for example,
		// "500" gives 500.
		return Integer.parseInt(dbProperties.get("MAX_BATCH_NUM"));
	}

	/**
	 * Joins URL, user and driver with tabs and puts a fixed mask in place of the password; because
	 * it is named toStriing, Object.toString never calls it.
	 */
	public String toStriing() {
		return this.getDbURL() + "\t" + this.getDbUser() + "\t******\t"
				+ this.getDbDriver();
	}
}
