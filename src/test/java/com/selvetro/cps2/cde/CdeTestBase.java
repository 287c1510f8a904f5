package com.selvetro.cps2.cde;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Shared set-up: the CPS2 database that db/start.sh brings up, reached with parameterised SQL, and
 * a YSS stand-in folder in a temporary directory.
 */
public abstract class CdeTestBase {

	@ClassRule
	public static TemporaryFolder yss = new TemporaryFolder();

	@BeforeClass
	public static void yssHome() {
		System.setProperty("yss.home", yss.getRoot().getPath());
	}

	static Connection db() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://localhost:5432/cps2", "cps2", "cps2");
	}

	/** A statement with its values bound in order. */
	private static PreparedStatement prepare(Connection c, String sql, Object... values) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	/** Runs one statement with its values bound in order. */
	static void sql(String sql, Object... values) throws SQLException {
		try (Connection c = db(); PreparedStatement ps = prepare(c, sql, values)) {
			ps.execute();
		}
	}

	/** Empties the given tables. */
	static void clear(String... tables) throws SQLException {
		for (String t : tables) {
			sql("delete from " + t);
		}
	}

	/** The rows of a query, each column as text, columns joined with "|". */
	static List<String> rows(String sql, Object... values) throws SQLException {
		List<String> out = new ArrayList<String>();
		try (Connection c = db(); PreparedStatement ps = prepare(c, sql, values)) {
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				StringBuilder b = new StringBuilder();
				for (int i = 1; i <= n; i++) {
					b.append(i > 1 ? "|" : "").append(rs.getString(i));
				}
				out.add(b.toString());
			}
		}
		return out;
	}

	/** Puts a document in the YSS stand-in's folder. */
	static void yssFile(String name, String content) throws Exception {
		Files.write(new File(yss.getRoot(), name).toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/** The last document YSS received through the given method, or null. */
	static String received(String method) throws Exception {
		int n = 0;
		while (new File(yss.getRoot(), "received/" + method + "-" + (n + 1) + ".xml").exists()) {
			n++;
		}
		return n == 0 ? null
				: new String(Files.readAllBytes(new File(yss.getRoot(), "received/" + method + "-" + n + ".xml").toPath()), StandardCharsets.UTF_8);
	}
}
