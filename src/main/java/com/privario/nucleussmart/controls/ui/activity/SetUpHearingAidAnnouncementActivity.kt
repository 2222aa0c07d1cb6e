/*
 * Shows a Compose prompt that offers to set up a hearing aid, and reports each button choice to
 * the controls analytics logger. "Set up" opens hearing aid onboarding through the navigation
 * object and closes the screen at once. "Not now" and the back button only tell the view model
 * that the reminder was given. In those cases the screen closes once the view model's dismissState
 * emits true, which is watched only while the activity is started.
 */
package com.privario.nucleussmart.controls.ui.activity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.privario.analytics.properties.SetUpHearingAidSelectedActionProperty
import com.privario.nucleussmart.controls.ui.compose.SetUpHearingAidScreen
import com.privario.nucleussmart.controls.util.component
import com.privario.nucleussmart.controls.viewmodels.SetUpHearingAidViewModel
import com.privario.nucleussmart.core.getNavigation
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.util.sabretoothViewModels
import kotlinx.coroutines.launch

class SetUpHearingAidAnnouncementActivity : BaseActivity() {
    private val viewModel: SetUpHearingAidViewModel by sabretoothViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory is set right after super.onCreate, before anything else in this method uses
        // viewModel.
        providerFactory = component.provideViewModelProviderFactory()
        setContent {
            SetUpHearingAidScreen(
                onSetUpHaClick = {
                    getNavigation().run { this@SetUpHearingAidAnnouncementActivity.onOpenHearingAidOnboarding() }
                    component.provideControlsAnalyticsLogger()
                        .logSetUpHearingAidAnnouncementButtonPressed(
                        SetUpHearingAidSelectedActionProperty.SET_UP_HEARING_AID)
                    finish()
                },
                onNotNowClick = {
                    viewModel.setHearingAidOnboardingReminded()
                    component.provideControlsAnalyticsLogger()
                        .logSetUpHearingAidAnnouncementButtonPressed(
                        SetUpHearingAidSelectedActionProperty.NOT_NOW)
                }
            )
        }
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // finish is only called from a started state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dismissState.collect { shouldDismiss ->
                    if (shouldDismiss) finish()
                }
            }
        }

        // An enabled callback takes over back handling, so back no longer closes the activity by
        // itself.
        onBackPressedDispatcher.addCallback {
            viewModel.setHearingAidOnboardingReminded()
        }
    }
}
