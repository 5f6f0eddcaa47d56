package com.midarex.RevistaFutbolTotal.analytics;

/**
 * The entitlement category of a purchase, as the page names it.
 */
public enum PurchaseType {
    SINGLE,
    SUBSCRIPTION,
    FREE;

    /**
     * The type whose name matches, ignoring case; null for any other value.
     */
    public static PurchaseType fromString(String value) {
        // A null value matches nothing, since equalsIgnoreCase(null) is false.
        for (PurchaseType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return null;
    }
}
