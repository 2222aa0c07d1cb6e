/*
 * Hosts the find-my-processor screen: one container switches between a map fragment and a
 * proximity fragment, and a Compose bottom sheet is overlaid to ask for Bluetooth, location
 * services or location permissions. The presenter decides what is shown by calling the
 * FindMyProcessor.View methods. The geolocation fragment reports its InfoState through
 * onGeolocationStateChanged, which picks the matching sheet. Sheet buttons call back into the
 * permission, settings, Bluetooth-enable and location-resolution launchers registered when the
 * activity is built. The current mode is saved in the instance state as an enum ordinal and handed
 * back to the presenter when the activity is recreated.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.di.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.ui.activity.LocationServicesConnectedActivity
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.features.findmyprocessor.domain.models.FindMyProcessorMode
import com.privario.nucleussmart.features.findmyprocessor.presentation.databinding.ActivityFindMyProcessorBinding
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessor
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.FindMyProcessorMapIdlingResource
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity.BilateralProximityFragment
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.proximity.UnilateralProximityFragment
import com.privario.nucleussmart.features.findmyprocessor.presentation.util.getComponent
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.InfoState
import com.privario.nucleussmart.shared.domain.DomainLaterality
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isRequiredLocationPermissionsGranted
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.ui.compose.components.BottomSheet
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.allTrue
import com.privario.sabretooth.util.openAppSettings
import com.privario.sabretooth.util.setStartDrawable
import com.privario.sabretooth.util.toAnnotatedString
import javax.inject.Inject

class FindMyProcessorActivity : ContainerMvpActivity<FindMyProcessor.View, FindMyProcessor.Presenter>(),
    FindMyProcessor.View,
    LocationServicesConnectedActivity,
    GeolocationFragment.EventListener {

    /**
     * STATE_MODE is the key for the saved-state bundle and also the intent-extra key passed to the
     * help activity. The two TAG_ values let showFragment find the map and proximity fragments
     * again instead of adding duplicates.
     */
    companion object {
        private const val STATE_MODE = "MODE"
        private const val TAG_MAP = "MAP"
        private const val TAG_PROXIMITY = "PROXIMITY"
    }

    private lateinit var binding: ActivityFindMyProcessorBinding

    @Inject
    override lateinit var locationServicesConnectedDelegate: LocationServicesConnectedDelegate

    override val homeButtonMode: HomeButtonMode
        get() = HomeButtonMode.BACK

    /**
     * Each delegate is built with this activity, so all three are created at construction time,
     * before onCreate runs.
     */
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(
        BleCheckDelegate,
        SyncableLifecycleDelegate(this),
        BluetoothPermissionDelegate(this)
    )

    @VisibleForTesting
    val idlingResource: FindMyProcessorMapIdlingResource = FindMyProcessorMapIdlingResource()

    /**
     * The result callback is empty. This launcher exists only to be handed to a resolution lambda
     * through onRequestLocationServices. Activity-result launchers must be registered before the
     * activity is started, which is why this is a field initializer.
     */
    private val enableLocationServicesRequest = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    /**
     * Any denied permission sends the user to the app settings. The analytics event is logged
     * either way and carries the combined outcome.
     */
    private val permissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        val allGranted = map.values.allTrue()

        if (!allGranted) {
            onShowSettings()
        }
        getComponent().provideFindMyProcessorAnalyticsLogger().logLocationPermissionEvent(allGranted)
    }

    /**
     * The entry fragment uses the MAP tag, so a later showFragment(TAG_MAP) finds and reuses it
     * rather than adding a second map.
     */
    override fun createEntryFragment(): Fragment = GeolocationFragment.newInstance()
    override fun createEntryTag(): String = TAG_MAP

    override fun finish() {
        (window.decorView as ViewGroup).removeAllViews()

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected delegate is set before any
        // base-class code in onCreate could read it.
        getComponent().inject(this)

        super.onCreate(savedInstanceState)

        binding = setContentView(ActivityFindMyProcessorBinding::inflate)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        addMenuProvider(createDemoModeMenuDelegate())

        binding.switchMode.setOnClickListener { presenter.processModeChange() }

        // This runs only on recreation. The stored ordinal is mapped back through
        // FindMyProcessorMode.entries, so the enum's order must stay the same between save and
        // restore. A missing key falls back to GEOLOCATION; for example, a stored 1 restores
        // entries[1].
        savedInstanceState?.let {
            val modeIndex = it.getInt(STATE_MODE, FindMyProcessorMode.GEOLOCATION.ordinal)
            presenter.processModeRestored(FindMyProcessorMode.entries[modeIndex])
        }

        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(0, R.id.action_info, 0, R.string.find_my_processor_help_cd).apply {
                    setIcon(R.drawable.ic_action_info)
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.action_info -> {
                        presenter.processActionInfoClick()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // currentMode must hold a value here, or the !! throws. Only the ordinal is stored, and
        // onCreate reads it back.
        outState.putInt(STATE_MODE, presenter.currentMode.value!!.ordinal)
    }

    /**
     * Maps each geolocation state to one bottom sheet. Fine clears the sheet. The optional
     * permission case adds a "not now" action, which is reported to the presenter.
     */
    override fun onGeolocationStateChanged(state: InfoState) {
        when (state) {
            is InfoState.BluetoothPermission -> onShowBluetoothEnableRequired(state.disableScreen)
            is InfoState.LocationServices -> onShowLocationServicesRequired(state.disableScreen, state.resolution)
            is InfoState.LocationMissing -> onShowLocationNotAvailable(state.disableScreen, state.locus)
            is InfoState.LocationPermission ->
                if (state.optional) {
                    onShowOptionalLocationPermissionsRequired(state.disableScreen) {
                        presenter.processLocationPermissionsNotNowClicked()
                    }
                } else {
                    onShowLocationPermissionsRequired(state.disableScreen)
                }

            is InfoState.Fine -> onPermissionsGranted()
        }
    }

    override fun onPermissionsGranted() {
        // Setting empty content replaces whatever sheet was showing, so nothing is overlaid.
        binding.composeView.setContent { }
    }

    /**
     * This sheet reuses the location-permission title string. Its button sends the system
     * Bluetooth-enable request.
     */
    override fun onShowBluetoothEnableRequired(disableScreen: Boolean) {
        binding.composeView.setContent {
            BottomSheet(
                titleId = R.string.location_permission_all_the_time_screen_title,
                descriptionId = R.string.find_my_processor_proximity_turn_ble_on_message,
                primaryButtonOnClick = ::onRequestBluetooth,
                primaryButtonTextId = R.string.find_my_processor_proximity_turn_ble_on,
                disableScreen = disableScreen
            )
        }
    }

    /**
     * Continue does not dismiss anything itself. The presenter decides what to show next.
     */
    override fun onShowFirstEnteringProximity(disableScreen: Boolean) {
        binding.composeView.setContent {
            BottomSheet(
                titleId = R.string.find_my_processor_proximity_help_title,
                descriptionId = R.string.find_my_processor_proximity_warning_message,
                primaryButtonOnClick = { presenter.processSurroundingsWarningContinueClick() },
                primaryButtonTextId = R.string.find_my_processor_proximity_warning_continue,
                disableScreen = disableScreen
            )
        }
    }

    override fun onShowGeolocationView() {
        // Analytics is logged only when the map was not visible before (it was newly added or was
        // hidden). Repeated calls while the map is already showing do not log again.
        if (showFragment(TAG_MAP) { GeolocationFragment.newInstance() }) {
            getComponent().provideFindMyProcessorAnalyticsLogger().logMapScreen()
        }
        // The switch button always names the other mode, so it reads "proximity" while the map is
        // shown.
        binding.switchMode.apply {
            setText(R.string.find_my_processor_switch_mode_proximity)
            setStartDrawable(com.privario.nucleussmart.features.findmyprocessor.presentation.R.drawable.ic_mode_switch_proximity)
        }
    }

    override fun onShowHelp(findMyProcessorMode: FindMyProcessorMode) {
        val intent = Intent(this, FindMyProcessorHelpActivity::class.java)
        // The enum goes in as a Serializable extra under the same "MODE" key used for saved state.
        intent.putExtra(STATE_MODE, findMyProcessorMode)
        startDemoableActivity(intent)
    }

    override fun onShowLocationErrorResolution() {
        // When the dialog callback runs, it sends the resolution intent if one exists. It then
        // finishes the activity in both cases.
        locationServicesConnectedDelegate.showLocationServicesErrorResolutionDialog(this) {
            getLocationServicesErrorResolution()?.send()
            finish()
        }
    }

    override fun onShowLocationPermissions() {
        permissionRequest.launch(Permission.Location.permissions)
    }

    override fun onShowProximityView(domainLaterality: DomainLaterality) {
        // The laterality picks a fragment class only when no PROXIMITY fragment exists yet. For
        // example, a first Bilateral call adds BilateralProximityFragment; a later Unilateral call
        // finds the tag and shows that same bilateral fragment again.
        if (showFragment(TAG_PROXIMITY) {
                if (domainLaterality is DomainLaterality.Bilateral) {
                    BilateralProximityFragment.newInstance()
                } else {
                    UnilateralProximityFragment.newInstance()
                }
            }
        ) {
            getComponent().provideFindMyProcessorAnalyticsLogger().logNearbyScreen()
        }
        // This mirrors onShowGeolocationView: while proximity is shown, the button offers
        // geolocation.
        binding.switchMode.apply {
            setText(R.string.find_my_processor_switch_mode_geolocation)
            setStartDrawable(com.privario.nucleussmart.features.findmyprocessor.presentation.R.drawable.ic_mode_switch_geolocation)
        }
    }

    override fun onShowSettings() {
        openAppSettings()
    }

    override fun createPresenter(): FindMyProcessor.Presenter = getComponent().findMyProcessorPresenter()

    override fun showError(e: FindMyProcessor.Error) {
        SLog.e("unknown error", e)
    }

    internal fun onRequestBluetooth() {
        startSafeIntent(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    internal fun onRequestLocationPermission() {
        // When foreground location is granted but background location is not, the button opens app
        // settings instead of the runtime request. Otherwise the runtime request is launched, and
        // its result goes through the permissionRequest callback.
        if (isRequiredLocationPermissionsGranted && !isBackgroundLocationPermissionGranted) {
            onShowSettings()
        } else {
            permissionRequest.launch(Permission.Location.permissions)
        }
    }

    internal fun onRequestLocationServices(resolution: ((ActivityResultLauncher<IntentSenderRequest>) -> Unit)?) {
        // A null resolution makes the sheet's button do nothing.
        resolution?.invoke(enableLocationServicesRequest)
    }

    private fun onShowLocationNotAvailable(disableScreen: Boolean, locus: Locus?) {
        binding.composeView.setContent {
            // The side's hex color is formatted into the LEFT and RIGHT messages. A null locus, or
            // any other locus, uses the "both" message, which takes no color argument.
            val sideString = with(ResourceUtils) { this@FindMyProcessorActivity.getLocusHexColor(locus) }
            val locusText = when (locus) {
                Locus.LEFT -> stringResource(R.string.find_my_processor_no_location_available_left, sideString)
                Locus.RIGHT -> stringResource(R.string.find_my_processor_no_location_available_right, sideString)
                else -> stringResource(R.string.find_my_processor_no_location_available_both)
            }
            // The HTML-to-annotated-string conversion is remembered with locus as its key, so it
            // is redone only when locus changes.
            val remember = remember(locus) { CompatUtils.makeSpannedFromHtml(locusText).toAnnotatedString() }
            BottomSheet(
                title = AnnotatedString(stringResource(R.string.location_permission_all_the_time_screen_title)),
                description = remember,
                primaryButtonOnClick = ::onRequestLocationPermission,
                primaryButtonText = stringResource(R.string.find_my_processor_go_to_settings),
                disableScreen = disableScreen
            )
        }
    }

    private fun onShowLocationPermissionsRequired(disableScreen: Boolean) {
        binding.composeView.setContent {
            BottomSheet(
                titleId = R.string.location_permission_all_the_time_screen_title,
                descriptionId = R.string.find_my_processor_enable_location_permission,
                primaryButtonOnClick = ::onRequestLocationPermission,
                primaryButtonTextId = R.string.find_my_processor_go_to_settings,
                disableScreen = disableScreen
            )
        }
    }

    /**
     * The resolution lambda is captured in the click handler and receives
     * enableLocationServicesRequest only when the button is pressed.
     */
    private fun onShowLocationServicesRequired(
        disableScreen: Boolean,
        resolution: ((ActivityResultLauncher<IntentSenderRequest>) -> Unit)?
    ) {
        binding.composeView.setContent {
            BottomSheet(
                titleId = R.string.location_permission_all_the_time_screen_title,
                descriptionId = R.string.find_my_processor_turn_on_location_services,
                primaryButtonOnClick = { onRequestLocationServices(resolution) },
                primaryButtonTextId = R.string.find_my_processor_allow_access_to_location,
                disableScreen = disableScreen
            )
        }
    }

    /**
     * This is the only sheet with a secondary button. onNotNowClicked comes from the caller, so
     * this method does not need to know about the presenter.
     */
    private fun onShowOptionalLocationPermissionsRequired(disableScreen: Boolean, onNotNowClicked: () -> Unit) {
        binding.composeView.setContent {
            BottomSheet(
                titleId = R.string.background_location_permission_access_screen_title,
                descriptionId = R.string.background_location_permission_access_screen_body,
                primaryButtonOnClick = ::onRequestLocationPermission,
                primaryButtonTextId = R.string.find_my_processor_go_to_settings,
                secondaryButtonOnClick = onNotNowClicked,
                secondaryButtonTextId = R.string.common_not_now,
                disableScreen = disableScreen
            )
        }
    }

    /**
     * Hides every other visible fragment, including fragments with no tag, in one transaction. It
     * then shows the fragment found by tag, or adds a newly created one to the container.
     * fragmentCreator is called only when the tag is absent. The return value is true when the
     * fragment was absent or hidden. For example, with MAP visible, showFragment(PROXIMITY) hides
     * MAP, adds the proximity fragment and returns true; calling it again returns false.
     */
    private fun showFragment(tag: String, fragmentCreator: () -> Fragment): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        val visibilityChanged = fragment == null || fragment.isHidden

        supportFragmentManager.fragments
            .asSequence()
            .filter { it.tag != tag }
            .fold(supportFragmentManager.beginTransaction()) { transaction, f ->
                if (!f.isHidden) transaction.hide(f) else transaction
            }
            .let {
                if (fragment != null) {
                    it.show(fragment)
                } else {
                    it.add(
                        com.privario.nucleussmart.features.findmyprocessor.presentation.R.id.container,
                        fragmentCreator(),
                        tag
                    )
                }
            }
            .commitAllowingStateLoss()

        return visibilityChanged
    }
}
