/*
 * Extension helpers that let CDS streams collect failures into a shared CompositeException instead
 * of failing at once. They throw the collected errors when the stream finishes.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMIdentifier
import com.privario.cdm.CDMSchemaFor
import com.privario.common.util.SLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A success is turned into an error if any failure was collected.
 */
internal fun <T> Single<T>.checkErrors(
    error: CompositeException
) = doOnSuccess {
    if (error.hasErrors()) {
        throw error
    }
}

/**
 * Records the failure in the shared exception and completes empty so the stream continues.
 */
internal fun <T> Maybe<T>.emptyOnError(
    compositeException: CompositeException
) = onErrorComplete { error ->
    compositeException.add(error)
    true
}

/**
 * An empty get becomes a DocumentResolutionError, which emptyOnError can then record.
 */
internal fun <T : CDMIdentifiableEntity> CdsInstance.getOrError(
    identifier: CDMIdentifier<out CDMIdentifiableEntity>,
    schema: CDMSchemaFor<out T>
): Maybe<T> = get(identifier, schema)
    .switchIfEmpty(Maybe.error { DocumentResolutionError(identifier, schema.`class`) })

/**
 * Here event is null on both success and empty completion, so collected errors are thrown in
 * either case.
 */
internal fun <T> Maybe<T>.checkErrors(error: CompositeException) = doOnEvent { _, event ->
    if (event == null && error.hasErrors()) {
        throw error
    }
}

/**
 * Logs and swallows the error without recording it anywhere.
 */
internal fun <T> Maybe<T>.emptyOnError() = onErrorComplete { error ->
    SLog.e(error.message, error)
    true
}

internal fun <T> Observable<T>.checkErrors(error: CompositeException) = doOnComplete {
    if (error.hasErrors()) {
        throw error
    }
}

internal fun Completable.checkErrors(
    error: CompositeException
) = doOnComplete {
    if (error.hasErrors()) {
        throw error
    }
}
