/*
 * Supplies a new instrument state built with both constructor arguments null.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaInstrumentState

private object EmptyInstrumentState : () -> HaInstrumentState {
    override fun invoke(): HaInstrumentState = HaInstrumentState(null, null)
}
