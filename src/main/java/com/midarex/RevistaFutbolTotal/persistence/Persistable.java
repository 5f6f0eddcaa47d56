package com.midarex.RevistaFutbolTotal.persistence;

/**
 * This Interface does not define anything. Implementing this interface just makes
 * the intent of the implementing Class clear.
 */
public interface Persistable {
}
