@file:JvmName("TermsOfAcceptanceStateManagerKt")

package com.privario.sabretooth.service.base.termsofacceptance

/**
 * Helper extension method to detect if [TermsOfAcceptanceStateManager.State] is in a terms of acceptance accepted
 * states, e.g. used in favour of conditional `when`.
 */
val TermsOfAcceptanceStateManager.State.isAccepted: Boolean
    get() = when (this) {
        // Exhaustive when with no else, so a new State must be classified here before it compiles.
        TermsOfAcceptanceStateManager.State.HAS_NOT_BEEN_ACCEPTED -> false
        TermsOfAcceptanceStateManager.State.ACCEPTED,
        TermsOfAcceptanceStateManager.State.ACCEPTED_AND_INITIALISED -> true
    }

/**
 * Helper extension method to detect if [TermsOfAcceptanceStateManager.State] is in a terms of acceptance
 * initialised state.
 */
val TermsOfAcceptanceStateManager.State.isInitialized: Boolean
    get() = when (this) {
        // Only the fully initialised state counts; accepted but pending initialisation is false.
        TermsOfAcceptanceStateManager.State.HAS_NOT_BEEN_ACCEPTED,
        TermsOfAcceptanceStateManager.State.ACCEPTED -> false
        TermsOfAcceptanceStateManager.State.ACCEPTED_AND_INITIALISED -> true
    }
