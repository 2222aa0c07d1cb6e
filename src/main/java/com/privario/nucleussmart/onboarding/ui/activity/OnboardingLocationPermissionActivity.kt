/*
 * Runs the onboarding location-permission step: the view model decides what to do, and the
 * activity carries out its requests and reports the outcomes back. Screen states the view model
 * emits replace the shown OnboardingLocationPermissionFragment. Request events open the system
 * permission dialog, open app settings, or end the step. The results of both launchers go back to
 * the view model with the current grant states. The optional flag from the launching intent picks
 * the title and is passed to every fragment and result call. It also decides whether completion
 * moves to the next onboarding step or just finishes the activity.
 */
package com.privario.nucleussmart.onboarding.ui.activity

import com.privario.nucleussmart.core.navigate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingLocationPermissionFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel.RequestState
import com.privario.sabretooth.R
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isLocationPermissionGranted
import com.privario.sabretooth.ui.activity.ContainerActivity
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.anyTrue
import com.privario.sabretooth.util.appSettingsIntent
import com.privario.sabretooth.util.isPermissionRequestDisabled
import com.privario.sabretooth.util.toNullable
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import com.privario.nucleussmart.sharedresources.R as sharedR

class OnboardingLocationPermissionActivity : ContainerActivity(), ErrorEventListener {

    // View model resolved through the activity's own provider factory
    private val viewModel: OnboardingLocationPermissionViewModel by ViewModelLazy(
        OnboardingLocationPermissionViewModel::class,
        { viewModelStore },
        { providerFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the activity reaches the started state.
     */
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { requestResult ->
        val atLeastOnePermissionGranted = requestResult.anyTrue()
        val isOptional = isOptional()
        // The background grant is read from the live permission state after the dialog closes, not
        // from requestResult.
        val isBackgroundLocationGranted = isBackgroundLocationPermissionGranted

        // Checked per permission key in the result map; a single disabled entry makes this true.
        val anyPermissionRequestDisabled = requestResult.any {
            isPermissionRequestDisabled(it.key)
        }

        viewModel.processLocationPermissionRequestResult(
            isOptional,
            isBackgroundLocationGranted,
            atLeastOnePermissionGranted,
            anyPermissionRequestDisabled
        )
    }

    /**
     * The settings screen gives no useful result, so on return the current foreground and
     * background grants are read again and passed on.
     */
    private val openAppSettingsRequest = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.processLocationEnabledFromSettings(
            isOptional(),
            isLocationPermissionGranted,
            isBackgroundLocationPermissionGranted
        )
    }

    /**
     * Defaults to false when the extra is missing, which selects the pairing-preparation title.
     */
    private fun isOptional() = intent.getBooleanExtra(EXTRA_IS_OPTIONAL, false)

    /**
     * Closing any error advances onboarding, whatever the error type or the optional flag.
     */
    override fun onCloseError(type: ErrorType) {
        navigate { onOnboardingNextStep() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lazy viewModel reads providerFactory on first access, so the factory is assigned
        // before anything below touches viewModel.
        providerFactory = getComponent(false)
            .provideViewModelProviderFactory()

        super.onCreate(savedInstanceState)
        addMenuProvider(OnboardingMenuDelegate(this))
        // Seeds the view model with the same state that createEntryFragment uses for the first
        // fragment.
        viewModel.initScreenState(initialPermissionScreenState())
        setTitle(
            if (isOptional()) {
                sharedR.string.onboarding_permissions_title
            } else {
                sharedR.string.title_pairing_preparation
            }
        )

        // the activity is opened with an initial viewModel state set to initialPermissionScreenState
        // because of this we drop the first emission of the viewModel screenState flow
        lifecycleScope.launch {
            viewModel.screenState.drop(1).collect {
                // Each emission gets its own coroutine that is suspended until the activity is
                // resumed, so a state emitted while paused is applied on resume.
                // commitAllowingStateLoss tolerates a commit after state has been saved.
                lifecycleScope.launchWhenResumed {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        .replace(
                            containerId,
                            OnboardingLocationPermissionFragment.newInstance(isOptional(), it)
                        )
                        .commitAllowingStateLoss()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.request.collect {
                // Each handled case calls processRequestHandled so the same request is not acted
                // on twice; values that convert to null or to other states are ignored.
                when (it.toNullable()) {
                    is RequestState.Completed -> {
                        // The optional variant continues to the next onboarding step; the
                        // mandatory variant returns to its caller by finishing.
                        if (isOptional()) {
                            navigate { this@OnboardingLocationPermissionActivity.onOnboardingNextStep() }
                        } else {
                            finish()
                        }
                        viewModel.processRequestHandled()
                    }

                    RequestState.LocationPermission -> {
                        // Asks for every permission in Permission.Location.permissions; the answer
                        // arrives in the locationPermissionRequest callback.
                        locationPermissionRequest.launch(Permission.Location.permissions)
                        viewModel.processRequestHandled()
                    }

                    RequestState.OpenAppSettings -> {
                        openAppSettingsRequest.launch(appSettingsIntent)
                        viewModel.processRequestHandled()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun createEntryFragment() =
        OnboardingLocationPermissionFragment.newInstance(isOptional(), initialPermissionScreenState())

    /**
     * Example: foreground granted but background denied gives GO_TO_SETTINGS; both granted, or
     * foreground denied, give CONTINUE.
     */
    private fun initialPermissionScreenState(): PermissionScreenState {
        return if (isLocationPermissionGranted && !isBackgroundLocationPermissionGranted) {
            PermissionScreenState.GO_TO_SETTINGS
        } else {
            PermissionScreenState.CONTINUE
        }
    }

    companion object {
        const val EXTRA_IS_OPTIONAL = "IS_OPTIONAL"

        /**
         * Stores the flag under EXTRA_IS_OPTIONAL, where isOptional reads it back.
         */
        fun createIntent(context: Context, isOptional: Boolean): Intent =
            Intent(context, OnboardingLocationPermissionActivity::class.java)
                .putExtra(EXTRA_IS_OPTIONAL, isOptional)
    }
}
