/*
 * Reports a request that the transport failed, with a message and a resolution strategy for the
 * caller.
 */
package com.privario.spapi.exceptions;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The transport to the processor failed the request.
 */
public class TransportException extends SpapiException {

    public TransportException(@NonNull String message, @NonNull ErrorResolutionStrategy errorResolutionStrategy) {
        super(message, errorResolutionStrategy);
    }

    public TransportException(@NonNull String message) {
        // The message-only form defaults to NON_RETRIABLE, so callers must pass a strategy to mark
        // a failure as retriable.
        this(message, ErrorResolutionStrategy.NON_RETRIABLE);
    }
}
