package com.privario.spapi;

import androidx.annotation.NonNull;

import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * A queued SPAPI request was aborted before it completed, e.g. because the connection closed.
 */
public class SpapiRequestAbortedException extends SpapiException {

    public SpapiRequestAbortedException(@NonNull String message, @NonNull ErrorResolutionStrategy errorResolutionStrategy) {
        super(message, errorResolutionStrategy);
    }
}
