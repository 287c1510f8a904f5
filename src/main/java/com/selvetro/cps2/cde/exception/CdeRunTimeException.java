/*
 * Unchecked exception for the gateway's runtime errors, carrying only a message.
 */
package com.selvetro.cps2.cde.exception;

/**
 * 数据交换网关运行时异常
 */
public class CdeRunTimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CdeRunTimeException(String message) {
		super(message);
	}
}
