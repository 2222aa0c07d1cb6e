/*
 * Defines the onboarding view model contract: nullable state flows for the current screen and any
 * pending external action, a string state observable, and commands to show the guide, exit, retry,
 * clear the external action, or set the sequence flag and paired locus.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.viewmodel.BaseViewModel
import io.reactivex.Observable
import kotlinx.coroutines.flow.StateFlow

abstract class HearingAidOnboardingViewModel : BaseViewModel() {

    abstract val screenFlow: StateFlow<Screen?>

    abstract val externalFlow: StateFlow<External?>

    abstract val stateObservable: Observable<String>

    abstract fun showGuideScreen()

    abstract fun clear()

    abstract fun exitOnboarding()

    abstract fun retryOnboarding()

    abstract fun clearExternalFlow()

    abstract fun setIsOnboardingSequence(isOnboardingSequence: Boolean)

    abstract fun setLocus(pairedLocus: Locus)

}
