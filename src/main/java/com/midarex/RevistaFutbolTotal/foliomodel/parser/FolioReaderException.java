package com.midarex.RevistaFutbolTotal.foliomodel.parser;

/**
 * A folio manifest could not be read; the cause tells why.
 */
public class FolioReaderException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Wraps I/O, XML and runtime failures alike, such as a malformed number.
	 */
	public FolioReaderException(Throwable cause)
	{
		super(cause);
	}
}
