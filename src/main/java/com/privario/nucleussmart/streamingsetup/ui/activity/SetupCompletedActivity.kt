/*
 * Shows the closing setup screen in Compose, driving FinishScreen from SetupCompletedViewModel,
 * and its callback navigates to the setup-completed home destination.
 */
package com.privario.nucleussmart.streamingsetup.ui.activity

import com.privario.nucleussmart.core.navigate

import android.os.Bundle
import androidx.activity.compose.setContent
import com.privario.nucleussmart.onboarding.ui.compose.FinishScreen
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel
import com.privario.nucleussmart.streamingsetup.di.component
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.util.sabretoothViewModels

class SetupCompletedActivity : BaseActivity() {
    private val viewModel: SetupCompletedViewModel by sabretoothViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before setContent, the block where viewModel is first read, so the view model
        // comes from this component's factory.
        providerFactory = component.provideViewModelProviderFactory()

        setContent {
            FinishScreen(viewModel) {
                navigate { onSetupCompletedHome() }
            }
        }
    }
}
