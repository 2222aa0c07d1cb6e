/*
 * Reports a failed aggregation, carrying all underlying errors as one CompositeException cause.
 */
package com.privario.sabretooth.rx

import io.reactivex.exceptions.CompositeException

class RxAggregationException(message: String, exceptions: Iterable<Throwable>) : Exception("Failed to aggregate result: $message", CompositeException(exceptions))
