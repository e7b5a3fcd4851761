// Stand-in for the pinpad library (br.com.alvonia.ppcomp, not served): the running command has a
// message for the customer.
package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.PPCompException;

public class PPCompNotifyException extends PPCompException {
	private final String msgNotify;

	public PPCompNotifyException(String msgNotify) {
		super(2, "notify");
		this.msgNotify = msgNotify;
	}

	public String getMsgNotify() {
		return msgNotify;
	}
}
