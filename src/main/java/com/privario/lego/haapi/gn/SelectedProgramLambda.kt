/*
 * Maps the instrument's selected program, returning null when there is no instrument, no
 * selection, or the selection is an accessory.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.utils.toHaProgram

import welledex.sdk.Instrument

internal class SelectedProgramLambda(private val instrument: Instrument?) : () -> HaProgram? {

    override fun invoke(): HaProgram? {

        return instrument?.selectedProgram?.toHaProgram()?.takeUnless { it.isAccessory }
    }
}
