package com.privario.spapi.exceptions;

import androidx.annotation.NonNull;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * A request to the server needed by a SPAPI exchange failed on the network.
 */
public class NetworkErrorException extends SpapiException {

    public NetworkErrorException(@NonNull String message, @NonNull ErrorResolutionStrategy errorResolutionStrategy) {
        super(message, errorResolutionStrategy);
    }

    public NetworkErrorException(@NonNull String message) {
        this(message, ErrorResolutionStrategy.NON_RETRIABLE);
    }
}
