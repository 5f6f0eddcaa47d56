package com.midarex.RevistaFutbolTotal.model.vo;

/**
 * Changes to a folio's entitlement; a null field leaves the folio's value as it is.
 */
public class FolioDescriptor {
    /**
     * Every field defaults to null, so a new descriptor changes nothing.
     */
    public String id;
    public String entitlementType;
    public String subscriberId;
    public String subscriberType;
}
