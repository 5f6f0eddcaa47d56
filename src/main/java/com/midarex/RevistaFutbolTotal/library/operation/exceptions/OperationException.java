package com.midarex.RevistaFutbolTotal.library.operation.exceptions;

/**
 * An operation could not finish its completion.
 */
public class OperationException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps the cause; Operation.runWork logs it and still dispatches the completion signal.
	 */
	public OperationException(Throwable cause)
	{
		super(cause);
	}
}
