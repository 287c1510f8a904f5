package com.abc.share;

import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the bank's ABC shared library (not to be had here): the clock and the unique ids
 * that the gateway asks it for.
 */
public class ABCShare {

	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	private static final long PID = Long.parseLong(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);

	/** The current time as yyyyMMddHHmmssSSS. */
	public static String getNow() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** The first n characters of {@link #getNow()}: 8 gives the date, 14 the date and time. */
	public static String getNow(int n) {
		return getNow().substring(0, n);
	}

	/**
	 * A 16-character id, unique within a run by its sequence and across runs by the time it was
	 * made (hundredths of a second since 1970) and this process's id, each in base 36.
	 */
	public static String getUniqueID() {
		return pad(Long.toString(System.currentTimeMillis() / 10, 36), 8) + pad(Long.toString(PID % 1679616, 36), 4)
				+ pad(Integer.toString(SEQUENCE.incrementAndGet() % 1679616, 36), 4);
	}

	private static String pad(String s, int n) {
		StringBuilder b = new StringBuilder();
		for (int i = s.length(); i < n; i++) {
			b.append('0');
		}
		return b.append(s).toString().toUpperCase();
	}
}
