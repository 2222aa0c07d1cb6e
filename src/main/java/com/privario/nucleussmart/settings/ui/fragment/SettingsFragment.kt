/*
 * Shows the settings menu as a preference screen and sends every item click to the MVP presenter,
 * which answers through the Settings.View callbacks in this class. The launch arguments carry the
 * service-connection flag and an optional request to open account details at once. onViewCreated
 * attaches the listeners, disables the account items in demo mode, hides the device items when no
 * service is connected, and passes that mode to the presenter. The presenter's callbacks then
 * toggle visibility, update badges or summaries, or open a SettingsActivity page. Opening a page
 * or showing an error dialog makes the items unselectable until onResume or the dialog's dismissal
 * turns them back on.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.ui.fragment.ProgressFragment
import com.privario.nucleussmart.core.util.showBluetoothRequest
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.component
import com.privario.nucleussmart.settings.screen.Settings
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity
import com.privario.nucleussmart.settings.ui.preference.ClickabilityAdjustedPreference
import com.privario.nucleussmart.settings.ui.preference.ExtendedPreference
import com.privario.nucleussmart.settings.util.isServiceConnected
import com.privario.nucleussmart.settings.util.setIsServiceConnected
import com.privario.nucleussmart.settings.util.setNotificationsCount
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.sabretooth.util.clipboardManager
import com.privario.sabretooth.util.setPrimaryClipPlainText
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.R as SabretoothR

/**
 * Provides settings and help information for the user.
 */
class SettingsFragment : BaseMvpPreferenceFragment<Settings.View, Settings.Presenter>(), Settings.View {

    companion object {

        /**
         * Key that createParams writes and onViewCreated reads; both must use this same key.
         */
        private const val ARG_ACCOUNT_DETAILS = "account_details"

        /**
         * Creates a new [Bundle] arguments for the [SettingsFragment].
         */
        fun createParams(openAccountDetails: Boolean): Bundle = Bundle().apply {
            // onViewCreated reads this flag only on first creation, when savedInstanceState is
            // null, so recreating the fragment does not open account details again.
            putBoolean(ARG_ACCOUNT_DETAILS, openAccountDetails)
        }

        /**
         * Creates a new instance of [SettingsFragment] with optional [params].
         */
        fun newInstance(isConnected: Boolean, params: Bundle?): SettingsFragment {
            // A null params is replaced by an empty Bundle, so the connection flag is always
            // present; when params come from createParams, both flags share one Bundle.
            val arguments = (params ?: Bundle()).setIsServiceConnected(isConnected)
            return SettingsFragment().also { it.arguments = arguments }
        }
    }

    // Items that are related to device pages
    private val processor: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_processor_settings_section)
    /**
     * Like the other items, this getter looks up the preference by key through findPreferenceAs on
     * every access, so it can only be used after onCreatePreferences has loaded the XML.
     */
    private val audioStreaming: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_audio_streaming_section)
    private val notifications: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_notifications_section)
    private val bilateralControl: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_bilateral_control_section)

    // Items with notification badges
    private val firmwareUpdate: ExtendedPreference
        get() = findPreferenceAs(R.string.pref_key_wfu_update_section)
    /**
     * The two ExtendedPreference items are the only ones that get notification badges through
     * setNotificationsCount.
     */
    private val dataSync: ExtendedPreference
        get() = findPreferenceAs(R.string.pref_key_data_sync_section)

    // Remaining Items
    private val about: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_about_section)
    private val accountDetails: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_account_details)
    private val logout: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_logout)
    private val accountDeletion: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_account_deletion)
    private val contactUs: ClickabilityAdjustedPreference
        get() = findPreferenceAs(R.string.pref_key_contact_us)

    /**
     * Holds the last value passed to setPreferencesSelectable.
     */
    private var preferencesSelectable = true

    /**
     * Set by onUserCarer and read by updateAccountDetailsSummary, so the carer summary can be
     * restored after the connecting text in onConnecting.
     */
    private var carer = false

    // Themed context for the notification badges
    private val badgeThemedContext: ContextThemeWrapper by lazy {
        // Lazy, so requireActivity is called only on first use, after the fragment is attached;
        // the one wrapper is shared by both badge callbacks.
        ContextThemeWrapper(requireActivity(), SabretoothR.style.Badge_Small_Blue)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Loads the items that every preference getter resolves, so it must run before
        // onViewCreated touches them.
        setPreferencesFromResource(R.xml.preference_settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener returns true to mark the click as handled, and leaves the action to the
        // presenter.
        processor.setOnPreferenceClickListener {
            presenter.processorSettings()
            true
        }

        audioStreaming.setOnPreferenceClickListener {
            presenter.processorAudioStreaming()
            true
        }

        notifications.setOnPreferenceClickListener {
            presenter.notifications()
            true
        }

        bilateralControl.setOnPreferenceClickListener {
            presenter.bilateralControl()
            true
        }

        about.setOnPreferenceClickListener {
            presenter.about()
            true
        }

        firmwareUpdate.setOnPreferenceClickListener {
            presenter.firmwareUpdate()
            true
        }

        dataSync.setOnPreferenceClickListener {
            presenter.dataSync()
            true
        }

        contactUs.setOnPreferenceClickListener {
            presenter.contactUs()
            true
        }

        // In demo mode the account items get no listeners and are disabled instead; the other
        // items work as usual.
        if (!requireActivity().isDemoMode) {
            accountDetails.setOnPreferenceClickListener {
                presenter.accountDetails(false)
                true
            }

            // Open Account Details right away if the start arguments ask for it
            val arguments = arguments
            // The local copy of arguments allows the null smart cast. The savedInstanceState check
            // limits the automatic open to the first creation. Passing true marks this call as
            // coming from the start arguments, unlike a click.
            if (arguments != null && arguments.getBoolean(ARG_ACCOUNT_DETAILS, false) && savedInstanceState == null) {
                presenter.accountDetails(true)
            }

            logout.setOnPreferenceClickListener {
                logout()
                true
            }

            accountDeletion.setOnPreferenceClickListener {
                presenter.openDeleteAccount()
                true
            }
        } else {
            accountDetails.isEnabled = false
            logout.isEnabled = false
            accountDeletion.isEnabled = false
        }

        // Hide DataSync by default
        dataSync.isVisible = false

        // Device items are shown only with a connected service; bilateralControl is left to
        // onBilateralControlSupported, and the presenter gets the same flag through setMode.
        processor.isVisible = isServiceConnected()
        audioStreaming.isVisible = isServiceConnected()
        notifications.isVisible = isServiceConnected()
        presenter.setMode(isServiceConnected())
    }

    /**
     * The presenter comes from the settings DI component.
     */
    override fun createPresenter(): Settings.Presenter = component.settingsPresenter()

    /**
     * Opens the URL the presenter supplies for the account-details page.
     */
    override fun onOpenAccountDetails(url: String) {
        startSafeUriIntent(url)
    }

    override fun onUserCarer(isCarer: Boolean) {
        carer = isCarer
        updateAccountDetailsSummary()
    }

    /**
     * Dismisses any progress dialog first, then keeps every item unselectable while the error
     * dialog is open; the dismiss listener turns them back on.
     */
    override fun showError(e: Settings.Error) {
        ProgressFragment.dismiss(parentFragmentManager)
        setPreferencesSelectable(false)
        val builder = AlertDialog.Builder(requireActivity()).apply {
            setOnDismissListener {
                setPreferencesSelectable(true)
            }
        }
        // LogoutFailed has its own texts; NoNetworkConnection and FailedToConnectToAtlas share the
        // account-details failure texts.
        if (e == Settings.Error.LogoutFailed) {
            builder
                .setTitle(SharedR.string.settings_logout_failed_title)
                .setMessage(SharedR.string.settings_logout_failed_message)
                .setPositiveButton(SharedR.string.settings_logout_failed_positive, null)
        } else if (e == Settings.Error.NoNetworkConnection || e == Settings.Error.FailedToConnectToAtlas) {
            builder
                .setTitle(SharedR.string.settings_account_details_fail_dialog_title)
                .setMessage(SharedR.string.settings_account_details_fail_dialog_message)
                .setPositiveButton(SharedR.string.settings_account_details_fail_dialog_positive, null)
        }
        builder.show()
    }

    override fun onShowLoggingOutProgress() {
        // Two strings joined by a blank line, for example "Logging out" then an empty line then
        // the connect-progress text.
        val message = "${getString(SharedR.string.settings_logout_progress)}\n\n" +
            getString(SharedR.string.hearing_aid_onboarding_connect_progress)
        ProgressFragment.show(parentFragmentManager, message)
    }

    override fun onBilateralControlSupported(supported: Boolean) {
        bilateralControl.isVisible = supported
    }

    /**
     * Each of these callbacks maps to one SettingsActivity.Type through showSetting.
     */
    override fun onAudioStreamingSettings() {
        showSetting(SettingsActivity.Type.AUDIO_STREAMING_SETTINGS)
    }

    override fun onShowAbout() {
        showSetting(SettingsActivity.Type.ABOUT)
    }

    override fun onShowFirmwareUpdate() {
        showSetting(SettingsActivity.Type.FIRMWARE_UPDATE)
    }

    override fun onShowDataSync() {
        showSetting(SettingsActivity.Type.DATA_SYNC)
    }

    override fun onShowDeviceSettings() {
        showSetting(SettingsActivity.Type.DEVICE_SETTINGS)
    }

    override fun onShowNotifications() {
        showSetting(SettingsActivity.Type.NOTIFICATIONS)
    }

    override fun onShowBilateralControl() {
        showSetting(SettingsActivity.Type.BILATERAL_CONTROL)
    }

    override fun onShowAccountDeletion() {
        showSetting(SettingsActivity.Type.ACCOUNT_DELETION)
    }

    override fun onResume() {
        super.onResume()
        // Turns the items back on after returning from a page that showSetting opened, since
        // showSetting disables them before launching.
        setPreferencesSelectable(true)
    }

    private fun logout() {
        // Asks for confirmation first; only the positive button calls presenter.logout, and the
        // negative button just closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(SharedR.string.settings_logout_confirm_message)
            .setPositiveButton(SharedR.string.settings_logout_confirm_positive) { _, _ -> presenter.logout() }
            .setNegativeButton(SharedR.string.settings_logout_confirm_negative) { _, _ -> }
            .show()

        // Runs as soon as the dialog is shown, whatever the user then chooses.
        presenter.logLogOutScreen()
    }

    /**
     * Covers the device, badge, about, contact and account-details/logout items; accountDeletion
     * is not changed here.
     */
    private fun setPreferencesSelectable(selectable: Boolean) {
        preferencesSelectable = selectable

        bilateralControl.isSelectable = selectable
        processor.isSelectable = selectable
        audioStreaming.isSelectable = selectable
        notifications.isSelectable = selectable
        dataSync.isSelectable = selectable

        bilateralControl.isSelectable = selectable
        about.isSelectable = selectable
        firmwareUpdate.isSelectable = selectable
        contactUs.isSelectable = selectable

        accountDetails.isSelectable = selectable
        logout.isSelectable = selectable
    }

    private fun showSetting(settingType: SettingsActivity.Type) {
        // Disabled before the launch so no further taps open another page; onResume turns the
        // items back on.
        setPreferencesSelectable(false)
        SettingsActivity.start(requireActivity(), settingType, isServiceConnected())
    }

    private fun updateAccountDetailsSummary() {
        // A null summary clears the line for non-carers, so the connecting text does not linger.
        accountDetails.summary =
            if (carer) getString(SharedR.string.settings_account_details_carer_summary) else null
    }

    /*
    Shows the number of DataSync notifications on its preference
    */
    override fun onDataSyncNotificationsCountChanged(dataSyncNotificationsCount: Int) {
        // The count and the shared themed context go to the badge helper for this preference.
        dataSync.setNotificationsCount(dataSyncNotificationsCount, badgeThemedContext)
    }

    /*
    Shows the number of Firmware notifications on its preference
    */
    override fun onFirmwareNotificationsCountChanged(notificationsCount: Int) {
        firmwareUpdate.setNotificationsCount(notificationsCount, badgeThemedContext)
    }

    override fun onLoggedOut(countStreamingEnabled: Int) {
        // Navigation waits until the progress dialog is hidden; countStreamingEnabled is passed
        // through unchanged.
        ProgressFragment.hide(parentFragmentManager) {
            // Inside the navigation's scope, onSettingsAtlasLogin is called with this fragment as
            // its receiver.
            with(requireContext().getNavigation()) { this@SettingsFragment.onSettingsAtlasLogin(countStreamingEnabled) }
        }
    }

    override fun onDataSyncShown(isDataSyncShown: Boolean) {
        dataSync.isVisible = isDataSyncShown
    }

    override fun onFirmwareUpdateShown(isFirmwareUpdateShown: Boolean) {
        firmwareUpdate.isVisible = isFirmwareUpdateShown
    }

    override fun onContactUsShown(isContactUsShown: Boolean) {
        contactUs.isVisible = isContactUsShown
    }

    override fun onRequestBluetooth() {
        showBluetoothRequest()
    }

    /**
     * While a connection is in progress, account details is disabled and shows the connecting
     * summary; when it finishes, the carer summary or none returns.
     */
    override fun onConnecting(isConnecting: Boolean) {
        accountDetails.apply {
            isEnabled = !isConnecting
            if (isConnecting) {
                setSummary(SharedR.string.settings_account_details_connecting)
            } else {
                updateAccountDetailsSummary()
            }
        }
    }

    override fun onContactUs() {
        // The positive button copies the contact email to the clipboard with an empty label; if
        // clipboardManager is null, nothing is copied.
        AlertDialog.Builder(requireContext()).apply {
            setMessage(SharedR.string.settings_contact_us_message)
                .setPositiveButton(SharedR.string.settings_contact_us_positive) { _, _ ->
                    context.clipboardManager?.setPrimaryClipPlainText("", context.getString(SharedR.string.settings_contact_us_email))
                }
                .setNegativeButton(SharedR.string.settings_contact_us_negative, null)
                .show()
        }
    }
}
