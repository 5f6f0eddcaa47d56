package com.midarex.RevistaFutbolTotal.persistence;

/**
 * This Class mimics the behaviour of the @PostConstruct annotation.
 * ModelObjectCache injects and calls this method on objects placed in the cache.
 */
public interface PostConstruct {
    /**
     * Returning false stops ModelObjectCache.put from injecting this object or calling
     * postConstruct.
     */
    public boolean shouldPostConstruct();

    /**
     * Runs after field injection.
     */
    public void postConstruct();
}
