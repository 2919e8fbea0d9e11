// Stand-in for the AppNexus OAS mobile SDK (com.appnexus.oas.mobilesdk): the error handed to xAdFailed.
package com.appnexus.oas.mobilesdk.errorhandler;

public class XAdException extends Exception {
	public XAdException(String message) {
		super(message);
	}
}
