/*
 * Builds one Completable that switches a paired hearing aid's streaming to the requested program
 * for each locus. Each locus maps either to a stream call or to Completable.complete(), and the
 * list is concatenated so the results are subscribed one after another in Locus.values order. The
 * analytics logging and the startStream or stopStream calls run while the Completable is built,
 * not when it is subscribed.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.ui.view.control.controlModifiedSide
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isMicOnly
import com.privario.sabretooth.util.hearingaid.locus
import io.reactivex.Completable

/**
 * Function to connect HAAPI sound source to the specified locus
 *
 *  @param values The audio input values for both sides
 */
internal class SetHaAudioInputConnectorsAction(
    private val values: BiPair.Nullable<HaProgram>,
    private val presenter: RootControl.Presenter
) : (SpapiConnectors) -> Completable {

    override fun invoke(connectors: SpapiConnectors): Completable {

        return Locus.values
            .map { locus ->
                values[locus]?.let { program ->

                    presenter.hearingAidManager.run {

                        // Only the manager's current aid counts, and only for the locus that
                        // matches its side once pairing is complete. For example, with programs
                        // for two loci and one paired aid, the other locus yields
                        // Completable.complete().
                        instrumentState.hearingAid?.takeIf { aid ->
                            aid.side.locus == locus &&
                                apiState.pairingState == HaPairingState.PairingComplete
                        }?.let { hearingAid ->

                            // State and locus are read here without using the results
                            hearingAid.state
                            hearingAid.side.locus

                            // Only switch if the program isn't already the selected accessory
                            program.programIndex
                                .takeIf { it != hearingAid.selectedAccessory?.programIndex }
                                ?.let { _ ->
                                    if (hearingAid.selectedProgram != null &&
                                        !program.isMixInStream &&
                                        !program.isMicOnly
                                    ) {
                                        // Logged when an aid that has a selected program is
                                        // switched to a program that is neither mix-in nor
                                        // mic-only.
                                        presenter.analyticsLogger.logHearingAidProgramCleared(
                                            hearingAid.side.locus.controlModifiedSide
                                        )
                                    }
                                    // A mic-only program ends streaming instead of starting it,
                                    // and the Completable of the chosen call becomes this locus's
                                    // result.
                                    if (program.isMicOnly) {
                                        hearingAid.stopStream()
                                    } else {
                                        hearingAid.startStream(program)
                                    }
                                }
                        }
                    } ?: Completable.complete()
                } ?: Completable.complete()
            }
            .let { Completable.concat(it) }
    }

}
