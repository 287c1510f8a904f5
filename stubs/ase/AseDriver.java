package ase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Sybase ASE JDBC driver: it takes an ASE URL (jdbc:sybase:Tds:host:port/db),
 * opens a PostgreSQL connection to the same place, and gives every SQL text the things ASE does
 * that PostgreSQL does not: a batch of statements joined without separators is split and run one
 * statement at a time, CONVERT(type, x, 112|108) becomes to_char, and an outer join written
 * a.x*=b.y becomes a left join. Values bound as strings take the type of their column. The rest of
 * what ASE offers the code (sysobjects, getdate(), + on strings) is DDL in stubs/ase.sql.
 */
public class AseDriver implements Driver {

	private static final String PREFIX = "jdbc:sybase:Tds:";

	private static final Pattern CONVERT = Pattern.compile(
			"convert\\s*\\(\\s*(?:var)?char(?:\\s*\\(\\s*\\d+\\s*\\))?\\s*,\\s*(getdate\\(\\)|[\\w.]+)\\s*,\\s*(112|108)\\s*\\)",
			Pattern.CASE_INSENSITIVE);

	private static final Pattern OUTER_JOIN = Pattern.compile("(?:\\s+and)?\\s+([\\w.]+)\\s*\\*=\\s*(\\w+)\\.(\\w+)");

	private static final Pattern STATEMENT_START = Pattern.compile("(?i)(insert|update|delete|drop)\\s");

	static {
		try {
			DriverManager.registerDriver(new AseDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		final Connection pg = DriverManager.getConnection("jdbc:postgresql://" + url.substring(PREFIX.length())
				+ (url.contains("?") ? "&" : "?") + "stringtype=unspecified", info);
		return wrap(Connection.class, pg, new Handler(pg) {
			Object call(Method m, Object[] args) throws Throwable {
				if (args != null && args.length > 0 && args[0] instanceof String && m.getName().startsWith("prepare")) {
					args[0] = convert((String) args[0]);
				}
				Object result = m.invoke(pg, args);
				if (result instanceof Statement) {
					return statement((Statement) result);
				}
				return result;
			}
		});
	}

	/** Statements split each SQL text they are given into the statements of its batch. */
	private static Object statement(final Statement st) {
		Class<?> type = st instanceof java.sql.CallableStatement ? java.sql.CallableStatement.class
				: st instanceof java.sql.PreparedStatement ? java.sql.PreparedStatement.class : Statement.class;
		return wrap(type, st, new Handler(st) {
			Object call(Method m, Object[] args) throws Throwable {
				if (args == null || args.length == 0 || !(args[0] instanceof String)) {
					return m.invoke(st, args);
				}
				List<String> parts = split(convert((String) args[0]));
				if ("addBatch".equals(m.getName())) {
					for (String part : parts) {
						st.addBatch(part);
					}
					return null;
				}
				Object result = null;
				int count = 0;
				for (String part : parts) {
					args[0] = part;
					result = m.invoke(st, args);
					if (result instanceof Integer) {
						count += (Integer) result;
					}
				}
				return result instanceof Integer ? Integer.valueOf(count) : result;
			}
		});
	}

	static String convert(String sql) {
		sql = outerJoin(sql);
		Matcher m = CONVERT.matcher(sql);
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String format = "112".equals(m.group(2)) ? "YYYYMMDD" : "HH24:MI:SS";
			m.appendReplacement(out, Matcher.quoteReplacement("to_char(" + m.group(1) + ",'" + format + "')"));
		}
		m.appendTail(out);
		return out.toString();
	}

	/**
	 * Rewrites "from a as x, b as y where ... x.k*=y.k ..." as "from a as x left join b as y on
	 * x.k=y.k where ...": the other tables of the list are cross joined, so the join may name any.
	 */
	static String outerJoin(String sql) {
		Matcher m = OUTER_JOIN.matcher(sql);
		if (!m.find()) {
			return sql;
		}
		String lower = sql.toLowerCase();
		int from = lower.indexOf(" from ") + 6;
		int where = lower.indexOf(" where ", from);
		String joined = null;
		StringBuilder tables = new StringBuilder();
		for (String table : sql.substring(from, where).split(",")) {
			String[] words = table.trim().split("\\s+");
			if (words[words.length - 1].equals(m.group(2))) {
				joined = table.trim();
			} else {
				tables.append(tables.length() > 0 ? " cross join " : "").append(table.trim());
			}
		}
		String condition = sql.substring(where, m.start()) + sql.substring(m.end());
		condition = condition.replaceFirst("(?i)^ where\\s+and\\s+", " where ");
		return outerJoin(sql.substring(0, from) + tables + " left join " + joined + " on " + m.group(1) + "="
				+ m.group(2) + "." + m.group(3) + condition);
	}

	/** Splits at each top-level insert/update/delete/drop that starts a new statement. */
	static List<String> split(String sql) {
		List<String> parts = new ArrayList<String>();
		int depth = 0;
		int start = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')') {
				depth--;
			} else if (!quoted && depth == 0 && i > start && !Character.isLetterOrDigit(sql.charAt(i - 1))
					&& sql.charAt(i - 1) != '_' && STATEMENT_START.matcher(sql).region(i, sql.length()).lookingAt()
					&& sql.substring(start, i).trim().length() > 0) {
				parts.add(sql.substring(start, i).trim());
				start = i;
			}
		}
		parts.add(sql.substring(start).trim());
		return parts;
	}

	@SuppressWarnings("unchecked")
	private static <T> T wrap(Class<T> type, Object target, InvocationHandler h) {
		return (T) Proxy.newProxyInstance(AseDriver.class.getClassLoader(), new Class<?>[] { type }, h);
	}

	private abstract static class Handler implements InvocationHandler {
		private final Object target;

		Handler(Object target) {
			this.target = target;
		}

		abstract Object call(Method m, Object[] args) throws Throwable;

		public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
			try {
				if (m.getDeclaringClass() == Object.class) {
					return m.invoke(target, args);
				}
				return call(m, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
