package com.midarex.RevistaFutbolTotal.entitlement;

/**
 * The defaults (-1, null, null) stay in place for any value the reply did not supply.
 */
public class DirectEntitlementResponse {
    /**
     * HTTP response code from the XML web service response
     */
    public int httpResponseCode = -1;
    /**
     * Authorization token from the XML web service response
     */
    public String token = null;
    /**
     * errorCode attribute of the "result" element in the XML response
     */
    public String errorCode = null;
}
