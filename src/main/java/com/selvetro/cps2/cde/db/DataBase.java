/*
 * Loads connection settings from a properties file through DbPropertyReader, registers the driver
 * class named there and opens a new connection on each getConnection call. The static close
 * helpers skip null and log a failed close instead of throwing it.
 */
package com.selvetro.cps2.cde.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * 数据库连接：按配置文件注册驱动并提供连接
 */
public class DataBase {
	private static Logger log = Logger.getLogger(DataBase.class);

	private DbPropertyReader reader;

	/** 最大批量数 */
	public int maxBatchNum;

	public DataBase(String filename) throws Exception {
		reader = new DbPropertyReader(filename);
		maxBatchNum = reader.getMaxBatchNum();
		// Loading the driver class here makes a missing driver fail the constructor, not the first
		// getConnection.
		Class.forName(reader.getDbDriver());
		log.info("数据库连接：" + reader.toStriing());
	}

	public Connection getConnection() throws SQLException {
		// Each call opens a fresh connection that the caller owns and must close, for example
		// through closeConn.
		return DriverManager.getConnection(reader.getDbURL(), reader.getDbUser(), reader.getDbPWD());
	}

	public static void closeConn(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException e) {
			log.error("关闭Connection失败" + e.getMessage(), e);
		}
	}

	public static void closeStatement(Statement stmt) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException e) {
			log.error("关闭Statement失败" + e.getMessage(), e);
		}
	}
}
