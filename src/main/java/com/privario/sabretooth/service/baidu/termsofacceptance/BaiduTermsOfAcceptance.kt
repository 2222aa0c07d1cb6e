/*
 * Records acceptance of the terms as the presence of a marker file in the app's private files
 * directory, and publishes the current state through a BehaviorSubject. The starting state is
 * ACCEPTED or HAS_NOT_BEEN_ACCEPTED, depending on whether that file exists. accept() creates the
 * file and emits ACCEPTED, and initialised() emits ACCEPTED_AND_INITIALISED. Subscribers to
 * stateObservable receive the latest state at once.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance

import android.app.Activity
import android.content.Context

import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceCheckerActivity
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager.State
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager.State.ACCEPTED
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager.State.ACCEPTED_AND_INITIALISED
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager.State.HAS_NOT_BEEN_ACCEPTED

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.io.File

class BaiduTermsOfAcceptance(
    private val context: Context,
    override val splashActivityName: String,
    extraWhiteListedActivities: List<Class<out Activity>>
) : TermsOfAcceptanceStateManager {

    private companion object {

        /**
         * Name of the file which indicates the terms of acceptance have been accepted.
         */
        private const val TERMS_OF_ACCEPTANCE_ACCEPTED_FILE_NAME = "NSA_termsOfAcceptanceAccepted"
    }

    /**
     * The two terms activities always come first, followed by the extra activities in the order
     * they were given.
     */
    override val whiteListActivities = listOf<Class<out Activity>>(
        TermsOfAcceptanceCheckerActivity::class.java,
        TermsOfAcceptanceActivity::class.java
    ) + extraWhiteListedActivities

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Accept

    private fun getTermsOfAcceptanceFile() = File(context.filesDir, TERMS_OF_ACCEPTANCE_ACCEPTED_FILE_NAME)

    private fun isAccepted(): Boolean {
        val file = getTermsOfAcceptanceFile()
        return file.exists()
    }

    /**
     * Nothing is written until the Completable is subscribed. If the marker already exists,
     * createNewFile leaves it as it is and ACCEPTED is still emitted. If the file cannot be
     * created, the Completable ends in error before anything is emitted.
     */
    override fun accept() = Completable.fromAction {
        val file = getTermsOfAcceptanceFile()
        file.createNewFile()

        stateSubject.onNext(ACCEPTED)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // State

    private val stateSubject = BehaviorSubject.createDefault(
        if (isAccepted()) {
            // Chosen once, when the object is built, from whether the marker file is present.
            ACCEPTED
        } else {
            HAS_NOT_BEEN_ACCEPTED
        }
    )

    /**
     * Never null, because the subject is created with a default value.
     */
    override val state: State
        get() = stateSubject.value!!

    override val stateObservable: Observable<State> = stateSubject

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Terms Of Acceptance Activity

    override val termsOfAcceptanceActivityName: String = TermsOfAcceptanceActivity::class.java.name

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Initialisation

    override fun initialised() {
        // Held only in memory, so after a restart the state starts from ACCEPTED again, read from
        // the marker file.
        stateSubject.onNext(ACCEPTED_AND_INITIALISED)
    }
}
