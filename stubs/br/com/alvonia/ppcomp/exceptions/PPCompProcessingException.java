// Stand-in for the pinpad library (br.com.alvonia.ppcomp, not served): the command is still running.
package br.com.alvonia.ppcomp.exceptions;

import br.com.alvonia.ppcomp.PPCompException;

public class PPCompProcessingException extends PPCompException {
	public PPCompProcessingException() {
		super(1, "processing");
	}
}
