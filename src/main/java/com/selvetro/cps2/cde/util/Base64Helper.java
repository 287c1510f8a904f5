/*
 * Wraps commons-codec Base64 for byte arrays and strings, and turns Base64 text from a stream or a
 * string into a stream of the decoded bytes.
 */
package com.selvetro.cps2.cde.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;

public class Base64Helper {

	public static String encode(byte[] orig) {
		return new String(new Base64().encode(orig));
	}

	public static byte[] decode(String base64) {
		return new Base64().decode(base64);
	}

	public static InputStream loadProperties(InputStream inStream)
			throws IOException {
		// Sizes the buffer from available() and fills it with one read. The bytes become text in
		// the platform charset before decoding, and the input is closed here.
		byte[] bytes = new byte[inStream.available()];
		inStream.read(bytes);
		String text = new String(bytes);
		byte[] real = Base64Helper.decode(text);
		inStream.close();
		return new ByteArrayInputStream(real);
	}
	
	public static InputStream loadProperties(String base64) throws IOException{
		byte[] real = Base64Helper.decode(base64);
		return new ByteArrayInputStream(real);
	}
}
