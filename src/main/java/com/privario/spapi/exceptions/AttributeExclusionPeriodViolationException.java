package com.privario.spapi.exceptions;

import com.privario.spapi.SpapiException;
import com.privario.spapi.err.ErrorResolutionStrategy;

/**
 * The attribute was accessed again before its exclusion period had passed.
 */
public class AttributeExclusionPeriodViolationException extends SpapiException {

    public AttributeExclusionPeriodViolationException() {
        super("Attribute accessed within its exclusion period", ErrorResolutionStrategy.AUTO_RETRIABLE);
    }
}
