package com.privario.spapi.err;

/**
 * How a failed SPAPI request may be resolved.
 */
public enum ErrorResolutionStrategy {
    /** Repeating the same request may succeed without anything else changing. */
    AUTO_RETRIABLE,
    /** The request can succeed only after the user or the app does something first. */
    ACTION_REQUIRED,
    /** Repeating the request will fail in the same way. */
    NON_RETRIABLE,
    /** Nothing is known about whether a retry could succeed. */
    UNKNOWN
}
