/*
 * Maps each system-sounds emission to whether that emission is non-empty.
 */
package com.privario.sabretooth.util

import io.reactivex.Observable

fun OsSettingsStateObservable.observeAnySystemSoundsEnabled(): Observable<Boolean> {
    return observeSystemSoundsEnabled().map { it.isNotEmpty() }
}
