/*
 * Holds Compose state for a terms-of-acceptance screen. `state` starts at NONE and turns ACCEPTED
 * once the manager's state stream first reports an initialized value. Declining sets DECLINED
 * unless accept was already called, and dismissDialog resets it to NONE. `openUrlState` carries
 * the URL of a pressed link until urlOpened clears it, and the one stream subscription is disposed
 * in onCleared.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager
import com.privario.sabretooth.service.base.termsofacceptance.isInitialized

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class TermsOfAcceptanceViewModel(
    private val termsOfAcceptance: TermsOfAcceptanceStateManager,
    private val userAgreementUrl: String,
    private val privacyPolicyUrl: String
) : ViewModel() {

    enum class AcceptanceState {
        NONE,
        ACCEPTED,
        DECLINED
    }

    val state = mutableStateOf(AcceptanceState.NONE)

    private val disposable = termsOfAcceptance.stateObservable
        .filter { it.isInitialized }
        .firstOrError()
        .subscribe { state.value = AcceptanceState.ACCEPTED }

    /**
     * Set by accept before any result arrives, so a decline pressed after accept leaves the state
     * unchanged.
     */
    private var isAccepted = false

    fun accept() {
        isAccepted = true

        // Runs on the io scheduler, and onErrorComplete drops any error, so the screen reaches
        // ACCEPTED only through the state stream.
        termsOfAcceptance.accept()
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    fun decline() {
        if (!isAccepted) {
            state.value = AcceptanceState.DECLINED
        }
    }

    fun dismissDialog() {
        state.value = AcceptanceState.NONE
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    sealed class OpenUrlState {
        object None : OpenUrlState()
        class UserAgreement(val url: String) : OpenUrlState()
        class PrivacyPolicy(val url: String) : OpenUrlState()
    }

    val openUrlState = mutableStateOf<OpenUrlState>(OpenUrlState.None)

    fun userAgreementPressed() {
        openUrlState.value = OpenUrlState.UserAgreement(userAgreementUrl)
    }

    fun privacyPolicyPressed() {
        openUrlState.value = OpenUrlState.PrivacyPolicy(privacyPolicyUrl)
    }

    fun urlOpened() {
        openUrlState.value = OpenUrlState.None
    }

}
