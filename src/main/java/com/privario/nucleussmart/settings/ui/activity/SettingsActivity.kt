/*
 * Hosts one settings screen, chosen by a Type value carried in the launch intent. Callers go
 * through start or createExtras, which pack the type's ordinal, an optional params bundle and a
 * connection flag into the extras. On creation the activity decodes the type, sets the title from
 * it and builds the entry fragment through Type.createFragment. The connection state also decides
 * which lifecycle delegates are attached. Back presses are sent to the entry fragment first when
 * it is a DocumentViewFragment.
 */
package com.privario.nucleussmart.settings.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import com.privario.nucleussmart.core.isConnected
import com.privario.nucleussmart.core.setConnected
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.SyncableLifecycleDelegate
import com.privario.nucleussmart.core.ui.fragment.DocumentViewFragment
import com.privario.nucleussmart.core.util.createDemoModeMenuDelegate
import com.privario.nucleussmart.core.util.createExtraMenuDelegate
import com.privario.nucleussmart.settings.ui.fragment.SettingsAboutFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsAccountDeletionFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsAttributionsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsAudioStreamingFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsBilateralControlFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsDataSyncFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsDeviceSettingsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsDiagnosticsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsFirmwareUpdateFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsNotificationsFragment
import com.privario.nucleussmart.settings.ui.fragment.SettingsRegulatoryFragment
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.runFallback
import kotlin.LazyThreadSafetyMode

class SettingsActivity : ContainerMvpActivity<Screen.EmptyView, Screen.EmptyPresenter>() {

    companion object {
        @VisibleForTesting
        const val EXTRA_TYPE = "TYPE"
        const val EXTRA_PARAMS = "PARAMS"

        /**
         * Only the ordinal is stored, so the extras stay valid only as long as the enum order
         * matches between writer and reader.
         */
        fun createExtras(
            type: Type,
            isConnected: Boolean,
            params: Bundle? = null
        ): Bundle = Bundle().apply {
            putInt(EXTRA_TYPE, type.ordinal)
            putBundle(EXTRA_PARAMS, params)
            // setConnected is called on this same bundle, so the connection flag travels inside
            // the returned extras next to the type and params.
            setConnected(isConnected)
        }

        /**
         * Launches through startDemoableActivity rather than startActivity directly.
         */
        fun start(activity: Activity, type: Type, isConnected: Boolean, params: Bundle? = null) {
            val intent = Intent(activity, SettingsActivity::class.java)
                .putExtras(createExtras(type, isConnected, params))

            activity.startDemoableActivity(intent)
        }
    }

    /**
     * Read fresh from the intent on each access, and null when the caller passed no params.
     */
    private val params: Bundle? get() = intent.getBundleExtra(EXTRA_PARAMS)
    /**
     * A missing extra falls back to SETTING, and ABOUT, stored as 1, decodes back to ABOUT. A
     * value outside the enum range throws ArrayIndexOutOfBoundsException. Reordering the entries
     * changes which screen an existing ordinal opens.
     */
    private val type: Type get() = Type.values()[intent.getIntExtra(EXTRA_TYPE, Type.SETTING.ordinal)]

    override val homeButtonMode: HomeButtonMode = HomeButtonMode.BACK

    /**
     * Built once on first access, with no synchronization.
     */
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> by lazy(LazyThreadSafetyMode.NONE) {
        val delegates = listOf<ActivityLifecycleDelegate>(
            BleCheckDelegate,
            SyncableLifecycleDelegate(this)
        )

        // The + operator returns a new list with the permission delegate appended last. A
        // connected launch therefore gets three delegates, and an unconnected one gets two.
        if (isConnected()) delegates + BluetoothPermissionDelegate(activity = this) else delegates
    }

    /**
     * The type's params are forwarded here, but createFragment passes them on only for SETTING.
     */
    override fun createEntryFragment(): Fragment = Type.createFragment(type, isConnected(), params)

    override fun createPresenter(): Screen.EmptyPresenter = Screen.EmptyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Title comes from the string resource held by the Type entry.
        setTitle(type.title)

        addMenuProvider(createDemoModeMenuDelegate())
        addMenuProvider(createExtraMenuDelegate())

        // With a DocumentViewFragment, the fallback runs only when its onBackPressed returns true.
        // Any other fragment, or none, runs the fallback at once.
        onBackPressedDispatcher.addCallback { when (val entryFragment = findFragment()) {
            is DocumentViewFragment -> if (entryFragment.onBackPressed()) onBackPressedDispatcher.runFallback()
            else -> onBackPressedDispatcher.runFallback()
        } }
    }

    /**
     * Each entry pairs a screen with its title resource. Its ordinal is the value written to
     * EXTRA_TYPE.
     */
    enum class Type(@StringRes val title: Int) {
        SETTING(R.string.title_settings),
        ABOUT(R.string.settings_about_title),
        DATA_SYNC(R.string.settings_privacy_settings_title),
        FIRMWARE_UPDATE(R.string.settings_wfu_title),
        BILATERAL_CONTROL(R.string.settings_bilateral_title),
        NOTIFICATIONS(R.string.settings_notifications_title),
        DEVICE_SETTINGS(R.string.settings_device_title),
        AUDIO_STREAMING_SETTINGS(R.string.settings_audio_streaming_title),
        DIAGNOSTICS(R.string.settings_diagnostics_title),
        REGULATORY(R.string.settings_regulatory_title),
        ATTRIBUTIONS(R.string.title_attributions),
        PAYMENTS_TERMS_OF_USE(R.string.title_payments_terms_of_use),
        ACCOUNT_DELETION(R.string.settings_delete_account);

        companion object {
            /**
             * The when is exhaustive over the enum, so any new entry needs a branch here before
             * the code compiles. isConnected reaches only ABOUT, FIRMWARE_UPDATE, DEVICE_SETTINGS,
             * AUDIO_STREAMING_SETTINGS and SETTING.
             */
            fun createFragment(type: Type, isConnected: Boolean, params: Bundle? = null): Fragment = when (type) {
                SETTING -> SettingsFragment.newInstance(isConnected, params)
                ABOUT -> SettingsAboutFragment.newInstance(isConnected)
                DATA_SYNC -> SettingsDataSyncFragment.newInstance()
                FIRMWARE_UPDATE -> SettingsFirmwareUpdateFragment.newInstance(isConnected)
                BILATERAL_CONTROL -> SettingsBilateralControlFragment.newInstance()
                NOTIFICATIONS -> SettingsNotificationsFragment.newInstance()
                DEVICE_SETTINGS -> SettingsDeviceSettingsFragment.newInstance(isConnected)
                AUDIO_STREAMING_SETTINGS -> SettingsAudioStreamingFragment.newInstance(isConnected)
                DIAGNOSTICS -> SettingsDiagnosticsFragment.newInstance()
                REGULATORY -> SettingsRegulatoryFragment.newInstance()
                ATTRIBUTIONS -> SettingsAttributionsFragment.newInstance()
                // Shows a fixed bundled asset file and ignores both isConnected and params.
                PAYMENTS_TERMS_OF_USE -> DocumentViewFragment.fromHtmlAssetDocument(fileName = "payments-terms-of-use.html")
                ACCOUNT_DELETION -> SettingsAccountDeletionFragment.newInstance()
            }
        }
    }
}
