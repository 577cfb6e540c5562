/*
 * Checked exception that also carries public msg, code, data and exceptionMessage fields.
 */
package com.synerel.vcsp.common.utils;

public class VCSPException extends Exception {
public String msg;

public int code;

public String data;

public String exceptionMessage;

public VCSPException(String msg) {
	super(msg);
}


public VCSPException(Throwable cause) {
	super(cause);
}
}
