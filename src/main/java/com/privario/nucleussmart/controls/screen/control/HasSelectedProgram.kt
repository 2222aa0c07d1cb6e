/*
 * True only when the state has a hearing aid whose selected program is non-null.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaInstrumentState

internal object HasSelectedProgram : (HaInstrumentState) -> Boolean {
    override fun invoke(it: HaInstrumentState): Boolean {
        return it.hearingAid?.selectedProgram != null
    }
}
