/*
 * Reports a failed key exchange for the encrypted session, carrying the message and the resolution
 * strategy it was given.
 */
package com.privario.spapi.exceptions;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The key exchange that sets up the encrypted session failed.
 */
public class KeyExchangeException extends SpapiException {

    public KeyExchangeException(@NonNull String message, @NonNull ErrorResolutionStrategy errorResolutionStrategy) {
        super(message, errorResolutionStrategy);
    }

    public KeyExchangeException(@NonNull String message) {
        // A key exchange failure given only a message is treated as NON_RETRIABLE.
        this(message, ErrorResolutionStrategy.NON_RETRIABLE);
    }
}
