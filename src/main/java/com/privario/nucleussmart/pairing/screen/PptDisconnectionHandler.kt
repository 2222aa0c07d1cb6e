package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.Locus
import io.reactivex.subjects.BehaviorSubject

/**
 * Handles the disconnection of a PPT connector depending on whether any loci have already
 * been verified.
 */
internal class PptDisconnectionHandler(private val presenter: PhysicalPresenceTest.Presenter,
                                       private val state: PhysicalPresenceTest.State,
                                       private val locus: Locus)
    : (Boolean) -> Unit {

    /**
     * Each branch emits a single list, so subscribers receive Finished and the error together, in
     * that order.
     */
    override fun invoke(verifiedLociNotEmpty: Boolean) {
        if (verifiedLociNotEmpty) {
            // some loci are already verified: finish and report the disconnection of this locus
            presenter.pptState.onNext(listOf(PhysicalPresenceTest.ScreenState.Finished(false, state),
                    PhysicalPresenceTest.ScreenState.ErrorOccurred(PairingError.PptError.Disconnection(locus), state)))
        } else {
            // With no verified locus, every connection is rejected rather than a single-locus
            // error reported.
            presenter.pptState.onNext(listOf(PhysicalPresenceTest.ScreenState.ConnectionsRejected))
        }
    }
}
