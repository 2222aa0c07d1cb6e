package com.privario.spapi.exceptions;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The operation was executed again before its exclusion period had passed.
 */
public class OperationExclusionPeriodViolationException extends SpapiException {

    public OperationExclusionPeriodViolationException() {
        super("Operation executed within its exclusion period", ErrorResolutionStrategy.AUTO_RETRIABLE);
    }
}
