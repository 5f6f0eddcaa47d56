/*
 * Checked exception that DirectEntitlementParser throws, carrying the parse failure as its cause.
 */
package com.midarex.RevistaFutbolTotal.entitlement;

public class DirectEntitlementParserException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DirectEntitlementParserException(Throwable cause)
	{
		super(cause);
	}
}
