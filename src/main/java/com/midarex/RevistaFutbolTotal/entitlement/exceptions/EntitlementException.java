package com.midarex.RevistaFutbolTotal.entitlement.exceptions;

/**
 * The entitlement server could not be reached, refused the request or sent a reply that could not
 * be read; the cause, when there is one, tells which.
 */
public class EntitlementException extends Exception
{
	/**
	 * Exceptions are Serializable; a fixed id keeps the serialized form stable across builds.
	 */
	private static final long serialVersionUID = 1L;

	public EntitlementException(String message)
	{
		super(message);
	}

	public EntitlementException(Throwable cause)
	{
		super(cause);
	}
}
