/*
 * Reacts to Bluetooth enabled-state changes on the activity the delegate is attached to. When
 * Bluetooth turns off, it shows the onboarding Bluetooth-disabled error screen. When Bluetooth
 * turns back on, it removes that error screen from the back stack. Nothing happens while no
 * activity is attached.
 */
package com.privario.nucleussmart.onboarding.ui

import androidx.fragment.app.FragmentManager
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.util.showOnboardingBluetoothDisabledErrorFragment
import com.privario.sabretooth.connection.BluetoothRequired
import com.privario.sabretooth.util.BluetoothRequiredDelegate
import javax.inject.Inject

class OnboardingBluetoothRequiredDelegate @Inject constructor(
    presenter: BluetoothRequired.Presenter<BluetoothRequired.View>,
) : BluetoothRequiredDelegate<BluetoothRequired.View>(presenter) {

    override fun onBluetoothEnabledStateChanged(enabled: Boolean) {
        if (!enabled) {
            activity?.let {
                it.showOnboardingBluetoothDisabledErrorFragment()
            }
        } else {
            activity?.let {
                // Popping the back stack after state is saved would throw an
                // IllegalStateException, so in that case the error screen is left in place.
                if (!it.supportFragmentManager.isStateSaved) {
                    val errorFragment = it.supportFragmentManager
                        .findFragmentByTag(OnboardingErrorFragment::class.java.simpleName)

                    if (errorFragment != null) {
                        // An inclusive pop removes the back stack entry with this name and every
                        // entry above it.
                        it.supportFragmentManager.popBackStack(
                            OnboardingErrorFragment::class.java.simpleName,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }
                }
            }
        }
    }
}
