/*
 * Maps a SpapiConnector to the Boolean stream its isAshaStreamingObservable gives, as one
 * stateless function object.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector

import io.reactivex.Observable

import kotlin.jvm.functions.Function1

private object AshaStreamingObservable : Function1<SpapiConnector, Observable<Boolean>> {
    override fun invoke(it: SpapiConnector): Observable<Boolean> = it.isAshaStreamingObservable
}
