/*
 * Pairs a response code with a message. isSuccess tests the code and toString joins both for logs.
 */
package uy.com.selriLor.android.MYHYV.classes.in_app_billing;

/**
 * Outcome of a billing operation: the store's response code (0 is success) and a message.
 */
public class IabResult {
	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		// Every nonzero code, negative ones included, counts as failure.
		return response == 0;
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response " + response + ")";
	}
}
