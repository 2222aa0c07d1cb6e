package com.privario.sabretooth.service.base.termsofacceptance

/**
 * Minimal contract for providing ToA State Manager to a feature.
 */
interface BaseTermsOfAcceptanceComponent {
    /**
     * getTermsOfAcceptance reaches the state manager through this on any feature's component.
     */
    fun provideTermsOfAcceptanceStateManager(): TermsOfAcceptanceStateManager
}
