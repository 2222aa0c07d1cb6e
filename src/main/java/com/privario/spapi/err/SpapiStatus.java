package com.privario.spapi.err;

import androidx.annotation.NonNull;

/**
 * A status code that a SPAPI request can end with, and how a failure with that code may be
 * resolved.
 */
public interface SpapiStatus {

    /**
     * @return how a request that failed with this status may be resolved
     */
    @NonNull
    ErrorResolutionStrategy getResolutionStrategy();
}
