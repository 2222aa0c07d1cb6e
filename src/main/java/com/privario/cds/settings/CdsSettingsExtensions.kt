/*
 * Saves an hours-in-speech goal through the CDS instance, keyed to the person id that the root-id
 * provider emits.
 */
package com.privario.cds.settings

import com.privario.cdm.CDMRecipientHearingGoals
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cds.CdsInstance
import com.privario.cds.RootIdProvider
import com.privario.cds.rxRootId
import com.privario.sabretooth.rx.onErrorLogAndComplete

import io.reactivex.Completable

fun CdsInstance.setHoursInSpeechGoal(rootIdProvider: RootIdProvider, hours: Int): Completable {
    // Hours are stored as minutes, so 3 becomes 180. Errors from the lookup or the save go to
    // onErrorLogAndComplete with the given message.
    return rootIdProvider.rxRootId
        .flatMapCompletable { personId ->
            save(
                CDMRecipientHearingGoals(
                    hours * 60,
                    personId,
                    CDMStaticIdentifiers.Singletons.HEARING_GOALS
                )
            )
        }
        .onErrorLogAndComplete("CDS: failed to set hour in speech goal")
}
