/*
 * Matches the requested program by index among the instrument's fitted programs, then either
 * starts it as a stream or sets it as the program. Mix-in streams run alongside the current
 * program, while other programs replace it. Each branch then undoes a previously selected
 * accessory of the other kind, judged by the hearing aid's construction-time selectedAccessory
 * snapshot.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.utils.describe

import welledex.sdk.Instrument

internal class StartStreamLambda(private val program: HaProgram, private val aid: GnHaHearingAid) : (Instrument) -> Unit {

    override fun invoke(withInstrument: Instrument) {
        SLog.i("startStream: programIndex: %s", program.programIndex)
        val existingProgram = withInstrument.fittedPrograms
            .firstOrNull { it.programIndex == program.programIndex }

        if (existingProgram != null) {
            if (program.isMixInStream) {
                SLog.i("GNHaHearingAid startStream with: %s", program.describe())
                withInstrument.startStream(existingProgram)
                // Restore the default program if a non-mix-in accessory is selected
                aid.selectedAccessory?.takeUnless { it.isMixInStream }?.also {
                    aid.setDefaultProgram(withInstrument)
                }
            } else {
                SLog.i("GNHaHearingAid setProgram with: %s", program.describe())
                withInstrument.setProgram(existingProgram)
                // Stop the stream if a mix-in accessory is selected
                aid.selectedAccessory?.takeIf { it.isMixInStream }?.also {
                    withInstrument.stopStream()
                }
            }
        } else {
            // An unmatched index only logs a warning, and the caller's Completable still completes
            // normally.
            SLog.w("startStream: No matching program found in fittedPrograms.")
        }
    }
}
