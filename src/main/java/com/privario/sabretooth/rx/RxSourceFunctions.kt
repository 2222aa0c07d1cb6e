package com.privario.sabretooth.rx

import com.privario.sabretooth.model.BiPair
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Runs [sources] concurrently (each on the io scheduler) and emits their results as they come;
 * the function form of [merge] over singles.
 */
fun <T> singleMerge(sources: Iterable<SingleSource<out T>>): Flowable<T> = sources.merge()

/**
 * Runs the sources of both sides and emits both results at once, a side that is empty or failed
 * as null; the function form of [zipSingle] over a pair of maybes.
 */
fun <T : Any, O : Maybe<out T>> MaybeSourceZipSingle(sources: BiPair<O>): Single<BiPair.Nullable<T>> = sources.zipSingle()
