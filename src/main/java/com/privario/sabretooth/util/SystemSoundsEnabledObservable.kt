/*
 * Exposes an RxJava Observable that emits sets of SystemSound values.
 */
package com.privario.sabretooth.util

import io.reactivex.Observable

public interface SystemSoundsEnabledObservable {
    public fun observeSystemSoundsEnabled(): Observable<Set<SystemSound>>
}
