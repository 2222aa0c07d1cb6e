package com.privario.sabretooth.service.base.termsofacceptance

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * State management contract for the Terms of Acceptance feature.
 */
interface TermsOfAcceptanceStateManager {

    /**
     * Used to track state of terms of acceptance, i.e. when user has accepted the terms and the application has completed
     * any pre-requisite state initialisation.
     */
    enum class State {
        /** Terms of acceptance has not been accepted. */
        HAS_NOT_BEEN_ACCEPTED,

        /** Terms have been accepted but the corresponding initialisation step is pending. */
        ACCEPTED,

        /** Terms have been accepted and the initialisation process has completed. */
        ACCEPTED_AND_INITIALISED
    }

    /**
     * Returns white listed activities that normally require [State.ACCEPTED_AND_INITIALISED] state, where this is not
     * yet satisfied.
     */
    val whiteListActivities: List<Class<out Activity>>

    /**
     * The name of the splash activity.
     */
    val splashActivityName: String

    /**
     * The name of the terms of acceptance activity, if any.
     */
    val termsOfAcceptanceActivityName: String?

    /**
     * Get current state of terms of acceptance.
     */
    val state: State

    /**
     * Observe changes to the terms of acceptance state.
     */
    val stateObservable: Observable<State>

    /**
     * Accept the terms of acceptance.
     */
    fun accept(): Completable

    /**
     * Should be called to inform that application initialisation is complete.
     */
    fun initialised()
}
