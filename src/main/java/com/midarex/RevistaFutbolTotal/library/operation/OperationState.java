package com.midarex.RevistaFutbolTotal.library.operation;

/**
 * Where an operation is in its life.
 */
public enum OperationState
{
    INITIALIZED,
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    /**
     * triggerCompletion never replaces this state with COMPLETED or FAILED.
     */
    CANCELED
}
