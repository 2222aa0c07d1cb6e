/*
 * Suspending function that ignores its coroutine scope and delegates to the manager's
 * getScannedSystems, returning that result unchanged.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaScannedSystems
import kotlinx.coroutines.CoroutineScope

private class ScannedSystemsLoader(
    private val manager: GnHaManager
) :
    suspend (CoroutineScope) -> HaScannedSystems {
    override suspend fun invoke(scope: CoroutineScope): HaScannedSystems =
        manager.getScannedSystems()
}
