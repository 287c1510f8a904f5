/*
 * Unchecked CdeRunTimeException subtype with only a message, so handlers of either type catch it.
 */
package com.selvetro.cps2.cde.exception;

/**
 * 调用已作废或未实现的方法
 */
public class UnimplementedMethodException extends CdeRunTimeException {

	private static final long serialVersionUID = 1L;

	public UnimplementedMethodException(String message) {
		super(message);
	}
}
