/*
 * Turns a per-side set of requested hearing-aid programs into one Completable. For each Locus, it
 * switches the program only when the paired hearing aid is on that side, pairing is complete and
 * the index differs from the selected one. Every other case yields an empty Completable.
 * Completable.concat runs the sides one after another, so an error on one side ends the chain
 * before later sides.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.ui.view.control.controlModifiedSide
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.hearingaid.locus

import io.reactivex.Completable

internal class HaProgramCompletables(
    private val values: BiPair.Nullable<*>,
    private val presenter: RootControl.Presenter
) : (SpapiConnectors) -> Completable {

    /**
     * The map body runs when invoke is called, so aid state is read and the analytics log fires
     * while the chain is built, not on subscription.
     */
    override fun invoke(connectors: SpapiConnectors): Completable =
        Completable.concat(Locus.values.map { locus ->
            val newValue = values[locus]
            if (newValue != null) {
                // A value of any other type throws ClassCastException here.
                val program = newValue as HaProgram
                val psm = presenter.hearingAidManager
                // The hearing aid is used only on its own side and once pairing is complete.
                // Otherwise this side writes nothing.
                val hearingAid = psm.instrumentState.hearingAid?.takeIf { it.side.locus == locus && psm.apiState.pairingState == HaPairingState.PairingComplete }
                val completable = hearingAid?.run {
                    val state = this.state
                    val ioLocus = side.locus

                    val provider = this
                    // only switch when the program is not already selected
                    val programToApply = when (program.programIndex) {
                        // Example: with the aid on program 2, a request for 2 gives null and no
                        // write, and a request for 3 gives 3. With no selected program, the
                        // requested index is applied.
                        provider.selectedProgram?.programIndex -> null
                        else -> program.programIndex
                    }?.takeIf {
                        // log when a non-mix-in audio source is selected
                        val removingQA = provider.selectedAccessory?.isMixInStream == false
                        if (removingQA) {
                            presenter.analyticsLogger.logHearingAidAudioSourceCleared(
                                side.locus.controlModifiedSide
                            )
                        }
                        // This predicate always passes, so the block only logs and never drops the
                        // index.
                        true
                    }

                    programToApply?.let {
                        hearingAid.setProgram(
                            it,
                        )
                    }
                }
                // Null here means there is no matching paired aid or nothing to switch.
                completable ?: Completable.complete()
            } else {
                Completable.complete()
            }
        })
}
