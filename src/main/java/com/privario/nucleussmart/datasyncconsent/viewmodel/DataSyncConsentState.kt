/*
 * Outcome of the consent check: still loading, prompt required with the current enabled flag, or
 * no prompt needed.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel

sealed interface DataSyncConsentState {
    object DataSyncConsentIsLoading : DataSyncConsentState
    data class DataSyncConsentRequired(val enabled: Boolean) : DataSyncConsentState
    object DataSyncConsentNotRequired : DataSyncConsentState
}
