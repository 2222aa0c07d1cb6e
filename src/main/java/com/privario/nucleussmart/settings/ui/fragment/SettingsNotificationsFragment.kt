/*
 * Shows two switch preferences, one for notifications and one for coil-off notifications. User
 * toggles go to the presenter, and the presenter sets each switch's checked, enabled, visible and
 * summary state back through the View callbacks. The preference tree is inflated from XML in
 * onCreatePreferences, and onViewCreated attaches the listeners afterwards. Both switches are
 * looked up by key on every access, so any callback that touches them needs that tree to be
 * inflated already.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.screen.SettingsNotifications
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.fragment.BaseMvpPreferenceFragment
import com.privario.nucleussmart.sharedresources.R as SharedR

class SettingsNotificationsFragment :
    BaseMvpPreferenceFragment<SettingsNotifications.View, SettingsNotifications.Presenter>(),
    SettingsNotifications.View {

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?
    ) {
        setPreferencesFromResource(R.xml.preference_notifications, rootKey)
    }

    override fun createPresenter(): SettingsNotifications.Presenter {
        return getComponent().settingsNotificationsPresenter()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        notifications.apply {
            // This is the starting state until the presenter calls onNotificationsEnabled. It is
            // set before the listener exists, and setting isChecked in code does not fire a change
            // listener, so it never reaches the presenter.
            isChecked = true
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                presenter.updateNotificationsEnabled(
                    newValue as Boolean
                )
                // Returning true lets the switch accept and keep the new state. Returning false
                // would reject the toggle and leave the switch unchanged.
                true
            }
        }

        coilOffNotifications.apply {
            isChecked = false
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                presenter.updateCoilNotificationsEnabled(
                    newValue as Boolean
                )
                true
            }
        }
    }

    override fun onN22CoilAvailable(available: Boolean, locus: Locus?) {
        coilOffNotifications.apply {
            // Four outcomes are possible. Available with a null locus gives the not-supported
            // text. Available with LEFT gives the left text. Available with any other locus gives
            // the right text. Not available gives an empty summary. For example, available = true
            // and locus = null shows the not-supported text.
            val summary = when {
                available && locus == null -> getString(SharedR.string.settings_notifications_allow_coil_off_summary_not_supported)
                available -> when (locus) {
                    Locus.LEFT -> getString(SharedR.string.settings_notifications_allow_coil_off_summary_left)
                    else -> getString(SharedR.string.settings_notifications_allow_coil_off_summary_right)
                }
                else -> ""
            }
            setSummary(summary)
        }
    }

    override fun onNotificationsEnabled(enabled: Boolean) {
        notifications.isChecked = enabled
    }

    override fun onEnableNotificationsSetting(enabled: Boolean) {
        notifications.isEnabled = enabled
    }

    override fun onCoilOffNotificationsEnabled(enabled: Boolean) {
        coilOffNotifications.isChecked = enabled
    }

    override fun onEnableCoilOffNotificationsSetting(enabled: Boolean) {
        coilOffNotifications.isEnabled = enabled
    }

    /**
     * This hides the row entirely, whereas onEnableCoilOffNotificationsSetting only greys it out.
     */
    override fun onShowCoilOffNotificationsSetting(show: Boolean) {
        coilOffNotifications.isVisible = show
    }

    /**
     * Resolved by its key resource on every read, with nothing cached.
     */
    private val notifications: TwoStatePreference
        get() = findPreferenceAs(R.string.pref_key_notifications)

    private val coilOffNotifications: TwoStatePreference
        get() = findPreferenceAs(R.string.pref_key_notifications_coil_off)

    companion object {

        fun newInstance(): SettingsNotificationsFragment = SettingsNotificationsFragment()
    }
}
