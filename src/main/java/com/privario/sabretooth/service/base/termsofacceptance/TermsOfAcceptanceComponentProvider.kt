package com.privario.sabretooth.service.base.termsofacceptance

/**
 * Provides the terms of acceptance component.
 */
interface TermsOfAcceptanceComponentProvider {
    /**
     * Callers choose T; the implementation must return a component of that type.
     */
    fun <T> provideTermsOfAcceptanceComponent(): T
}
