/*
 * Suspending function that ignores its coroutine scope and returns the instrument state produced
 * by the manager's getInstruments.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaInstrumentState
import kotlinx.coroutines.CoroutineScope

private class InstrumentsLoader(private val manager: GnHaManager) :
    suspend (CoroutineScope) -> HaInstrumentState {
    override suspend fun invoke(scope: CoroutineScope): HaInstrumentState = manager.getInstruments()
}
