/*
 * Runs the Bluetooth nearby-device permission flow and shows its screens as
 * NearbyPermissionFragment instances in the container. The view model drives the flow. Its request
 * state opens either the system permission dialog or the app settings screen, and each result goes
 * back to the view model. Its screen state swaps the shown fragment, and the activity finishes
 * once it reports the permission as granted.
 */
package com.privario.nucleussmart.onboarding.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.onboarding.ui.fragment.NearbyPermissionFragment
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel.PermissionRequestState
import com.privario.sabretooth.ui.activity.ContainerActivity
import com.privario.sabretooth.util.sabretoothViewModels
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.allTrue
import com.privario.sabretooth.util.appSettingsIntent
import com.privario.sabretooth.util.isPermissionGranted
import com.privario.sabretooth.util.isPermissionRequestDisabled
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Callers must only start this activity on Android 12 (API 31) or newer.
 */
@RequiresApi(Build.VERSION_CODES.S)
class NearbyPermissionActivity : ContainerActivity() {

    companion object {

        private const val EXTRA_IS_SETUP_DEVICES = "IS_SETUP_DEVICES"

        fun getIntent(context: Context, isSetupDevices: Boolean) = Intent(
            context,
            NearbyPermissionActivity::class.java
        ).putExtra(EXTRA_IS_SETUP_DEVICES, isSetupDevices)

        fun startActivity(context: Context, isSetupDevices: Boolean) {
            context.startActivity(getIntent(context, isSetupDevices))
        }
    }

    private val viewModel: NearbyPermissionViewModel by sabretoothViewModels()
    /**
     * Read from the intent on each access and false when the extra is missing, so a plain launch
     * takes the non-setup title and back behaviour.
     */
    private val isSetupDevices: Boolean
        get() = intent.getBooleanExtra(EXTRA_IS_SETUP_DEVICES, false)

    private val permissionsToRequest = Permission.Bluetooth.permissions
    /**
     * Both launchers are registered as field initializers, so registration happens before the
     * activity is started, as the Activity Result API requires.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onPermissionsResult(permissions)
    }

    private val openAppSettingsRequest = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onAppSettingsResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the factory is already in place when the base class
        // starts up.
        providerFactory = getComponent(false)
            .provideViewModelProviderFactory()

        super.onCreate(savedInstanceState)

        setTitle(
            if (isSetupDevices) com.privario.nucleussmart.sharedresources.R.string.title_pairing_preparation
            else com.privario.nucleussmart.sharedresources.R.string.status_alert_title_bluetooth_permission_required
        )

        lifecycleScope.launch {
            viewModel.permissionRequestState.collect { requestState ->

                when (requestState) {
                    PermissionRequestState.DIALOG ->
                        permissionsLauncher.launch(permissionsToRequest)
                    PermissionRequestState.GO_TO_SETTINGS ->
                        openAppSettingsRequest.launch(this@NearbyPermissionActivity.appSettingsIntent)
                    else -> { /* noop */
                    }
                }

                // Reported after every emission, including the no-op branch, so the view model
                // learns the state was handled.
                viewModel.permissionsRequested()
            }
        }

        lifecycleScope.launch {
            // Only true values pass the filter, so a false emission never closes the activity.
            viewModel.isPermissionGranted
                .filter { it }
                .collect {
                    finish()
                }
        }

        lifecycleScope.launch {
            // The first screen state is skipped, leaving the CONTINUE fragment from
            // createEntryFragment in place. launchWhenResumed holds each replacement until the
            // activity is resumed, and commitAllowingStateLoss keeps the commit from throwing
            // after state has been saved.
            viewModel.screenState.drop(1).collect {
                lifecycleScope.launchWhenResumed {
                    supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            com.privario.sabretooth.R.anim.slide_in_right,
                            com.privario.sabretooth.R.anim.slide_out_left
                        )
                        .replace(containerId, NearbyPermissionFragment.newInstance(it))
                        .commitAllowingStateLoss()
                }
            }
        }

        // During device setup, back closes only this screen. Otherwise finishAffinity also
        // finishes the activities below it with the same affinity.
        onBackPressedDispatcher.addCallback {
            if (isSetupDevices) finish()
            else finishAffinity()
        }
    }

    override fun createEntryFragment(): NearbyPermissionFragment =
        NearbyPermissionFragment.newInstance(PermissionScreenState.CONTINUE)

    /**
     * Given {A: true, B: false}, isGranted is false, and requestDisabled becomes true as soon as
     * any key reports its request as disabled. An empty map skips the loop and leaves
     * requestDisabled false.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        var requestDisabled = false
        val isGranted = permissions.allTrue()

        if (!permissions.isEmpty()) {
            for (entry in permissions.entries) {
                if (isPermissionRequestDisabled(entry.key)) {
                    requestDisabled = true
                    break
                }
            }
        }

        viewModel.processPermissionRequestResponse(isGranted, requestDisabled)
    }

    /**
     * The result code is ignored and each permission is rechecked directly. Any single missing
     * grant ends the loop with isGranted false.
     */
    private fun onAppSettingsResult(result: ActivityResult) {
        var isGranted = true

        for (permission in permissionsToRequest) {
            if (!isPermissionGranted(permission)) {
                isGranted = false
                break
            }
        }

        viewModel.processPermissionStateChangeInSettings(isGranted)
    }
}
