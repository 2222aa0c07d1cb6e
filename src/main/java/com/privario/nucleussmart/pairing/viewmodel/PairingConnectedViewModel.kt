/*
 * Abstract contract for the screen shown once hearing devices are connected. Implementations
 * publish the paired devices and a navigation target as state flows. The screen reports user
 * actions through processContinue, tryAgain and dismissDialog.
 */
package com.privario.nucleussmart.pairing.viewmodel

import androidx.compose.runtime.Immutable
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class PairingConnectedViewModel : BaseViewModel() {

    abstract val pairedDevices: StateFlow<BiPair.Nullable<HearingDevice>>
    abstract val navigationState: StateFlow<Navigation>

    abstract fun processContinue(pptRequired: Boolean)

    abstract fun tryAgain(forced: Boolean)

    abstract fun dismissDialog()

    sealed class Navigation {

        @Immutable
        object StartPpt : Navigation()

        @Immutable
        object ShowHaOnboarding : Navigation()

        @Immutable
        object ReadyToUse : Navigation()

        @Immutable
        object TryAgain : Navigation()

        @Immutable
        object TryAgainDialog : Navigation()

        @Immutable
        object StayOnScreen : Navigation()

        // Each case maps to its own simple name. This when is an exhaustive expression over the
        // sealed subclasses, so adding a new Navigation object will not compile until it gets a
        // branch here.
        override fun toString(): String = when (this) {
            StayOnScreen -> "StayOnScreen"
            is StartPpt -> "StartPpt"
            ShowHaOnboarding -> "ShowHaOnboarding"
            ReadyToUse -> "ReadyToUse"
            TryAgain -> "TryAgain"
            TryAgainDialog -> "TryAgainDialog"
        }
    }
}
