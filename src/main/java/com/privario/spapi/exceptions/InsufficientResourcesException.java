package com.privario.spapi.exceptions;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The processor lacks the resources to serve the request now.
 */
public class InsufficientResourcesException extends SpapiException {

    public InsufficientResourcesException() {
        super("Insufficient resources on the processor", ErrorResolutionStrategy.AUTO_RETRIABLE);
    }
}
