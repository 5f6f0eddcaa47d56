/*
 * Checked exception with a single constructor that wraps an underlying failure as its cause.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

public class EntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EntitlementParserException(Throwable cause)
	{
		super(cause);
	}
}
