// Stand-in for the pinpad library's exception (br.com.alvonia.ppcomp, not served): a pinpad return code.
package br.com.alvonia.ppcomp;

public class PPCompException extends Exception {
	private final int errorCode;

	public PPCompException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
