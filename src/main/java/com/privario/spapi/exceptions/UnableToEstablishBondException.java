package com.privario.spapi.exceptions;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The Bluetooth bond with the processor could not be established.
 */
public class UnableToEstablishBondException extends SpapiException {

    public UnableToEstablishBondException() {
        super("Unable to establish a bond with the processor", ErrorResolutionStrategy.ACTION_REQUIRED);
    }
}
